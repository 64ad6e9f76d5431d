/*
 * Posts a feedback entry with name, contact, source and text to the comment service, using
 * BaseQuery's signed requestData form. sendFankui refreshes the timestamp and signature first,
 * because getParams reads them later, when Volley builds the body, and the timestamp also goes
 * into the Fankui payload. The reply is parsed as ResponseData with a String payload. A state
 * other than the success code, or any transport failure, reaches the listener's onError, while
 * success passes the payload to onSuccess.
 */
package cn.peldevan.icebox_app.net;

import android.content.Context;
import android.util.Log;

import cn.peldevan.icebox_app.net.entity.Fankui;
import cn.peldevan.icebox_app.beans.response.ResponseData;
import cn.peldevan.icebox_app.net.listener.ResponseDataListener;
import cn.peldevan.icebox_app.util.NetUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 意见反馈接口
 */
public class FankuiQuery extends BaseQuery {

	private final String TAG = "FankuiQuery";

	public FankuiQuery(Context context, RequestQueue queue, int pageSize) {
		super(context, queue, pageSize);
	}

	/**
	 * 提交意见反馈信息
	 */
	public void sendFankui(String name, String contact, String from,
						   String content, final ResponseDataListener listener) {

		initSign();

		StringRequest request = new StringRequest(Request.Method.POST,
				"http://fridge.vendor.example:8070/service/comment/add",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "----->response:" + response);

						ResponseData<String> rspData = JSON.parseObject(
								response, new TypeReference<ResponseData<String>>() {
								});

						// The constant is the receiver of equals, so a reply with no state counts
						// as a failure instead of throwing.
						if (!NetUtil.RESPONSE_CODE_SUCCESS.equals(rspData.getState())) {
							if (null != listener) {
								listener.onError(rspData.getMsg());
							}

						} else {
							if (null != listener) {
								listener.onSuccess(rspData.getData());
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (null != listener) {
					// Every transport failure is reported with the fixed ERROR_TIP text, and the
					// VolleyError details are discarded.
					listener.onError(ERROR_TIP);
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// The payload's title is always the literal text title, and the Fankui constructor
				// takes content before name, contact and source.
				return getQueryParams(new Fankui("title", content, name, contact, from, mTimestamp));
			}
		};

		startRequest(request);

	}

}
