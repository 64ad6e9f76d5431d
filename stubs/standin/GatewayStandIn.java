// Stand-in for the device gateway: a loopback TCP server speaking newline-ended JSON lines.
// It keeps the state of the washers and fridges it was given, applies the app's commands to
// that state, answers heartbeats, and pushes reports when device events are fed to input().
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GatewayStandIn implements Closeable {
    private static final String NOT_FOUND = "{\"code\":404}";
    private static final int NONE = 256;
    private static final Gson GSON = new Gson();

    private final ServerSocket mServer;
    private final Map<String, Device> mDevices = new ConcurrentHashMap<>();
    private final List<Conn> mConns = new CopyOnWriteArrayList<>();
    private final List<String> mReceived = new ArrayList<>();

    public GatewayStandIn(int port) throws IOException {
        mServer = new ServerSocket();
        mServer.setReuseAddress(true);
        mServer.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        startDaemon(this::acceptLoop, "gateway-accept");
    }

    public int port() {
        return mServer.getLocalPort();
    }

    public void addDevice(String mac, String kind) {
        if ("washer".equals(kind)) {
            mDevices.put(mac, new Washer());
        } else if ("fridge".equals(kind)) {
            mDevices.put(mac, new Fridge());
        } else {
            throw new IllegalArgumentException("unknown kind: " + kind);
        }
    }

    public List<String> received() {
        synchronized (mReceived) {
            return new ArrayList<>(mReceived);
        }
    }

    public void input(String line) {
        String[] parts = line.trim().split("\\s+");
        if (parts.length < 2) {
            return;
        }
        String mac = parts[1];
        Device device = mDevices.get(mac);
        if (device == null) {
            return;
        }
        synchronized (device) {
            switch (parts[0]) {
                case "alarm":
                    device.alarm(Arrays.asList(parts).subList(2, parts.length));
                    break;
                case "offline":
                    device.mOnline = false;
                    push(mac, NOT_FOUND);
                    return;
                case "online":
                    device.mOnline = true;
                    break;
                case "advance":
                    if (!(device instanceof Washer washer) || parts.length < 3 || !parts[2].matches("\\d{1,9}")) {
                        return;
                    }
                    washer.advance(Integer.parseInt(parts[2]));
                    break;
                default:
                    return;
            }
            if (device.mOnline) {
                push(mac, device.report());
            }
        }
    }

    @Override
    public void close() {
        closeQuietly(mServer);
        for (Conn conn : mConns) {
            closeQuietly(conn.mSocket);
        }
    }

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                Conn conn = new Conn(mServer.accept());
                mConns.add(conn);
                startDaemon(() -> serve(conn), "gateway-conn");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn conn) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                conn.mSocket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                synchronized (mReceived) {
                    mReceived.add(line);
                }
                handle(conn, line);
            }
        } catch (IOException | RuntimeException e) {
            // the connection is gone; just end this thread
        } finally {
            mConns.remove(conn);
            closeQuietly(conn.mSocket);
        }
    }

    private void handle(Conn conn, String line) {
        JsonObject obj;
        try {
            obj = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not a JSON object: ignore
        }
        int code = intOf(obj.get("code"), -1);
        if (code == 1) {
            conn.send("{\"code\":0}");
        } else if (code == 100) {
            command(conn, obj);
        }
    }

    private void command(Conn conn, JsonObject obj) {
        String mac = null;
        if (obj.get("header") instanceof JsonObject header && header.get("devicecode") instanceof JsonPrimitive code) {
            mac = code.getAsString();
            conn.mMac = mac;
        }
        Device device = mac == null ? null : mDevices.get(mac);
        if (device == null) {
            conn.send(NOT_FOUND);
            return;
        }
        int cmd = intOf(obj.get("cmd"), 0);
        int[] single = ints(obj.get("single"));
        int[] combin = ints(obj.get("combin"));
        synchronized (device) {
            if (!device.mOnline) {
                conn.send(NOT_FOUND);
                return;
            }
            device.apply(cmd, single, combin);
            conn.send(device.report());
        }
    }

    private void push(String mac, String line) {
        for (Conn conn : mConns) {
            if (mac.equals(conn.mMac)) {
                conn.send(line);
            }
        }
    }

    private static int intOf(JsonElement element, int fallback) {
        try {
            return element == null ? fallback : element.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int[] ints(JsonElement element) {
        if (!(element instanceof JsonArray array)) {
            return new int[0];
        }
        int[] values = new int[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = intOf(array.get(i), NONE);
        }
        return values;
    }

    private static int at(int[] values, int i) {
        return i < values.length ? values[i] : NONE;
    }

    private static int orZero(int[] values, int i) {
        int v = at(values, i);
        return v == NONE ? 0 : v;
    }

    private static String report(String[] srcode, List<String> arcode) {
        JsonObject obj = new JsonObject();
        obj.addProperty("code", 101);
        obj.add("srcode", GSON.toJsonTree(srcode));
        obj.add("arcode", GSON.toJsonTree(arcode));
        return obj.toString();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void startDaemon(Runnable body, String name) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    private abstract static class Device {
        boolean mOnline = true;

        abstract void apply(int cmd, int[] single, int[] combin);

        abstract void alarm(List<String> codes);

        abstract String report();
    }

    private static class Washer extends Device {
        private boolean mPower = true;
        private String mMode;          // null while no wash exists
        private int mTotal;
        private int mRemaining;
        private boolean mPaused;
        private boolean mAutoDetergent;
        private String mAlarm;

        @Override
        void apply(int cmd, int[] single, int[] combin) {
            if (cmd == 100001) {
                if (at(single, 0) == 1) {
                    mPower = true;
                }
                if (at(single, 1) == 1) {
                    mPower = false;
                    mMode = null;
                }
                if (at(single, 3) == 1 && mMode != null) {
                    mPaused = true;
                }
                if (at(single, 2) == 1 && mMode != null) {
                    mPaused = false;
                }
                if (at(single, 4) == 1) {
                    mAlarm = null;
                }
                if (at(single, 11) == 1) {
                    mMode = null;
                }
            } else if (cmd == 100002 && mPower) {
                int mode = at(combin, 0);
                mMode = mode == NONE ? "255" : String.valueOf(mode);
                mTotal = Math.max(1, orZero(combin, 1) + 8 * orZero(combin, 2)
                        + orZero(combin, 3) + 60 * orZero(combin, 6));
                mRemaining = mTotal;
                mPaused = false;
                mAutoDetergent = at(single, 33) == 1;
            }
        }

        void advance(int minutes) {
            if (mMode != null && !mPaused) {
                mRemaining -= minutes;
                if (mRemaining <= 0) {
                    mMode = null;
                }
            }
        }

        @Override
        void alarm(List<String> codes) {
            mAlarm = codes.isEmpty() ? null : codes.get(0);
        }

        @Override
        String report() {
            String[] sr = new String[24];
            Arrays.fill(sr, "256");
            sr[2] = "1";
            sr[7] = !mPower ? "0" : mMode == null ? "1" : mPaused ? "9" : "4";
            sr[20] = mMode != null ? "6" : "4";
            if (mMode != null) {
                sr[5] = String.valueOf(mRemaining / 60);
                sr[6] = String.valueOf(mRemaining % 60);
                sr[9] = mMode;
                sr[22] = String.valueOf(mTotal / 60);
                sr[23] = String.valueOf(mTotal % 60);
                if (mAutoDetergent) {
                    sr[21] = "16";
                }
            }
            return GatewayStandIn.report(sr, List.of(mAlarm == null ? "256" : mAlarm, "256", "256"));
        }
    }

    private static class Fridge extends Device {
        private final int[] mTemps = {5, -18, -3, -5, 3};   // refrigerator, freezer, left, right, zhibing
        private final String[] mModes = {"0", "0", "0", "0"}; // smart, holiday, quickCold, quickFreeze
        private String mSixthSense = "0";
        private String mCb = "1";
        private String mCbVariable = "1";
        private String mCbZhibing = "256";
        private String mSudongTime = "6";
        private final List<String> mAlarms = new ArrayList<>();

        @Override
        void apply(int cmd, int[] single, int[] combin) {
            if (cmd != 100001) {
                return;
            }
            for (int i = 0; i < mTemps.length; i++) {
                if (at(single, i) != NONE) {
                    mTemps[i] = at(single, i);
                }
            }
            for (int i = 0; i < mModes.length; i++) {
                int v = at(single, 8 + i);
                if (v == 1) {
                    Arrays.fill(mModes, "0");
                    mModes[i] = "1";
                } else if (v == 0) {
                    mModes[i] = "0";
                }
            }
            mCb = onOff(at(single, 13), "0", mCb);
            mCbVariable = onOff(at(single, 14), "256", mCbVariable);
            mCbZhibing = onOff(at(single, 15), "256", mCbZhibing);
        }

        private static String onOff(int v, String off, String current) {
            return v == 1 ? "1" : v == 0 ? off : current;
        }

        @Override
        void alarm(List<String> codes) {
            mAlarms.clear();
            mAlarms.addAll(codes);
        }

        @Override
        String report() {
            String[] sr = new String[20];
            Arrays.fill(sr, "256");
            for (int i = 0; i < mTemps.length; i++) {
                sr[i] = String.valueOf(mTemps[i]);
            }
            System.arraycopy(mModes, 0, sr, 8, mModes.length);
            sr[12] = mSixthSense;
            sr[13] = mCb;
            sr[14] = mCbVariable;
            sr[15] = mCbZhibing;
            sr[16] = mSudongTime;
            return GatewayStandIn.report(sr, mAlarms.isEmpty() ? List.of("256") : mAlarms);
        }
    }

    private static class Conn {
        final Socket mSocket;
        volatile String mMac;

        Conn(Socket socket) {
            mSocket = socket;
        }

        synchronized void send(String line) {
            try {
                OutputStream out = mSocket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                closeQuietly(mSocket);
            }
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        GatewayStandIn gateway = new GatewayStandIn(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            gateway.addDevice(pair[0], pair.length > 1 ? pair[1] : "");
        }
        System.out.println("GatewayStandIn listening on 127.0.0.1:" + gateway.port());
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = stdin.readLine()) != null) {
            gateway.input(line);
        }
        Thread.currentThread().join(); // stdin closed: keep serving until killed
    }
}
