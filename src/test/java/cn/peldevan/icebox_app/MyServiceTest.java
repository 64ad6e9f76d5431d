/*
 * Runs MyService against the port from R.integer.server_port. The first test keeps mGateway and
 * checks that a started service sends its opening command and a heartbeat, and that reports then
 * reach the washer screen's icons. The other tests close mGateway and bind their own ServerSocket
 * on the same port. The test then acts as the gateway: it sends a non-JSON line, drops the
 * connection, or watches the connection close when the service is destroyed.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import cn.peldevan.icebox_app.service.MyService;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class MyServiceTest extends AppTestBase {

    @Test
    public void startedItConnectsAndTheReportsReachTheWasherScreen() throws Exception {
        MainActivity main = openPaired("BB22", "washer", "BB22", R.id.washing_machine_layout, MainActivity.class);
        ImageView power = (ImageView) main.findViewById(R.id.power_image);
        // No tag yet means the screen has shown no report before the service connects.
        assertNull(power.getTag());

        mApp.startService(new Intent(mApp, MyService.class));
        runStartedService(MyService.class);

        // The opening command carries code 100, the paired device BB22 and cmd 100001, and the
        // {"code":1} line follows it.
        waitForCommand("\"code\":100", "\"type\":\"100\"", "\"devicecode\":\"BB22\"", "\"cmd\":100001");
        waitForCommand("{\"code\":1}");
        // Once reports flow, the power icon's tag becomes normal and the wifi icon switches to its
        // normal drawable.
        waitFor("washer icons", () -> "normal".equals(power.getTag()));
        assertEquals(R.drawable.btn_top_menu_wifi_normal,
                shadowOf(((ImageView) main.findViewById(R.id.wifi_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLineThatIsNotJsonRestartsTheService() throws Exception {
        int port = mApp.getResources().getInteger(R.integer.server_port);
        mGateway.close();
        try (ServerSocket gateway = bindWhenFree(port)) {
            mApp.startService(new Intent(mApp, MyService.class));
            runStartedService(MyService.class);
            try (Socket app = gateway.accept()) {
                OutputStream out = app.getOutputStream();
                // A line that is not JSON makes the service stop itself and start again, which
                // shows up as a queued start and a recorded stop.
                out.write("gateway busy\n".getBytes(StandardCharsets.UTF_8));
                out.flush();

                waitFor("restart", () -> shadowOf(mApp).peekNextStartedService() != null);
            }
        }
        assertEquals(MyService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        // Runs the queued start of the restarted service.
        runStartedService(MyService.class);
    }

    @Test
    public void aDroppedConnectionIsMadeAgainByTheTask() throws Exception {
        openPaired("BB22", "washer", "BB22", R.id.washing_machine_layout, MainActivity.class);
        int port = mApp.getResources().getInteger(R.integer.server_port);
        mGateway.close();
        try (ServerSocket gateway = bindWhenFree(port)) {
            mApp.startService(new Intent(mApp, MyService.class));
            runStartedService(MyService.class);
            try (Socket first = gateway.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream(), StandardCharsets.UTF_8));
                in.readLine(); // the first command
                in.readLine(); // the first heartbeat; then the gateway drops the line, with no error
            }
            // The accept waits up to 21 seconds: one task period of 20 seconds plus one second of
            // margin. The reconnect must then resend the same opening command.
            gateway.setSoTimeout(20000 + 1000); // the task's period
            try (Socket again = gateway.accept()) {
                String command = new BufferedReader(new InputStreamReader(again.getInputStream(), StandardCharsets.UTF_8))
                        .readLine().replace(" ", "");
                assertTrue(command, command.contains("\"type\":\"100\"") && command.contains("\"devicecode\":\"BB22\"")
                        && command.contains("\"cmd\":100001"));
            }
        }
    }

    @Test
    public void destroyedItClosesItsConnection() throws Exception {
        int port = mApp.getResources().getInteger(R.integer.server_port);
        mGateway.close();
        try (ServerSocket gateway = bindWhenFree(port)) {
            mApp.startService(new Intent(mApp, MyService.class));
            MyService service = runStartedService(MyService.class);
            try (Socket app = gateway.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8));
                in.readLine(); // the first command

                // onDestroy is called directly. The read loop then drains what is left and must
                // reach end of stream within the 5-second timeout, or a SocketTimeoutException
                // fails the test.
                service.onDestroy();

                app.setSoTimeout(5000);
                while (in.readLine() != null) {
                    // the first heartbeat, until the app closes the line
                }
            }
        }
    }

    /** The closed stand-in frees its port once its accepting thread has left. */
    private static ServerSocket bindWhenFree(int port) throws Exception {
        // Tries 101 times with 20 ms pauses, about two seconds in all, then rethrows the last
        // BindException. A backlog of 1 on loopback is enough for the one service connection.
        for (int i = 0; ; i++) {
            try {
                return new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }
}
