/*
 * Application subclass that stores itself as a process-wide singleton when it is created, caches
 * the app's version code and name and the value of SystemUtils.getMac as mSelfDeviceCode, and then
 * starts the shared MyTimer. Other code reads these public fields through getInstance(), which
 * returns null until onCreate has run.
 */
package cn.peldevan.icebox_app;

import android.app.Application;

import cn.peldevan.icebox_app.timer.MyTimer;
import cn.peldevan.icebox_app.util.SystemUtils;

import io.netty.channel.ChannelHandlerContext;

public class AppBasic extends Application {

    /**
     * Starts as null, and nothing in this class assigns it, so readers must handle null.
     */
    public  ChannelHandlerContext mConn = null;
    public String mMacAddress = "";
    public String mBrand = "";
    public String mDeviceType = "";
    public String mType = "";
    public String mSubModel = "";
    public String mModel = "";

    public String mSelfDeviceCode;   //自己设备code
    public String mSelfVerName; //自己版本名
    public int    mSelfVerCode; //自己版本号

    private static AppBasic  mInstance = null;

    public  AppBasic()
    {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        mSelfVerCode = SystemUtils.getVersionCode(this);
        mSelfVerName = SystemUtils.getVersionName(this);

        mSelfDeviceCode = SystemUtils.getMac(this);

        // Made here on the main thread, so the door timers' ticks arrive on the main looper.
        MyTimer.getInstance().start();

    }

    public  static  AppBasic getInstance()
    {
        return mInstance;
    }
}
