/*
 * Shows the washing-machine fault-fixing wiki page from a static layout and keeps a static flag
 * recording whether the screen is open.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.os.Bundle;

import cn.peldevan.icebox_app.BaseTopStatusActivity;
import cn.peldevan.icebox_app.R;

import de.greenrobot.event.EventBus;

public class WashMachineFixFaultWikiActivity extends BaseTopStatusActivity {
    /**
     * Set to true on every resume and back to false only in onDestroy, so it stays true while the
     * screen is paused or stopped.
     */
    public static boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washmashine_fix_fault);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isOpen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);

        isOpen = false;
    }
}
