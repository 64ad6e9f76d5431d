/*
 * Base for Volley queries that post one form field, requestData, holding a JSON envelope with a
 * timestamp, device code, app version, signature and the payload. A subclass calls initSign first
 * to refresh the shared timestamp and signature fields. It then builds a StringRequest whose
 * getParams calls getQueryParams, and queues it through startRequest.
 */
package cn.peldevan.icebox_app.net;

import android.content.Context;
import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.beans.request.RequestData;
import cn.peldevan.icebox_app.util.Md5Code;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseQuery {
	
	protected static final String ERROR_TIP = "网络不给力啊";
	
	protected Context mContext;
	protected RequestQueue mQueue;
	protected int mPageSize;// 分页大小
	/**
	 * Set by initSign in yyyy-MM-dd HH:mm:ss form using the device's default time zone, and null
	 * until initSign has run.
	 */
	protected String mTimestamp; // 时间戳
	protected String mSign=""; // 签名

	private static final String TAG = "BaseQuery";

	public BaseQuery(Context context, RequestQueue queue, int pageSize) {
		this.mContext = context;
		this.mQueue = queue;
		this.mPageSize = pageSize;
	}

	protected Map<String, String> getQueryParams(Object obj) {
		Map<String, String> map = new HashMap<String, String>();

		// Reads mTimestamp and mSign at the moment Volley asks for the body, so they hold whatever
		// the latest initSign call on this instance produced.
		RequestData<Object> reData = new RequestData<Object>(mTimestamp,
				AppBasic.getInstance().mSelfDeviceCode,
				AppBasic.getInstance().mSelfVerName, mSign, obj);
		String jsonStr = JSON.toJSONString(reData);

		Log.d(TAG, "----->" + jsonStr);

		map.put("requestData", jsonStr);

		return map;
	}
	
	protected void initSign(){
		// 获取时间戳
		mTimestamp = getFormatTime("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis());
		// 获取签名信息
		mSign = sign(mTimestamp);
	}

	/**
	 * 签名：时间戳、本机设备码和版本加盐的 MD5，HttpModel 的请求（RequestData.calcSign）也用它
	 */
	public static String sign(String timestamp) {
		// The exact timestamp string is part of the signed text, which is why getQueryParams sends
		// that same string next to mSign.
		String signSrc = "timestamp:"+timestamp
				+",deviceCode:"+AppBasic.getInstance().mSelfDeviceCode
				+",ver:"+AppBasic.getInstance().mSelfVerName
				+",YOUR_SIGN_SALT";
		try {
			return Md5Code.encodeMD5Hex(signSrc.getBytes("UTF8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On encoding failure the stack trace is printed and an empty signature is returned
			// instead of an exception.
			return "";
		}
	}

	protected void startRequest(StringRequest request) {
		mQueue.add(request);
	}

	/**
	 * A new SimpleDateFormat is built per call, using the default locale and time zone.
	 */
	private String getFormatTime(String pattern,long time){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date(time));
	}
	
}
