/*
 * Stand-in for afinal's FinalHttp (the library is served by no registry here): only the member the
 * app calls, post(), as a form POST over HttpURLConnection on a background thread, with the
 * callback run on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        // Only onSuccess, with the whole body cast to T as a String, or onFailure is ever called
        // here; afinal's own FinalHttp calls the callback's onStart before sending the request.
        new Thread("FinalHttp") {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    final int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        fail(callBack, null, code, conn.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(body);
                    }
                    final String text = body.toString(StandardCharsets.UTF_8.name());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess((T) text);
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, e, 0, e.toString());
                }
            }
        }.start();
    }

    private void fail(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
