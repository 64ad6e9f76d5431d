/*
 * Tests WashingActivity and the alert screens the app opens during a wash, using one-click washes
 * against the scripted gateway. startWash brings a wash to a known 34-minute state. Tests then
 * push gateway lines ("advance", "alarm", "offline", "online" for BB22) with mGateway.input and
 * move the main looper's clock with pass() to time delayed work. Order matters: a line is pushed,
 * settle lets it arrive, and only then is the clock moved, or the delay would start late.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WashingTest extends AppTestBase {

    /** A one-click wash (34 minutes at the gateway) with its washing screen open. */
    private WashingActivity startWash() throws Exception {
        MainActivity main = openWasher();
        main.findViewById(R.id.one_click).performClick();
        waitFor("wash running", () -> ConstantUtil.isChildLock);
        WashingActivity washing = follow(WashingActivity.class);
        mGateway.input("advance BB22 0");
        waitFor("washing screen filled", () -> text(washing, R.id.time_text).equals("0 : 34"));
        return washing;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock by exactly this much and runs the tasks that fall
     * due, so delays posted to the main thread can be timed to the millisecond.
     */
    private void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void theWashingScreenFollowsModeTimeAndProgress() throws Exception {
        WashingActivity washing = startWash();
        assertEquals("一键启动", text(washing, R.id.mode_text));

        mGateway.input("advance BB22 10");

        // 34 minutes minus the 10 advanced leaves "0 : 24"; the progress bar's max is the total 34
        // and its progress the elapsed 10.
        waitFor("time left", () -> text(washing, R.id.time_text).equals("0 : 24"));
        ProgressBar progress = (ProgressBar) washing.findViewById(R.id.progressbar);
        assertEquals(34, progress.getMax());
        assertEquals(10, progress.getProgress());
    }

    @Test
    public void pauseThenResumeAreSentHalfASecondLater() throws Exception {
        WashingActivity washing = startWash();

        // The button swap is immediate, but the pause command is held for 500 ms: nothing new has
        // arrived at 400 ms, and it arrives at 500 ms.
        washing.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, washing.findViewById(R.id.btn_activate).getVisibility());
        int before = mGateway.received().size();
        pass(Duration.ofMillis(400));
        assertEquals(before, mGateway.received().size());
        pass(Duration.ofMillis(100));
        waitForCommand("\"cmd\":100001", "\"single\":[256,256,256,1,256");
        settle(300);
        // While paused, an advance of 5 leaves the displayed time at "0 : 34".
        mGateway.input("advance BB22 5");
        settle(300);
        assertEquals("0 : 34", text(washing, R.id.time_text));
        assertEquals(View.GONE, washing.findViewById(R.id.btn_pause).getVisibility());

        // Resume is also sent 500 ms later. Only the advance after resuming counts: 34 − 5 = 29.
        washing.findViewById(R.id.btn_activate).performClick();
        pass(Duration.ofMillis(500));
        waitForCommand("\"cmd\":100001", "\"single\":[256,256,1,256,256");
        settle(300);
        mGateway.input("advance BB22 5");
        waitFor("running again", () -> text(washing, R.id.time_text).equals("0 : 29"));
        assertEquals(View.VISIBLE, washing.findViewById(R.id.btn_pause).getVisibility());
    }

    @Test
    public void cancellingAfterConfirmationClosesWithoutTheFinishNotice() throws Exception {
        WashingActivity washing = startWash();

        // Back does not close a running wash; it opens a confirmation whose cancel button sends
        // the stop command and then closes the screen.
        washing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(washing.isFinishing());
        pressInDialog(R.id.btn_cancel_washing);

        waitForCommand("\"cmd\":100001", "\"single\":[256,256,256,256,256,256,256,256,256,256,256,1,");
        waitFor("screen closed", washing::isFinishing);
        // Drains every started intent and allows only WashingActivity, so cancelling must never
        // open WashFinishActivity.
        for (Intent started; (started = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            assertEquals(WashingActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aWashThatEndsByItselfOpensTheFinishNotice() throws Exception {
        WashingActivity washing = startWash();

        // Advancing the full 34 minutes ends the wash by itself, which must close the screen and
        // open the finish notice.
        mGateway.input("advance BB22 34");

        waitFor("screen closed", washing::isFinishing);
        WashFinishActivity finished = follow(WashFinishActivity.class);
        finished.findViewById(R.id.btn_ok).performClick();
        assertTrue(finished.isFinishing());
    }

    @Test
    public void aLostConnectionClosesTheScreen() throws Exception {
        WashingActivity washing = startWash();

        mGateway.close();

        waitFor("screen closed", washing::isFinishing);
        assertEquals(mApp.getString(R.string.break_from_net), ShadowToast.getTextOfLatestToast());
        // A dropped connection closes the screen with the break_from_net toast, and no started
        // intent may be the finish notice.
        for (Intent started; (started = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            assertFalse(WashFinishActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void aFaultOpensItsAlertWhoseButtonsClearItOrOpenTheFaultPage() throws Exception {
        openWasher();

        // No wash is running here; an alarm alone opens the alert. peekNextStartedActivity leaves
        // the intent queued so that follow can still take it.
        mGateway.input("alarm BB22 3");

        waitFor("alert", () -> shadowOf(mApp).peekNextStartedActivity() != null);
        WashingErrorActivityDialog alert = follow(WashingErrorActivityDialog.class);
        assertEquals("脱水偏心异常", text(alert, R.id.title));
        // The cancel button sends the clear command and closes the alert; a second alarm (code 4)
        // opens a new alert whose trouble-shooting button opens the fault page.
        alert.findViewById(R.id.btn_cancel_alert).performClick();
        waitForCommand("\"cmd\":100001", "\"single\":[256,256,256,256,1,");
        assertTrue(alert.isFinishing());

        mGateway.input("alarm BB22 4");
        waitFor("second alert", () -> shadowOf(mApp).peekNextStartedActivity() != null);
        WashingErrorActivityDialog second = follow(WashingErrorActivityDialog.class);
        assertEquals("门锁异常", text(second, R.id.title));
        second.findViewById(R.id.btn_trouble_shooting).performClick();
        follow(WashMachineFixFaultWikiActivity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void goingOfflineOpensThePowerDownAlertThreeSecondsLater() throws Exception {
        openWasher();

        mGateway.input("offline BB22");
        waitForCommandEcho();
        // The power-down alert is held for 3 s after the offline line: nothing is started at 2900
        // ms, and the alert appears at 3000 ms. Back cannot close it, and its button returns to
        // DeviceActivity.
        pass(Duration.ofMillis(2900));
        assertNull(shadowOf(mApp).peekNextStartedActivity());
        pass(Duration.ofMillis(100));

        WashingPowerDownActivityDialog alert = follow(WashingPowerDownActivityDialog.class);
        alert.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(alert.isFinishing());
        alert.findViewById(R.id.btn_trouble_shooting).performClick();
        nextStarted(DeviceActivity.class);
        assertTrue(alert.isFinishing());
    }

    @Test
    public void aReplyWithinThreeSecondsCancelsThePowerDownAlert() throws Exception {
        openWasher();

        mGateway.input("offline BB22");
        waitForCommandEcho();
        // An online line within the 3 s cancels the pending alert, so nothing is started even 4 s
        // later.
        mGateway.input("online BB22");
        settle(300);
        pass(Duration.ofSeconds(4));

        assertNull(shadowOf(mApp).peekNextStartedActivity());
    }

    /** Lets a pushed line reach the handler before the clock is moved. */
    private void waitForCommandEcho() {
        settle(300);
    }
}
