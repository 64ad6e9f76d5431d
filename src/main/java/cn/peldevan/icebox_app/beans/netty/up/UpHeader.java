/*
 * Builds a command header whose values are all fixed when the object is created. There are no
 * setters, so a header that is kept and reused carries its old time.
 */
package cn.peldevan.icebox_app.beans.netty.up;

import cn.peldevan.icebox_app.AppBasic;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 控制指令的报文头：时间戳和已配对设备的 MAC
 */
public class UpHeader {

    /**
     * The timestamp is the creation time, formatted in the device's default time zone.
     */
    private String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /**
     * The MAC is read once, at construction, so a later change in AppBasic is not reflected here.
     */
    private String devicecode = AppBasic.getInstance().mMacAddress;
    private int ver = 1;
    private String sign = "signer";

    public String getTimestamp() {
        return timestamp;
    }

    public String getDevicecode() {
        return devicecode;
    }

    public int getVer() {
        return ver;
    }

    public String getSign() {
        return sign;
    }
}
