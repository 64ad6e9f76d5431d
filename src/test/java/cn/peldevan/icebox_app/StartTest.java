/*
 * Checks the home screen after a cold start: the app's own version fields on AppBasic, both device
 * tiles left without listeners until pairing, the two-press back exit, and that destroying the
 * screen stops its repeating poll.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void startFillsSelfInfoAndShowsBothTilesDisabledUntilPaired() {
        DeviceActivity home = startApp();

        AppBasic app = AppBasic.getInstance();
        // startApp alone fills the app's own version code 1 and name 1.0.
        assertEquals(1, app.mSelfVerCode);
        assertEquals("1.0", app.mSelfVerName);
        assertTrue(home.findViewById(R.id.submit).isShown());
        assertFalse(home.findViewById(R.id.washing_machine_layout).hasOnClickListeners());
        assertFalse(home.findViewById(R.id.refrigerator_layout).hasOnClickListeners());
        assertEquals("请先添加设备”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        DeviceActivity home = startApp();

        // The first back only toasts and leaves the process alive. The second starts the launcher
        // home screen and kills the process, which ShadowProcess records.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent homeScreen = org.robolectric.Shadows.shadowOf(mApp).getNextStartedActivity();
        assertTrue(homeScreen.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aClosedHomeScreenPollsNoMore() {
        DeviceActivity home = startApp();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the first poll starts

        // After destroy plus half a second of looper time, no message 2 may remain queued, so the
        // poll has not rescheduled itself.
        controllerOf(home).pause().stop().destroy();
        settle(500);

        assertFalse(home.mHandler.hasMessages(2)); // MSG_PROCESS_TASK_CALL
    }
}
