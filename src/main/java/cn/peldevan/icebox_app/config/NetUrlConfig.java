/*
 * Builds request addresses by joining the fixed host with each service path.
 */
package cn.peldevan.icebox_app.config;

/**
 * 存储所有接口参数.
 */
public class NetUrlConfig {

    private static final String HOST = "http://fridge.example:8100";

    // 升级信息
    public static final String APP_UPDATE_URL = HOST + "/service/appUpdate/checkAppVersion";
}
