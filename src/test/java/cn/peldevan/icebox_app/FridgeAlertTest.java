/*
 * Checks how fridge alarm and offline lines sent through mGateway turn into alert screens. An
 * alarm line names the device and lists fault codes; alertFor sends one and follows the
 * FridgeErrorActivityDialog it starts. That dialog's tip rotates through the current faults every
 * two seconds of main-looper time, which pass advances. Door codes raise an alert only after five
 * minutes of timer ticks, and fiveMinutesOfTicks supplies those ticks at once rather than in real
 * time.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cn.peldevan.icebox_app.timer.MyTimer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FridgeAlertTest extends AppTestBase {

    private static String tip(FridgeErrorActivityDialog alert) {
        return ((TextView) alert.findViewById(R.id.tv_tip)).getText().toString();
    }

    private void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Five minutes of the app's one-second timer ticks, delivered as MyTimer delivers them. */
    private void fiveMinutesOfTicks() {
        // The handler is private, so it is read by reflection.
        Handler ticks = ReflectionHelpers.getField(MyTimer.getInstance(), "mHandler");
        for (int i = 0; i < 300; i++) {
            ticks.sendEmptyMessage(0);
        }
        // idle() lets the main looper handle all 300 queued messages before the caller inspects
        // the started activities.
        idle();
    }

    private FridgeErrorActivityDialog alertFor(String codes) {
        mGateway.input("alarm AA11 " + codes);
        // Waits until the alarm report has queued an activity start.
        waitFor("fridge alert", () -> shadowOf(mApp).peekNextStartedActivity() != null);
        return follow(FridgeErrorActivityDialog.class);
    }

    @Test
    public void faultCodesRotateInTheAlertAndALaterReportReplacesThem() throws Exception {
        openFridge();

        FridgeErrorActivityDialog alert = alertFor("1 10");

        // With codes 1 and 10, the tip alternates every two seconds and wraps back to the first
        // code.
        assertEquals("冷藏室温度传感器故障", tip(alert));
        pass(Duration.ofSeconds(2));
        assertEquals("冷冻室高温", tip(alert));
        pass(Duration.ofSeconds(2));
        assertEquals("冷藏室温度传感器故障", tip(alert));

        // A later report replaces the fault list rather than adding to it, and it must not start a
        // second alert, as the final assertion checks.
        mGateway.input("alarm AA11 2");
        settle(300);
        pass(Duration.ofSeconds(2));
        assertEquals("冷冻室温度传感器故障", tip(alert));
        pass(Duration.ofSeconds(2));
        assertEquals("冷冻室温度传感器故障", tip(alert));
        assertNull(shadowOf(mApp).peekNextStartedActivity());
    }

    @Test
    public void aDoorOpenFiveMinutesOpensItsAlertAndClosingItEndsTheAlert() throws Exception {
        openFridge();
        // Code 5 alone starts nothing at once; its alert waits for the ticks.
        mGateway.input("alarm AA11 5");
        settle(300);
        assertNull(shadowOf(mApp).peekNextStartedActivity());

        fiveMinutesOfTicks();

        FridgeErrorActivityDialog alert = follow(FridgeErrorActivityDialog.class);
        assertEquals("冷藏室左门未关闭", tip(alert));
        // A report with no codes clears the faults, and the alert finishes on its next two-second
        // turn.
        mGateway.input("alarm AA11");
        settle(300);
        pass(Duration.ofSeconds(2));
        assertTrue(alert.isFinishing());
    }

    @Test
    public void aDoorAlertJoinsAnOpenAlertAndLeavesItWhenTheDoorCloses() throws Exception {
        openFridge();
        FridgeErrorActivityDialog alert = alertFor("9");
        // Code 6 joins the open alert for code 9 only after the ticks; from then on both codes
        // rotate in the same dialog.
        mGateway.input("alarm AA11 9 6");
        settle(300);

        fiveMinutesOfTicks();

        assertEquals(new HashSet<>(Arrays.asList("云保鲜缺水", "冷藏室右门未关闭")), shownOverTwoTurns(alert));
        mGateway.input("alarm AA11 9");
        settle(300);
        assertEquals(Collections.singleton("云保鲜缺水"), shownOverTwoTurns(alert));
    }

    /**
     * Two turns of two seconds show each tip of a two-item rotation once, so the set holds both;
     * with one item it holds just that one.
     */
    private Set<String> shownOverTwoTurns(FridgeErrorActivityDialog alert) {
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            pass(Duration.ofSeconds(2));
            shown.add(tip(alert));
        }
        return shown;
    }

    @Test
    public void goingOfflineOpensThePowerDownAlertAtOnce() throws Exception {
        openFridge();

        // No tick wait is needed here: the offline line starts the power-down alert directly.
        mGateway.input("offline AA11");

        waitFor("power-down alert", () -> shadowOf(mApp).peekNextStartedActivity() != null);
        nextStarted(WashingPowerDownActivityDialog.class);
    }
}
