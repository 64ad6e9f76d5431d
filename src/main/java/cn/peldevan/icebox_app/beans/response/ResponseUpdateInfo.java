/*
 * Holds the update check answer as two plain strings. Nothing here checks them, so callers compare
 * needUpdate themselves.
 */
package cn.peldevan.icebox_app.beans.response;

/**
 * 版本检查的应答内容，needUpdate 为 "y" 时有新版本
 */
public class ResponseUpdateInfo {

    private String needUpdate;
    private String downloadLink;

    public String getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
