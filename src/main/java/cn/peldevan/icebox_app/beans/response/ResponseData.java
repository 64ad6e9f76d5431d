/*
 * Generic response envelope, filled through its setters. Callers check isSuccess before using
 * data.
 */
package cn.peldevan.icebox_app.beans.response;

import cn.peldevan.icebox_app.util.NetUtil;

/**
 * 应答报文：state 为 "000000" 时成功，msg 为说明，data 为内容。
 */
public class ResponseData<T> {

    private String state;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // equals is called on the constant, not on state, so a response with no state counts as a
        // failure instead of throwing.
        return NetUtil.RESPONSE_CODE_SUCCESS.equals(state);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
