/*
 * Covers pairing by scanned code: pair gives code text to the home screen, which toasts the device
 * code and enables only the matching tile. A code shaped like AA11_sanyo_fridge_200_x is split
 * into fields on AppBasic, while any other text is taken as a washer MAC with default values. The
 * pairing survives a restart of the home screen. The last two tests drive the scanner screen
 * itself and an OK result that has no text.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.peldevan.icebox_app.qr.MipcaActivityCapture;
import cn.peldevan.icebox_app.refrigerator.RefrigeratorRemoteControlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PairingTest extends AppTestBase {

    @Test
    public void scanningAFridgeCodeEnablesTheFridgeTileAndARestartKeepsIt() throws Exception {
        DeviceActivity home = startApp();

        // The fields after AA11 land in mDeviceType, mType and mSubModel as fridge, 200 and x.
        pair(home, "AA11_sanyo_fridge_200_x");

        assertEquals("扫描成功:AA11", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.refrigerator_layout).hasOnClickListeners());
        assertFalse(home.findViewById(R.id.washing_machine_layout).hasOnClickListeners());
        home.findViewById(R.id.refrigerator_layout).performClick();
        nextStarted(RefrigeratorRemoteControlActivity.class);

        DeviceActivity restarted = startApp();
        assertTrue(restarted.findViewById(R.id.refrigerator_layout).hasOnClickListeners());
        assertEquals("fridge", AppBasic.getInstance().mDeviceType);
        assertEquals("200", AppBasic.getInstance().mType);
        assertEquals("x", AppBasic.getInstance().mSubModel);
    }

    @Test
    public void anyOtherTextIsAWasherMacWithDefaults() throws Exception {
        DeviceActivity home = startApp();
        pair(home, "AA11_sanyo_fridge_200_x");

        // A second code replaces the first: the fridge tile loses its listener and only the washer
        // tile is enabled.
        pair(home, "BB22");

        assertTrue(home.findViewById(R.id.washing_machine_layout).hasOnClickListeners());
        assertFalse(home.findViewById(R.id.refrigerator_layout).hasOnClickListeners());
        AppBasic app = AppBasic.getInstance();
        assertEquals("BB22", app.mMacAddress);
        // A bare code gets brand sanyo, device type washer and type 100 by default.
        assertEquals("sanyo", app.mBrand);
        assertEquals("washer", app.mDeviceType);
        assertEquals("100", app.mType);
        home.findViewById(R.id.washing_machine_layout).performClick();
        nextStarted(MainActivity.class);
    }

    @Test
    public void aFrameWithoutACodeKeepsTheScannerOpenAndBackCancels() throws Exception {
        DeviceActivity home = startApp();
        home.findViewById(R.id.submit).performClick();
        Intent scan = nextStarted(MipcaActivityCapture.class);
        // The camera permission is granted before launch, as the capture screen is opened with it
        // in place.
        shadowOf(mApp).grantPermissions(android.Manifest.permission.CAMERA);
        MipcaActivityCapture capture = launch(MipcaActivityCapture.class, scan);

        // A frame with no decoded code leaves the scanner open. Back then finishes it with
        // RESULT_CANCELED and no result data.
        showToCamera(capture, null);
        assertFalse(capture.isFinishing());

        capture.onBackPressed();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertNull(shadowOf(capture).getResultIntent());
    }

    @Test
    public void aResultWithoutTextToastsAFailedScan() {
        DeviceActivity home = startApp();
        home.findViewById(R.id.submit).performClick();
        Intent scan = nextStarted(MipcaActivityCapture.class);

        // An OK result whose result extra is null counts as a failed scan and pairs nothing.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", (String) null));

        assertEquals("扫描失败，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertFalse(home.findViewById(R.id.washing_machine_layout).hasOnClickListeners());
    }
}
