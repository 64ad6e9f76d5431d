/*
 * Request envelope whose JSON key order is fixed by the annotations, both for the envelope and for
 * the header. The header is filled either by the full constructor or, after the no-arg
 * constructor, by calcSign. Header exposes only getters, so only this class writes its fields.
 */
package cn.peldevan.icebox_app.beans.request;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.net.BaseQuery;

import com.alibaba.fastjson.annotation.JSONType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请求报文：header（时间戳、设备码、版本、签名）在前，data 在后。
 */
@JSONType(orders = {"header", "data", "offset", "pageSize"})
public class RequestData<T> {

    // Created by the initializer, so header is never null, even before the constructor body runs.
    private Header header = new Header();
    private T data;
    private int offset;
    private int pageSize;

    // Leaves every header field null; calcSign must run before sending.
    public RequestData() {
    }

    public RequestData(String timestamp, String deviceCode, String ver, String sign, T data) {
        header.timestamp = timestamp;
        header.deviceCode = deviceCode;
        header.ver = ver;
        header.sign = sign;
        this.data = data;
    }

    /**
     * 用当前时间和本机信息填写 header，签名用 BaseQuery.sign。
     */
    public void calcSign() {
        // The same timestamp string is both sent and signed, so it must not be reformatted between
        // these two lines.
        header.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        header.deviceCode = AppBasic.getInstance().mSelfDeviceCode;
        header.ver = AppBasic.getInstance().mSelfVerName;
        header.sign = BaseQuery.sign(header.timestamp);
    }

    public Header getHeader() {
        return header;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    // offset and pageSize stay 0 unless set, and they are serialized even then.
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @JSONType(orders = {"timestamp", "deviceCode", "ver", "sign"})
    public static class Header {
        private String timestamp;
        private String deviceCode;
        private String ver;
        private String sign;

        public String getTimestamp() {
            return timestamp;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getVer() {
            return ver;
        }

        public String getSign() {
            return sign;
        }
    }
}
