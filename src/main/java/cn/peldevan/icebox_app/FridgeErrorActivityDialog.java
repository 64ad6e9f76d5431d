/*
 * Shows fridge error messages from the "errors" extra one at a time, moving to the next every two
 * seconds and wrapping around, in a loop driven by the handler. ErrorEvent messages edit the list
 * while the loop runs. The activity finishes at the next tick once the list is empty or missing.
 * ConstantUtil.errorActivityShow is true from onCreate until onDestroy.
 */
package cn.peldevan.icebox_app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FridgeErrorActivityDialog extends Activity{

    private static final int MSG_SHOW_ERRORS = 1;

    private TextView mTipTextView;
    private List<String> mErrors;
    /**
     * Index of the next error to show; wraps back to 0.
     */
    private int mPosition;
    private final int DELAY = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fridge_error);
        // Tells other code that this dialog is already on screen.
        ConstantUtil.errorActivityShow=true;
        mTipTextView = (TextView) findViewById(R.id.tv_tip);
        mErrors = getIntent().getStringArrayListExtra("errors");
        // Shows the first error at once instead of after the delay.
        mHandler.sendEmptyMessage(MSG_SHOW_ERRORS);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(MSG_SHOW_ERRORS);
        ConstantUtil.errorActivityShow=false;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SHOW_ERRORS:
                    // Also covers a list emptied by a remove or replace event, which closes the
                    // dialog at the next tick.
                    if (mErrors==null||mErrors.size()<=0){
                        finish();
                        return;
                    }
                    // Example: with three errors it shows indexes 0, 1 and 2, then 0 again; this
                    // also resets the index if events shrank the list below it.
                    if (mPosition >= mErrors.size()) {
                        mPosition=0;
                    }
                    mTipTextView.setText(mErrors.get(mPosition));
                    mPosition+=1;
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERRORS,DELAY);
                    break;
            }
        }
    };


    public void onEventMainThread(Event.ErrorEvent event) {
        if (event.isAdd){
            // Removing before adding avoids duplicates and moves any re-sent errors to the end of
            // the cycle.
            mErrors.removeAll(event.mErrors);
            mErrors.addAll(event.mErrors);
        } else if (event.isRemove){
            mErrors.removeAll(event.mErrors);
        } else {
            // With neither flag set, the event replaces the whole list.
            mErrors.clear();
            mErrors.addAll(event.mErrors);
        }
    }
}
