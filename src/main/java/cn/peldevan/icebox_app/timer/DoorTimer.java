/*
 * Five-minute alarm for an open door, counted from the shared MyTimer's ticks. start arms it and
 * each tick adds its step. At five minutes the tip is reported as an error: as an add event if the
 * error dialog is already shown, otherwise by opening that dialog. stop disarms it and posts a
 * remove event.
 */
package cn.peldevan.icebox_app.timer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.peldevan.icebox_app.FridgeErrorActivityDialog;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DoorTimer implements MyTimer.MyTimerListener {
    private final String TAG = "DoorTimer";
    private final int DELAY = 1000 * 60 * 5;
    private Context mContext;
    private int mTime;
    private boolean isStart;
    private String tip;

    public DoorTimer() {
        MyTimer.getInstance().register(this);
    }

    public void start(Context context, String tip) {
        Log.d(TAG, "----->start:" + tip);
        // A start while armed keeps the first count and tip, so repeated reports don't restart the
        // five minutes.
        if (!isStart) {
            isStart = true;
            mContext = context;
            mTime = 0;
            this.tip = tip;
        }
    }

    public void stop() {
        finishToRemove();
    }

    @Override
    public void onTick(int step) {
        if (isStart) {
            mTime += step;
            // With 1000 ms steps this is reached on the 300th tick, as 300 × 1000 = 300000.
            if (mTime >= DELAY) {
                finishToAdd();
            }
        }
    }

    private void finishToAdd() {
        mTime = 0;
        isStart = false;
        ArrayList<String> errors = new ArrayList<>();
        errors.add(tip);
        if (ConstantUtil.errorActivityShow) {
            Event.ErrorEvent event = new Event.ErrorEvent();
            event.isAdd = true;
            event.mErrors = errors;
            EventBus.getDefault().post(event);
        } else {
            ConstantUtil.errorActivityShow = true;
            Intent intent = new Intent(mContext, FridgeErrorActivityDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("errors", errors);
            mContext.startActivity(intent);
        }
    }


    private void finishToRemove() {
        mTime = 0;
        isStart = false;
        ArrayList<String> errors = new ArrayList<>();
        errors.add(tip);
        Event.ErrorEvent event = new Event.ErrorEvent();
        // Posted even when the timer is not armed; tip is the one from the last start.
        event.mErrors = errors;
        event.isRemove = true;
        EventBus.getDefault().post(event);
    }
}
