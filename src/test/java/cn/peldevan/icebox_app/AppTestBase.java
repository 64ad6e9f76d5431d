/*
 * Base for app tests, run in a fixed order. Before each test, leftover statics are cleared, a
 * gateway is opened on the server_port resource, and a vendor server is started with the app's
 * version code, with HTTP routed to it through the proxy properties. Tests start the app and then
 * follow each intent it fires by hand: scanner, device screens, NettyService. idle, waitFor and
 * settle pump the main looper while the other servers answer on their own threads. After each
 * test, services are destroyed, then activities, then both servers are closed.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.peldevan.icebox_app.net.HttpRequest;
import cn.peldevan.icebox_app.qr.MipcaActivityCapture;
import cn.peldevan.icebox_app.refrigerator.RefrigeratorRemoteControlActivity;
import cn.peldevan.icebox_app.service.NettyService;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.util.SystemUtils;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;

import com.android.volley.RequestQueue;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GatewayStandIn;
import standin.VendorStandIn;

/**
 * Starts the app from its launcher activity against the stand-ins (the gateway on the
 * server_ip/server_port resources, the vendor service behind the http proxy settings), and
 * follows the activities and services it starts the way the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application mApp;
    protected GatewayStandIn mGateway;
    protected VendorStandIn mVendor;
    /**
     * Every activity opened through launch and every service run here is recorded so stopAll can
     * end it.
     */
    private final List<ActivityController<?>> mActivities = new ArrayList<>();
    private final List<ServiceController<?>> mServices = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        // Runs before any app code, so nothing from an earlier test leaks into this one.
        resetProcessState();
        mApp = RuntimeEnvironment.getApplication();
        // Listens on the port the app reads from its own resource, so the app connects without
        // change.
        mGateway = new GatewayStandIn(mApp.getResources().getInteger(R.integer.server_port));
        mVendor = new VendorStandIn(0, SystemUtils.getVersionCode(mApp));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from mVendor; Java's HTTP stack sends every plain http request to
        // this proxy whatever host it names.
        System.setProperty("http.proxyPort", String.valueOf(mVendor.port()));
    }

    @After
    public void stopAll() {
        // Services go first, then activities.
        for (ServiceController<?> service : mServices) {
            service.destroy();
        }
        for (ActivityController<?> activity : mActivities) {
            try {
                // An activity the app already finished throws on these transitions, and that is
                // ignored.
                activity.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the app itself
            }
        }
        mGateway.close();
        mVendor.close();
        // Lets callbacks posted during shutdown run before the next test starts.
        settle(100);
    }

    /** A new process starts with these; Robolectric keeps statics between tests. */
    private static void resetProcessState() {
        // The next EventBus.getDefault builds a fresh bus with no subscribers left from earlier
        // tests.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The old queue is stopped so its threads end, then cleared so the first request builds a
        // new one.
        RequestQueue queue = ReflectionHelpers.getStaticField(HttpRequest.class, "mQueue");
        if (queue != null) {
            queue.stop();
            ReflectionHelpers.setStaticField(HttpRequest.class, "mQueue", null);
        }
        // These must match the fields' initial values; a new static flag in ConstantUtil needs a
        // line here too.
        ConstantUtil.isBreakFromNet = true;
        ConstantUtil.washActivityStart = false;
        ConstantUtil.isCheckAppUpdate = false;
        ConstantUtil.isChildLock = false;
        ConstantUtil.isDetergent = false;
        ConstantUtil.isWifi = false;
        ConstantUtil.isSound = false;
        ConstantUtil.isPower = false;
        ConstantUtil.errorActivityShow = false;
        ConstantUtil.isBackground = false;
        ConstantUtil.endWorkTime = 0;
        ConstantUtil.DEVICE_TYPE = ConstantUtil.FRIDGE_TYPE;
        WashMachineFixFaultWikiActivity.isOpen = false;
        for (String timer : Arrays.asList("Left", "Right", "Up", "Down")) {
            // Builds names such as cn.peldevan.icebox_app.timer.LeftDoorTimer and clears each
            // class's mInstance.
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(
                    AppTestBase.class.getClassLoader(), "cn.peldevan.icebox_app.timer." + timer + "DoorTimer"),
                    "mInstance", null);
        }
    }

    /** The manifest's launcher activity, created, started and resumed. */
    protected DeviceActivity startApp() {
        // Restricted to the app's package, so only its own manifest entry can match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApp.getPackageName());
        ResolveInfo launcher = mApp.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", launcher);
        // A manifest change to the launcher fails here, before anything else runs.
        assertEquals(DeviceActivity.class.getName(), launcher.activityInfo.name);
        return launch(DeviceActivity.class, main);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; idle then runs whatever those
        // steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mActivities.add(controller);
        idle();
        return controller.get();
    }

    /** The controller of an activity opened here, to take it through its lifecycle. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controllerOf(T activity) {
        for (ActivityController<?> controller : mActivities) {
            // Matched by identity; an activity not opened through launch is not found.
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** The next activity of this class that the app started (several screens may start one). */
    protected Intent nextStarted(Class<?> cls) {
        Intent intent;
        do {
            // Each call removes one intent from the queue, so skipped intents of other classes are
            // lost to later calls; intents with no component are skipped.
            intent = shadowOf(mApp).getNextStartedActivity();
            assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Opens the activity the app just started. */
    protected <T extends Activity> T follow(Class<T> cls) {
        // The started intent itself is used, so its extras reach the new activity.
        return launch(cls, nextStarted(cls));
    }

    /** Runs the service of this class that the app started last, as the system would. */
    protected <T extends Service> T runStartedService(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(mApp).getNextStartedService();
            assertNotNull("no service started, expected " + cls.getSimpleName(), intent);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        // Flags 0 and startId 1, as for a first start.
        ServiceController<T> controller = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        mServices.add(controller);
        return controller.get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the stand-ins answer on other threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The timeout is 10 seconds.
        if (!idleUntil(10000, condition)) {
            fail("timed out waiting for " + what);
        }
    }

    /** Keeps the main looper running for a while, for what must not happen. */
    protected void settle(long millis) {
        // The condition never holds, so the looper runs for the whole period.
        idleUntil(millis, () -> false);
    }

    /**
     * Idles before each check, so work just run is seen; the deadline is checked after the
     * condition, so one last pass always happens. settle(100) runs about five or six passes, 20 ms
     * apart.
     */
    private boolean idleUntil(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the gateway has received a line containing all the given parts. */
    protected String waitForCommand(String... parts) {
        // A one-element array lets the lambda hand back the matching line.
        String[] found = new String[1];
        waitFor("gateway to receive " + Arrays.toString(parts), () -> {
            for (String line : mGateway.received()) {
                // Spaces are removed from each line first, so parts must be written without
                // spaces. Every line mGateway.received() returns is checked, and the first line
                // containing all parts is returned.
                if (Arrays.stream(parts).allMatch(line.replace(" ", "")::contains)) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Pairs a device through the scanner and opens its tile on the home screen. */
    protected <T extends Activity> T openPaired(String mac, String kind, String qrText, int tile, Class<T> screen)
            throws Exception {
        // The device is added before the app starts.
        mGateway.addDevice(mac, kind);
        DeviceActivity home = startApp();
        pair(home, qrText);
        // The tile click fires the intent that follow then opens.
        home.findViewById(tile).performClick();
        return follow(screen);
    }

    /** Pairs a washer and opens its screens, with the gateway connection up. */
    protected MainActivity openWasher() throws Exception {
        // The washer uses BB22 as both its MAC and its QR text.
        MainActivity main = openPaired("BB22", "washer", "BB22", R.id.washing_machine_layout, MainActivity.class);
        runStartedService(NettyService.class);
        // Both flags are set by the app once the gateway connection is up.
        waitFor("washer connection", () -> !ConstantUtil.isBreakFromNet && ConstantUtil.isPower);
        return main;
    }

    /** Pairs a fridge and opens its remote control, with the controls set from the first report. */
    protected RefrigeratorRemoteControlActivity openFridge() throws Exception {
        // For the fridge, the QR text is longer than the MAC.
        RefrigeratorRemoteControlActivity fridge = openPaired("AA11", "fridge", "AA11_sanyo_fridge_200_x",
                R.id.refrigerator_layout, RefrigeratorRemoteControlActivity.class);
        runStartedService(NettyService.class);
        TextView freezer = (TextView) fridge.findViewById(R.id.text_temperature);
        // The freezer text shows -18˚C only after the app has applied the first report.
        waitFor("first fridge report", () -> "-18˚C".equals(freezer.getText().toString()));
        return fridge;
    }

    /** Scans the text through the app's scanner: a camera preview frame showing its QR code. */
    protected void pair(DeviceActivity home, String qrText) throws Exception {
        home.findViewById(R.id.submit).performClick();
        Intent scan = nextStarted(MipcaActivityCapture.class);
        // Granted before launch, so onResume opens the camera directly instead of asking.
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture capture = launch(MipcaActivityCapture.class, scan);
        showToCamera(capture, qrText);
        // The scanner finishes only after a successful decode, so this confirms the code was read.
        assertTrue("scanner still open", capture.isFinishing());
        // Hands the scanner's result back to home as the system would.
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
    }

    /** Feeds one NV21 preview frame to the scanner's camera: the code (if any) on white. */
    protected void showToCamera(MipcaActivityCapture capture, String qrText) throws Exception {
        // Read by reflection from the private field; it is null if the scanner never opened the
        // camera.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 size: a 640x480 preview gives 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 makes every luminance byte white; the scanner reads only the luminance plane.
        Arrays.fill(frame, (byte) 255);
        // A null text feeds a blank frame, so the scanner stays open.
        if (qrText != null) {
            BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Each dark module is drawn at column x + 200 and row y + 100, so the
                        // 240-pixel code fits only in a preview at least 440 wide and 340 tall.
                        frame[(y + 100) * size.width + x + 200] = 0;
                    }
                }
            }
        }
        // Runs the registered preview callback on this thread, that is onPreviewFrame.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    protected Dialog latestDialog() {
        // This is the latest dialog shown by any screen in this test.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Presses the button of the latest dialog whose id is given. */
    protected void pressInDialog(int id) {
        View button = latestDialog().findViewById(id);
        // A missing view also fails here, since null is not an instance of Button.
        assertTrue(button instanceof Button);
        button.performClick();
        // Runs what the click posted before returning.
        idle();
    }
}
