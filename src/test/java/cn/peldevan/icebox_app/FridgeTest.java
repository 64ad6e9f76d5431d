/*
 * Exercises the fridge remote-control screen for device AA11. Its texts, seek bars, check boxes
 * and mode toggles take the device's reported state. Each user action updates the screen at once
 * and sends a command, and waitForCommand looks for fragments of that command's JSON, mostly the
 * leading part of its single array. mFridge holds the screen for the text, checked and bar
 * lookups, so each test must set it before using them.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.peldevan.icebox_app.refrigerator.RefrigeratorRemoteControlActivity;
import cn.peldevan.icebox_app.widgets.VerticalSeekBarSeekBar;

import org.junit.Test;

public class FridgeTest extends AppTestBase {

    private RefrigeratorRemoteControlActivity mFridge;

    private String text(int id) {
        return ((TextView) mFridge.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) mFridge.findViewById(id)).isChecked();
    }

    private VerticalSeekBarSeekBar bar(int id) {
        return (VerticalSeekBarSeekBar) mFridge.findViewById(id);
    }

    @Test
    public void theControlsTakeTheReportedValues() throws Exception {
        mFridge = openFridge();

        // Bar progress is a position, not degrees: 5˚C sits at progress 3.
        assertEquals("5˚C", text(R.id.text_refrigerator_compartment));
        assertEquals(3, bar(R.id.seek_bar_refrigerator_compartment).getProgress());
        assertEquals("-5˚C", text(R.id.text_changing_greenhouse));
        assertEquals("-3˚C", text(R.id.text_cabin_swtich));
        assertEquals(4, bar(R.id.seek_bar_temperature).getProgress());
        assertTrue(checked(R.id.cb) && checked(R.id.cb_variable) && checked(R.id.cb_change));
        assertTrue(bar(R.id.seek_bar_cabin_swtich).isEnabled());
        assertFalse(((ToggleButton) mFridge.findViewById(R.id.smart_radiobutton)).isChecked());
        // Opening the screen sends a command carrying cmd 100001, the device code and type 101.
        waitForCommand("\"cmd\":100001", "\"devicecode\":\"AA11\"", "\"type\":101");
    }

    @Test
    public void beforeAnyReportTheControlsStepFromTheScreensDefaults() throws Exception {
        // Opened without any report, so each button steps from the screen's default values: 2˚C up
        // to 3˚C, -7˚C down to -8˚C, and -5˚C up to -4˚C.
        mFridge = openPaired("AA11", "fridge", "AA11_sanyo_fridge_200_x", R.id.refrigerator_layout,
                RefrigeratorRemoteControlActivity.class);

        mFridge.findViewById(R.id.btn_refrigerator_compartment_increase).performClick();
        mFridge.findViewById(R.id.btn_temperature_decrease).performClick();
        mFridge.findViewById(R.id.btn_changing_greenhouse_increase).performClick();

        assertEquals("3˚C", text(R.id.text_refrigerator_compartment));
        assertEquals("-8˚C", text(R.id.text_temperature));
        assertEquals("-4˚C", text(R.id.text_changing_greenhouse));
    }

    @Test
    public void quickColdTurnsTheOtherModesOff() throws Exception {
        mFridge = openFridge();
        ToggleButton smart = (ToggleButton) mFridge.findViewById(R.id.smart_radiobutton);
        ToggleButton quickCold = (ToggleButton) mFridge.findViewById(R.id.quick_cold_radiobutton);
        smart.performClick();
        // Smart mode puts 1 at index 8 of single; quick cold puts 1 at index 10; every earlier
        // slot stays 256.
        waitForCommand("\"single\":[256,256,256,256,256,256,256,256,1,");

        quickCold.performClick();

        assertFalse(smart.isChecked());
        waitForCommand("\"single\":[256,256,256,256,256,256,256,256,256,256,1,");
        // After an online report, the toggles still show quick cold on and smart off.
        mGateway.input("online AA11");
        settle(300);
        assertTrue(quickCold.isChecked());
        assertFalse(smart.isChecked());
    }

    @Test
    public void plusRaisesTheFridgeTemperatureByOne() throws Exception {
        mFridge = openFridge();

        mFridge.findViewById(R.id.btn_refrigerator_compartment_increase).performClick();

        // 5˚C plus one is 6˚C, sent in slot 0. The freezer is slot 1, so its reported -18˚C minus
        // one goes out as -19.
        assertEquals("6˚C", text(R.id.text_refrigerator_compartment));
        waitForCommand("\"single\":[6,256,");
        mFridge.findViewById(R.id.btn_temperature_decrease).performClick();
        assertEquals("-19˚C", text(R.id.text_temperature));
        waitForCommand("\"single\":[256,-19,");
    }

    @Test
    public void draggingTheFreezerBarSendsTheValueAtRelease() throws Exception {
        mFridge = openFridge();
        VerticalSeekBarSeekBar freezer = bar(R.id.seek_bar_temperature);
        // The bar needs a laid-out height for the touch coordinates below to map to progress.
        assertTrue(freezer.getHeight() > 0);
        int sent = mGateway.received().size();

        long now = SystemClock.uptimeMillis();
        // Pressing at the bottom and dragging to the middle sends nothing. Only the release at the
        // top, at y 0, sets progress to max, which reads -6˚C, and sends that value.
        freezer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, freezer.getHeight() - 1, 0));
        freezer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, freezer.getHeight() / 2f, 0));
        settle(200);
        assertEquals(sent, mGateway.received().size());
        freezer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 0, 0));

        assertEquals(freezer.getMax(), freezer.getProgress());
        assertEquals("-6˚C", text(R.id.text_temperature));
        waitForCommand("\"single\":[256,-6,");
    }

    @Test
    public void uncheckingTheFridgeDisablesItsBarAndTheCabinFollowsItsSwitch() throws Exception {
        mFridge = openFridge();

        // Unchecking cb disables the fridge bar and sends 0 at index 13; the plus button then
        // leaves 5˚C unchanged.
        mFridge.findViewById(R.id.cb).performClick();

        assertFalse(bar(R.id.seek_bar_refrigerator_compartment).isEnabled());
        waitForCommand("\"single\":[256,256,256,256,256,256,256,256,256,256,256,256,256,0,");
        mFridge.findViewById(R.id.btn_refrigerator_compartment_increase).performClick();
        assertEquals("5˚C", text(R.id.text_refrigerator_compartment));

        mFridge.findViewById(R.id.cb_change).performClick();
        // Checking cb_change sends -18 at index 4 and 1 at index 15. After the next online report
        // both boxes read unchecked, the cabin bar is disabled and its text shows -18˚C.
        waitForCommand("\"single\":[256,256,256,256,-18,256,256,256,256,256,256,256,256,256,256,1,");
        mGateway.input("online AA11");
        settle(300);
        assertFalse(checked(R.id.cb_change));
        assertFalse(checked(R.id.cb));
        assertFalse(bar(R.id.seek_bar_cabin_swtich).isEnabled());
        assertEquals("-18˚C", text(R.id.text_cabin_swtich));
    }
}
