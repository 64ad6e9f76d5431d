/*
 * Holds process-wide static state for the app: fixed device type names, a polling interval in
 * milliseconds, preset strings, and mutable flags and timestamps that other classes read and write
 * directly, with no accessors or synchronization in between.
 */
package cn.peldevan.icebox_app.util;

import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so values last only as long as the process and reset to these
 * initializers on restart; DEVICE_TYPE starts as the fridge type and can be reassigned.
 */
public class ConstantUtil {

    /**
     * 联网状态判断
     */
    public static boolean isBreakFromNet = true;

    /**
     * 冰箱机型
     */
    public static final String FRIDGE_TYPE = "fridge";
    /**
     * 洗衣机机型
     */
    public static final String WASHER_TYPE = "washer";

    /**
     * 获得工作状态的间隔时间
     */
    public static final int INTERVAL_WORK = 3000;

    /**
     * 洗衣机Activity是否已启动
     */
    public static boolean washActivityStart = false;

    /**
     * 是否已检查应用更新
     */
    public static boolean isCheckAppUpdate = false;

    /**
     * 童锁
     */
    public static boolean isChildLock = false;

    /**
     * 洗衣液
     */
    public static boolean isDetergent = false;

    /**
     * 连接wifi状态
     */
    public static boolean isWifi = false;

    /**
     * 语音播报

     */
    public static boolean isSound = false;

    /**
     * 烘干开关
     */
    public static boolean isPower = false;
    /**
     * 启动时间
     */
    public static long startWorkTime = 0;
    /**
     * 结束时间
     */
    public static long endWorkTime = 0;

    /**
     * SharedPreferences SOUND值对应的名称
     */
    public static List<String> soundItems = Arrays.asList("静音", "铃声1", "铃声2");

    /**
     * 速冻时间
     */
    public static String sudongTime = "6";

    /**
     * 错误界面是否存在
     */
    public static boolean errorActivityShow = false;

    /**
     * 是否置于Back栈端
     */
    public static boolean isBackground = false;

    /**
     * 当前设备类型
     */
    public static String DEVICE_TYPE = FRIDGE_TYPE;
}
