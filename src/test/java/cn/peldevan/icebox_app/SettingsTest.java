/*
 * Tests the settings tab of the washer screen: do-not-disturb, three tone lists, personal info and
 * feedback, the about page and the version check. settingsTab opens the washer, switches to the
 * second fragment and returns its view for the tests to click through. openTones and marked read a
 * tone dialog's list and check that each row's mark image matches its Sound's selected flag.
 * Choices persist: reopening a list or the whole activity shows them again.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.peldevan.icebox_app.bean.Sound;
import cn.peldevan.icebox_app.setting.ActivityAbout;
import cn.peldevan.icebox_app.setting.ActivityFankui;
import cn.peldevan.icebox_app.setting.ActivityPersonInfo;
import cn.peldevan.icebox_app.util.UserSaver;
import cn.peldevan.icebox_app.view.SwitchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SettingsTest extends AppTestBase {

    private View settingsTab() throws Exception {
        MainActivity main = openWasher();
        main.findViewById(R.id.setting_layout).performClick();
        idle();
        // Index 1 is taken as the settings fragment once the tab click has been idled.
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** Opens a tone list and returns its entries: name, and whether it is marked. */
    private ListView openTones(View settings, int row) {
        settings.findViewById(row).performClick();
        idle();
        // Reads the latest dialog, so each call must open a fresh one before reading.
        return (ListView) latestDialog().findViewById(R.id.custom_listview_dialog_listview);
    }

    private static String marked(ListView tones) {
        for (int i = 0; i < tones.getAdapter().getCount(); i++) {
            Sound sound = (Sound) tones.getAdapter().getItem(i);
            View row = tones.getAdapter().getView(i, null, tones);
            // The mark image must be visible exactly on the selected row, so the returned name is
            // also what the user sees; null means no row is selected.
            assertEquals(sound.isSelected(), row.findViewById(R.id.wake_image).getVisibility() == View.VISIBLE);
            if (sound.isSelected()) {
                return sound.getName();
            }
        }
        return null;
    }

    @Test
    public void doNotDisturbIsKeptAcrossARestart() throws Exception {
        View settings = settingsTab();
        SwitchView doNotDisturb = (SwitchView) settings.findViewById(R.id.setting_switch);
        assertFalse(doNotDisturb.isSelected());

        // The new switch state must survive a fresh MainActivity, reached through the same
        // settings tab.
        doNotDisturb.performClick();

        MainActivity again = launch(MainActivity.class, new Intent(mApp, MainActivity.class));
        again.findViewById(R.id.setting_layout).performClick();
        idle();
        assertTrue(((SwitchView) again.findViewById(R.id.setting_switch)).isSelected());
    }

    @Test
    public void eachToneListKeepsItsOwnChoice() throws Exception {
        View settings = settingsTab();

        ListView sound = openTones(settings, R.id.setting_sound);
        // Three entries: index 0 is 静音 and is marked by default; indexes 1 and 2 are 铃声1 and 铃声2.
        assertEquals(3, sound.getAdapter().getCount());
        assertEquals("铃声1", ((Sound) sound.getAdapter().getItem(1)).getName());
        assertEquals("静音", marked(sound));
        // Clicking position 2 picks 铃声2 and closes the dialog.
        sound.performItemClick(null, 2, 2);
        idle();
        assertFalse(latestDialog().isShowing());

        assertEquals("铃声2", marked(openTones(settings, R.id.setting_sound)));
        // The alarm list keeps its own default. Picking 铃声1 there leaves the push list at 静音 and
        // the sound list at 铃声2.
        ListView alarm = openTones(settings, R.id.setting_baojing);
        assertEquals("静音", marked(alarm));
        alarm.performItemClick(null, 1, 1);
        assertEquals("静音", marked(openTones(settings, R.id.setting_tuisong)));
        assertEquals("铃声1", marked(openTones(settings, R.id.setting_baojing)));
        assertEquals("铃声2", marked(openTones(settings, R.id.setting_sound)));
    }

    @Test
    public void feedbackNeedsPersonalInfoAndTextThenIsSentAndListed() throws Exception {
        View settings = settingsTab();
        settings.findViewById(R.id.setting_fankui).performClick();
        ActivityFankui feedback = follow(ActivityFankui.class);
        EditText text = (EditText) feedback.findViewById(R.id.fankui_content);
        text.setText("门关不严");
        // A send before personal info is saved is refused with a toast, even when the text is
        // filled.
        feedback.findViewById(R.id.fankui_send).performClick();
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.setting_personal).performClick();
        ActivityPersonInfo person = follow(ActivityPersonInfo.class);
        ((EditText) person.findViewById(R.id.person_name)).setText("张三");
        ((EditText) person.findViewById(R.id.person_phone)).setText("13800000000");
        ((EditText) person.findViewById(R.id.person_email)).setText("z@example.com");
        person.findViewById(R.id.person_save).performClick();
        assertTrue(person.isFinishing());
        // Saving finishes the info screen and stores the phone number, which UserSaver reads back.
        assertEquals("13800000000", UserSaver.getUserPhone(mApp));

        // Empty text is refused once the info exists, so the content check comes after the info
        // check.
        text.setText("");
        feedback.findViewById(R.id.fankui_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        text.setText("门关不严");
        // A successful send puts the text at position 0 of the list, clears the field and reaches
        // mVendor's comments in the background.
        feedback.findViewById(R.id.fankui_send).performClick();
        ListView sent = (ListView) feedback.findViewById(R.id.fankui_listview);
        assertEquals("门关不严", sent.getAdapter().getItem(0));
        assertEquals("", text.getText().toString());
        waitFor("comment kept", () -> mVendor.comments().equals(Collections.singletonList("门关不严")));

        settings.findViewById(R.id.setting_personal).performClick();
        ActivityPersonInfo shown = follow(ActivityPersonInfo.class);
        assertEquals("张三", ((EditText) shown.findViewById(R.id.person_name)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        View settings = settingsTab();
        settings.findViewById(R.id.setting_about).performClick();

        ActivityAbout about = follow(ActivityAbout.class);

        // The version text ends with the app's version name, 1.0.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith("1.0"));
    }

    @Test
    public void theVersionRowOffersANewerVersionOrSaysItIsTheLatest() throws Exception {
        View settings = settingsTab();

        settings.findViewById(R.id.version_layout).performClick();
        // While mVendor's latest version equals the app's, the row toasts that this is the latest
        // version.
        waitFor("latest toast", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        mVendor.setLatestVersion(5);
        // Clearing ShadowDialog makes the next wait see only the dialog from this second click.
        ShadowDialog.reset();
        settings.findViewById(R.id.version_layout).performClick();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("有新版本是否下载？", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        pressInDialog(R.id.btn_ok);
        // nextStartedView skips any other started activity and returns the first VIEW intent,
        // whose URL names version 5.
        assertTrue(nextStartedView().getDataString().endsWith("/download/app-5.apk"));
    }

    @Test
    public void aVersionAnswerAfterTheScreenClosedIsDropped() throws Exception {
        MainActivity main = openWasher();
        main.findViewById(R.id.setting_layout).performClick();
        idle();
        main.findViewById(R.id.version_layout).performClick();

        // The screen is destroyed before the answer is handled. settle(1500) gives the request
        // time to return, and the latest toast must not be the up-to-date one.
        controllerOf(main).pause().stop().destroy();
        settle(1500);

        assertFalse("已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent nextStartedView() {
        Intent intent;
        // Drops queued starts until one has ACTION_VIEW, and returns null if the queue empties
        // first.
        do {
            intent = org.robolectric.Shadows.shadowOf(mApp).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent;
    }
}
