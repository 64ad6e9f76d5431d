/*
 * Sends POST requests through Volley and forwards the raw body to an INetListener, leaving parsing
 * to the caller. Whenever the caller passes a null queue, a lazily created process-wide queue is
 * used. The form body is a single requestData field holding the JSON of the NetParam's
 * RequestData, built only when Volley asks for params. Each request carries the NetParam's tag, so
 * cancelRequest can cancel every pending request sharing it.
 */
package cn.peldevan.icebox_app.net;

import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.beans.request.RequestData;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private static final String TAG = "HttpRequest";

    private static RequestQueue mQueue = null;
    /**
     * Created on first use with the AppBasic context and then reused, so start runs only once, at
     * creation.
     */
    private static RequestQueue getQueue() {
        if(mQueue == null) {
            mQueue = Volley.newRequestQueue(AppBasic.getInstance());
            mQueue.start();
        }
        return mQueue;
    }

    public static StringRequest postRequest(RequestQueue queue, final NetParam param, final INetListener listener) {

        StringRequest request = new StringRequest(Request.Method.POST, param.getUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "----->onResponse:" + response);

                if(listener != null) {
                    listener.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // All failures reach the listener as the same fixed message, and the VolleyError
                // itself is only printed.
                error.printStackTrace();
                if(listener != null) {
                    listener.onError("请求网络失败");
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestData obj = param.getParam();
                Map<String, String> map = new HashMap<String, String>();
                // A null RequestData yields an empty form body rather than an error.
                if(obj != null) {
                    map.put("requestData", JSON.toJSONString(obj));
                }
                return map;
            }

        };
        request.setTag(param.getTag());
        if(queue == null) {
            queue = getQueue();
        }
        queue.add(request);

        return request;
    }

    public static void cancelRequest(RequestQueue queue, String tag) {
        // A null tag is ignored rather than passed to cancelAll, and the shared queue is only
        // created here if a tag is given.
        if(tag != null) {
            if(queue == null) {
                queue = getQueue();
            }
            queue.cancelAll(tag);
        }
    }

}
