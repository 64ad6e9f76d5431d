/*
 * Drives the washer main screen under Robolectric against the base class's scripted gateway,
 * mGateway. It covers the mode grid, setting tiles and their choice dialogs, wrap-around mode
 * buttons, appointment, power confirmation, start commands and loss of connection. open() stores
 * the screen's content view in mWash, and every helper reads from it, so open() must run before
 * pickMode, setting, value or iconOf. Results are checked through text the gateway receives, the
 * static ConstantUtil flags and the resource ids that icons were created from.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washingmachine.wiki.WashWikiFragment;

import io.netty.handler.timeout.IdleStateEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class WasherTest extends AppTestBase {

    /**
     * Root content view of the MainActivity opened by open(); null until then.
     */
    private View mWash;

    private MainActivity open() throws Exception {
        MainActivity main = openWasher();
        mWash = main.findViewById(R.id.content);
        return main;
    }

    /**
     * Passes position as both the item position and the id, and reaches only children currently
     * laid out, so it cannot pick a mode scrolled out of the grid; idle() lets the switch to the
     * setting panel finish before the caller reads it.
     */
    private void pickMode(int position) {
        GridView modes = (GridView) mWash.findViewById(R.id.mode_layout);
        modes.performItemClick(modes.getChildAt(position), position, position);
        idle();
    }

    private String modeTitle() {
        return ((TextView) mWash.findViewById(R.id.mode_text)).getText().toString();
    }

    /** The setting tile whose name is given, as laid out in the setting grid. */
    private View setting(String name) {
        // Searches only laid-out children, so on a short screen a tile below the fold throws this
        // AssertionError even though the setting exists.
        GridView settings = (GridView) mWash.findViewById(R.id.setting_mode_layout);
        for (int i = 0; i < settings.getChildCount(); i++) {
            View tile = settings.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.mode_title)).getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no setting " + name);
    }

    private String value(String name) {
        return ((TextView) setting(name).findViewById(R.id.mode_num)).getText().toString();
    }

    private int iconOf(int id) {
        return shadowOf(((ImageView) mWash.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void threeTabsAndTopIconsThatFollowTheReports() throws Exception {
        MainActivity main = open();

        // The default washer shows 16 modes; the 102 type in WashRulesTest shows 15.
        assertEquals(16, ((GridView) mWash.findViewById(R.id.mode_layout)).getAdapter().getCount());
        assertEquals(R.drawable.btn_top_menu_power_swtich_normal, iconOf(R.id.power_image));
        assertEquals(R.drawable.btn_top_menu_wifi_normal, iconOf(R.id.wifi_image));
        assertEquals(R.drawable.btn_top_menu_sound_normal, iconOf(R.id.sound_image));
        // The kids-lock icon starts disabled and turns normal once a wash is started (see the
        // start test).
        assertEquals(R.drawable.btn_top_menu_kids_lock_disabled, iconOf(R.id.kids_lock_image));
        ImageView washTab = (ImageView) main.findViewById(R.id.wash_image);
        // The wash tab's icon is drawn pressed while that tab shows, and switches to normal once
        // the settings tab is chosen.
        assertEquals(R.drawable.btn_bottom_nav_setting_pressed, shadowOf(washTab.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.wiki_layout).performClick();
        idle();
        // The tabs are fragments inside MainActivity, so which tab shows is read from the fragment
        // manager's visible fragments.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WashWikiFragment && f.isVisible()));
        main.findViewById(R.id.setting_layout).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SettingFragment && f.isVisible()));
        assertEquals(R.drawable.btn_bottom_nav_setting_normal, shadowOf(washTab.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedScreenShowsOneTabAtATime() throws Exception {
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the tab
        // fragments it held. After the settings tab is tapped, exactly one fragment may be
        // visible, so no restored tab may stay visible alongside it.
        ActivityController<MainActivity> screen = controllerOf(open());

        screen.recreate();
        idle();
        screen.get().findViewById(R.id.setting_layout).performClick();
        idle();

        List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).collect(Collectors.toList());
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof SettingFragment);
    }

    @Test
    public void aModeShowsItsSettingsAndTheirDependentChoices() throws Exception {
        open();
        // Position 2 is 棉麻, whose defaults are 洗涤 20, 水温 30 and 烘干 不烘干.
        pickMode(2);

        assertEquals("棉麻", modeTitle());
        assertEquals(View.VISIBLE, mWash.findViewById(R.id.fragment_wash_setting).getVisibility());
        assertEquals("20", value("洗涤"));
        assertEquals("30", value("水温"));
        assertEquals("不烘干", value("烘干"));
        assertEquals(View.VISIBLE, mWash.findViewById(R.id.switch_speedup).getVisibility());

        setting("水温").performClick();
        RadioGroup choices = (RadioGroup) latestDialog().findViewById(R.id.radio_group);
        // The last radio button is the highest temperature, "60 ˚C". Choosing it also sets 洗涤 to
        // 60 and cuts the 洗涤 dialog to 2 choices, matching the "0" and "60" choices that
        // WashRulesTest finds for 60.
        RadioButton sixty = (RadioButton) choices.getChildAt(choices.getChildCount() - 1);
        assertEquals("60 ˚C", sixty.getText().toString());
        sixty.performClick();
        idle();

        assertEquals("60", value("水温"));
        assertEquals("60", value("洗涤"));
        setting("洗涤").performClick();
        assertEquals(2, ((RadioGroup) latestDialog().findViewById(R.id.radio_group)).getChildCount());
    }

    @Test
    public void previousAndNextWrapAndAppointmentFollowsTheMode() throws Exception {
        open();
        // Position 0 is 空气洗: its elimination switch is hidden, and appointment is refused with a
        // toast instead of a dialog.
        pickMode(0);
        assertEquals("空气洗", modeTitle());
        assertFalse(((android.widget.CheckBox) mWash.findViewById(R.id.switch_elimination)).isShown());

        mWash.findViewById(R.id.btn_appointment).performClick();
        assertEquals("该衣物不可预约时间！", ShadowToast.getTextOfLatestToast());

        // Previous from the first mode wraps to the last, 羊毛, and next wraps back; two more nexts
        // from position 0 reach 棉麻 at position 2.
        mWash.findViewById(R.id.btn_previous).performClick();
        assertEquals("羊毛", modeTitle());
        mWash.findViewById(R.id.btn_next).performClick();
        assertEquals("空气洗", modeTitle());
        mWash.findViewById(R.id.btn_next).performClick();
        mWash.findViewById(R.id.btn_next).performClick();
        assertEquals("棉麻", modeTitle());

        mWash.findViewById(R.id.btn_appointment).performClick();
        assertEquals("预约", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        // For 棉麻 the appointment dialog offers 25 choices.
        assertEquals(25, ((RadioGroup) latestDialog().findViewById(R.id.radio_group)).getChildCount());

        // The back image returns from the setting panel to the mode grid.
        mWash.findViewById(R.id.back_image).performClick();
        assertEquals(View.GONE, mWash.findViewById(R.id.fragment_wash_setting).getVisibility());
        assertEquals(View.VISIBLE, mWash.findViewById(R.id.mode_layout).getVisibility());
    }

    @Test
    public void powerOffThenOnAfterConfirmation() throws Exception {
        open();

        mWash.findViewById(R.id.power_image).performClick();
        assertEquals("是否确定关机?", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        pressInDialog(R.id.btn_ok);
        // The state changes asynchronously after the gateway exchange, so the test polls until the
        // flag and the disabled icon both show power off.
        waitFor("power off", () -> !ConstantUtil.isPower && iconOf(R.id.power_image) == R.drawable.btn_top_menu_power_swtich_disabled);

        // While powered off, one-click only toasts and sends nothing.
        mWash.findViewById(R.id.one_click).performClick();
        assertEquals("远程设备已关机，无法进行此操作！", ShadowToast.getTextOfLatestToast());

        mWash.findViewById(R.id.power_image).performClick();
        assertEquals("是否确定开机?", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        pressInDialog(R.id.btn_ok);
        waitFor("power on", () -> ConstantUtil.isPower && iconOf(R.id.power_image) == R.drawable.btn_top_menu_power_swtich_normal);
    }

    @Test
    @Config(qualifiers = "land") // too short a screen for all eight settings
    public void startSendsTheModeAndItsSettingsAndOpensTheWashingScreen() throws Exception {
        open();
        pickMode(2);
        // Fewer than 8 tiles are laid out in landscape, so the command checked below must carry
        // the values of settings whose tiles never existed.
        assertTrue(((GridView) mWash.findViewById(R.id.setting_mode_layout)).getChildCount() < 8);
        // The detergent switch is turned on before starting; afterwards ConstantUtil.isDetergent
        // and the detergent icon must reflect it.
        mWash.findViewById(R.id.switch_detergent).performClick();

        mWash.findViewById(R.id.btn_activate).performClick();

        // Waits until one received command contains every given fragment and returns it. Spaces
        // are stripped before the second check so that spacing in the sent JSON cannot break the
        // match.
        String command = waitForCommand("\"cmd\":100002", "\"combin\":[4,20,2,5,4,3,0,256,0,256,256,0,0");
        assertTrue(command, command.replace(" ", "").contains("\"single\":[256,256,256"));
        waitFor("washing screen", () -> ConstantUtil.isDetergent);
        nextStarted(WashingActivity.class);
        assertEquals(R.drawable.btn_top_menu_kids_lock_normal, iconOf(R.id.kids_lock_image));
        assertEquals(R.drawable.btn_top_menu_detergent_normal, iconOf(R.id.detergent_image));
    }

    @Test
    public void oneClickStartsWithItsFixedValues() throws Exception {
        open();

        mWash.findViewById(R.id.one_click).performClick();

        // No mode was picked, so one-click must send its own fixed combin values rather than those
        // of a selected mode.
        waitForCommand("\"cmd\":100002", "\"combin\":[256,15,2,3,4,2,256");
        waitFor("washing screen", () -> ConstantUtil.isChildLock);
        nextStarted(WashingActivity.class);
    }

    @Test
    public void aGatewaySilentForAMinuteIsDropped() throws Exception {
        open();

        // what the idle handler fires after 60 s without a line from the gateway
        AppBasic.getInstance().mConn.pipeline().context("idleStateHandler")
                .fireUserEventTriggered(IdleStateEvent.FIRST_READER_IDLE_STATE_EVENT);

        // The event was fired from the idleStateHandler's context, so it reaches only the handlers
        // after it; one of them must drop the connection, setting isBreakFromNet and disabling the
        // power icon.
        waitFor("disconnect", () -> ConstantUtil.isBreakFromNet);
        assertEquals(R.drawable.btn_top_menu_power_swtich_disabled, iconOf(R.id.power_image));
    }

    @Test
    public void withTheGatewayGoneCommandsGiveTheBreakFromNetToast() throws Exception {
        open();

        // Closing the gateway side of the connection must be noticed without any user action;
        // afterwards both one-click and power show only the break_from_net toast, with no
        // confirmation dialog.
        mGateway.close();
        waitFor("disconnect", () -> ConstantUtil.isBreakFromNet);
        assertEquals(R.drawable.btn_top_menu_power_swtich_disabled, iconOf(R.id.power_image));

        mWash.findViewById(R.id.one_click).performClick();
        assertEquals(mApp.getString(R.string.break_from_net), ShadowToast.getTextOfLatestToast());
        mWash.findViewById(R.id.power_image).performClick();
        assertEquals(mApp.getString(R.string.break_from_net), ShadowToast.getTextOfLatestToast());
    }
}
