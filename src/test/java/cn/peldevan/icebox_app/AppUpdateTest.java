/*
 * Drives the update check that runs when the app starts, with mVendor reporting a chosen latest
 * version. A newer version shows a prompt whose OK button opens the APK download. An equal version
 * shows nothing. A closed mVendor leads to the network-failure toast.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppUpdateTest extends AppTestBase {

    @Test
    public void aNewerVersionOffersTheDownload() {
        // Version 2 is above the app's own version code, which StartTest shows as 1.
        mVendor.setLatestVersion(2);
        startApp();

        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("有新版本是否下载？", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        pressInDialog(R.id.btn_ok);

        Intent download = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL ends with the reported version number, so version 2 gives app-2.apk.
        assertTrue(download.getDataString().endsWith("/download/app-2.apk"));
        assertTrue(!latestDialog().isShowing());
    }

    @Test
    public void theSameVersionOffersNothing() {
        startApp();

        settle(3000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("请先添加设备”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestToasts() {
        mVendor.close();
        startApp();

        waitFor("failure toast", () -> "请求网络失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
