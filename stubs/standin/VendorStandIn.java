// Stand-in for the vendor's web service: the app-update check and the comment/feedback service.
// The app reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so requests carry
// absolute URLs; contexts match on the path. Each POST holds a form field requestData = JSON.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class VendorStandIn implements Closeable {
    private final HttpServer mServer;
    private final List<JsonObject> mComments = new ArrayList<>();
    private volatile int mLatestVersion;

    public VendorStandIn(int port, int latestVersion) throws IOException {
        mLatestVersion = latestVersion;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/service/appUpdate/checkAppVersion", ex -> reply(ex, checkVersion(ex)));
        mServer.createContext("/service/comment/add", ex -> reply(ex, addComment(ex)));
        mServer.start();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void setLatestVersion(int v) {
        mLatestVersion = v;
    }

    public List<String> comments() {
        List<String> contents = new ArrayList<>();
        synchronized (mComments) {
            for (JsonObject comment : mComments) {
                contents.add(text(comment, "content", ""));
            }
        }
        return contents;
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    private JsonObject checkVersion(HttpExchange ex) throws IOException {
        JsonObject data = requestData(ex);
        int version;
        try {
            version = data.get("version").getAsInt();
        } catch (RuntimeException e) {
            return status("000001", "参数错误");
        }
        int latest = mLatestVersion;
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + port();
        }
        JsonObject info = new JsonObject();
        info.addProperty("brand", text(data, "brand", "sanyo"));
        info.addProperty("deviceType", text(data, "deviceType", "app"));
        info.addProperty("version", latest);
        info.addProperty("needUpdate", latest > version ? "y" : "n");
        info.addProperty("downloadLink", "http://" + host + "/download/app-" + latest + ".apk");
        info.addProperty("releaseDate", LocalDate.now().toString());
        info.addProperty("desc", latest > version ? "Version " + latest + " is available." : "Already up to date.");
        JsonObject result = status("000000", "查询成功");
        result.addProperty("offset", 0);
        result.addProperty("total", 1);
        result.add("data", info);
        return result;
    }

    private JsonObject addComment(HttpExchange ex) throws IOException {
        JsonObject data = requestData(ex);
        if (text(data, "content", "").isEmpty()) {
            return status("000001", "内容不能为空");
        }
        int count;
        synchronized (mComments) {
            mComments.add(data);
            count = mComments.size();
        }
        JsonObject result = status("000000", "提交成功");
        result.addProperty("data", String.valueOf(count));
        return result;
    }

    // Reads the requestData form field (or the raw body) as one JSON document, as a server would.
    private static JsonObject requestData(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            String json = body;
            for (String field : body.split("&")) {
                if (field.startsWith("requestData=")) {
                    json = URLDecoder.decode(field.substring("requestData=".length()), StandardCharsets.UTF_8);
                }
            }
            JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject obj, String key, String fallback) {
        JsonElement value = obj.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }

    private static JsonObject status(String state, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("state", state);
        result.addProperty("msg", msg);
        return result;
    }

    private static void reply(HttpExchange ex, JsonObject result) throws IOException {
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        VendorStandIn vendor = new VendorStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("VendorStandIn listening on 127.0.0.1:" + vendor.port());
    }
}
