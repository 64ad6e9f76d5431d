/*
 * Reads the app's own package info and the Wi-Fi connection info. Each getter returns a fallback,
 * 0 or "", instead of null, so callers can use the result directly.
 */
package cn.peldevan.icebox_app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SystemUtils {

    /**
     * 本应用的版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 本机 Wi-Fi 的 MAC 地址，取不到时为 ""
     */
    public static String getMac(Context context) {
        // The Wi-Fi service is taken from the application context, as Android expects for this
        // service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // A missing manager, connection info or MAC address all give "".
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; the lookup uses the app's own package
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
