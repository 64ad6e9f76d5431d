/*
 * Adds one int version to the common RequestParam fields; it is 0 until set.
 */
package cn.peldevan.icebox_app.beans.request;

/**
 * 版本检查的请求参数
 */
public class RequestAppUpdate extends RequestParam {

    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
