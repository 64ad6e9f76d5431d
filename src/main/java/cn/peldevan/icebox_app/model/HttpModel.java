/*
 * Base for models that call the HTTP API. startRequest wraps the caller's parameters and paging
 * values in a RequestData, signs it, and hands it to HttpRequest on its shared Volley queue under
 * this model's tag. Setting the tag before starting requests lets cancelRequest later drop all of
 * them.
 */
package cn.peldevan.icebox_app.model;

import android.text.TextUtils;

import cn.peldevan.icebox_app.beans.request.RequestData;
import cn.peldevan.icebox_app.beans.request.RequestParam;
import cn.peldevan.icebox_app.net.HttpRequest;
import cn.peldevan.icebox_app.net.INetListener;
import cn.peldevan.icebox_app.net.NetParam;

public class HttpModel extends Model{

    private String m_RequestTag;

    public HttpModel() {

    }

    public void setRequestTag(String tag) {
        this.m_RequestTag = tag;
    }

    protected void startRequest(String url, RequestParam param, int offset, int pageSize,  INetListener netListener) {
        if(TextUtils.isEmpty(url)) {
            throw new RuntimeException("url不能为空");
        }
        RequestData data = new RequestData();
        data.setData(param);
        data.setOffset(offset);
        data.setPageSize(pageSize);
        data.calcSign();
        NetParam netParam = new NetParam();
        netParam.setTag(m_RequestTag);
        netParam.setParam(data);
        netParam.setUrl(url);
        HttpRequest.postRequest(null, netParam, netListener);
    }

    protected void startRequest(String url, RequestParam param, INetListener netListener) {
        startRequest(url, param, 0, 0, netListener);
    }

    /**
     * If no tag was ever set, HttpRequest.cancelRequest receives null and skips the cancel, so
     * nothing is cancelled.
     */
    protected void cancelRequest() {
        HttpRequest.cancelRequest(null, m_RequestTag);
    }

}
