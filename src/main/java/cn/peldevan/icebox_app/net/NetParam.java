/*
 * Carries the URL, form payload and cancel tag for one HttpRequest.postRequest call. The tag
 * defaults to NetParam, so requests built without an explicit tag share it for cancellation.
 */
package cn.peldevan.icebox_app.net;

import cn.peldevan.icebox_app.beans.request.RequestData;

public class NetParam {

    private String tag = "NetParam";
    private String url;
    private RequestData param;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestData getParam() {
        return param;
    }

    public void setParam(RequestData param) {
        this.param = param;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
