/*
 * Checks how the wash-mode data classes derive setting defaults and choice lists, first by calling
 * QuanmianWash, KongqixiWash and TongzhuangWash directly and then through the washer screen
 * reached from the device list. The find helper looks settings up by mName, so the unit tests
 * depend on exact setting names rather than list order. The two screen tests address tiles by grid
 * position instead.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.peldevan.icebox_app.dto.SettingDto;
import cn.peldevan.icebox_app.washdata.BaseWashData;
import cn.peldevan.icebox_app.washdata.KongqixiWash;
import cn.peldevan.icebox_app.washdata.QuanmianWash;
import cn.peldevan.icebox_app.washdata.TongzhuangWash;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The wash-setting rules that the washer screens rest on. */
public class WashRulesTest extends AppTestBase {

    /**
     * Linear scan that returns the first SettingDto whose mName equals name, or null when none
     * does; tests use that null as proof a setting is absent, as with 烘干 below.
     */
    private static SettingDto find(List<SettingDto> settings, String name) {
        for (SettingDto setting : settings) {
            if (name.equals(setting.mName)) {
                return setting;
            }
        }
        return null;
    }

    @Test
    public void aStainOutranksTheDirtinessUntilItIsSetBackToAutomatic() {
        BaseWashData cotton = new QuanmianWash();

        // Choosing "油渍" on a fresh QuanmianWash sets four defaults at once: 水温 50, 转速 700, 漂洗 3
        // and 洗涤 40.
        List<SettingDto> byStain = cotton.getSettingDtosByWuzi("油渍");
        assertEquals("50", find(byStain, "水温").mDefault);
        assertEquals("700", find(byStain, "转速").mDefault);
        assertEquals("3", find(byStain, "漂洗").mDefault);
        assertEquals("40", find(byStain, "洗涤").mDefault);

        // With the stain still chosen, the list built for dirtiness "特脏" keeps 水温 at the stain's
        // 50, which is the precedence the test name claims.
        assertEquals("50", find(cotton.getSettingDtosByZangwu("特脏"), "水温").mDefault);

        // Passing "自动" as the stain clears the selection, and the defaults fall back to 水温 60 with
        // only "0" and "60" as wash-time choices.
        List<SettingDto> byDirt = cotton.getSettingDtosByWuzi("自动");
        assertFalse(cotton.isWuziSelected());
        assertEquals("60", find(byDirt, "水温").mDefault);
        assertEquals(Arrays.asList("0", "60"), find(byDirt, "洗涤").mNum);
    }

    @Test
    public void aZeroWashTimeIsOfferedExceptForAirWash() {
        assertEquals("0", find(new QuanmianWash().getDefaultSettingDtos(), "洗涤").mNum.get(0));
        assertEquals(Arrays.asList("26"), find(new KongqixiWash().getDefaultSettingDtos(), "洗涤").mNum);
        // then the band of the mode's default temperature (童装: 30 ˚C, from 30 min)
        assertEquals(Arrays.asList("0", "30"), find(new TongzhuangWash().getDefaultSettingDtos(), "洗涤").mNum.subList(0, 2));
    }

    @Test
    public void type102WashersHaveNoDryingAndNoStovingMode() throws Exception {
        // Pairing a device whose name carries 102 gives 15 modes, one fewer than the 16 of the
        // washer in WasherTest, and 7 setting tiles for position 2. The same position shows a 烘干
        // tile on that other washer.
        DeviceActivity home = startApp();
        pair(home, "CC33_sanyo_washer_102_x");
        home.findViewById(R.id.washing_machine_layout).performClick();
        MainActivity main = follow(MainActivity.class);

        GridView modes = (GridView) main.findViewById(R.id.mode_layout);
        assertEquals(15, modes.getAdapter().getCount());
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        idle();
        GridView settings = (GridView) main.findViewById(R.id.setting_mode_layout);
        assertEquals(7, settings.getAdapter().getCount());
        assertNull(find(new QuanmianWash().getDefaultSettingDtos(), "烘干"));
    }

    @Test
    public void aChosenStainLocksTemperatureAndWashTime() throws Exception {
        MainActivity main = openWasher();
        GridView modes = (GridView) main.findViewById(R.id.mode_layout);
        modes.performItemClick(modes.getChildAt(2), 2, 2);
        idle();
        GridView settings = (GridView) main.findViewById(R.id.setting_mode_layout);
        // Tile 6 is asserted to be the stain tile before it is used, so a reordered grid fails
        // here rather than at a misleading later assert.
        View stain = settings.getChildAt(6);
        assertEquals("污渍类型", ((TextView) stain.findViewById(R.id.mode_title)).getText().toString());

        stain.performClick();
        RadioGroup stains = (RadioGroup) latestDialog().findViewById(R.id.radio_group);
        stains.getChildAt(2).performClick();
        idle();
        // Counts the dialogs shown so far: clicking the temperature tile (index 4, now 50 as in
        // the unit test for "油渍") and tile 0 must open no new dialog, which is how the lock is
        // observed.
        int shown = ShadowDialog.getShownDialogs().size();

        View temperature = settings.getChildAt(4);
        assertEquals("50", ((TextView) temperature.findViewById(R.id.mode_num)).getText().toString());
        temperature.performClick();
        settings.getChildAt(0).performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
