/*
 * Stores and reads device and user profile values in private SharedPreferences. Each value has its
 * own preferences file, and that file uses the same string for its name and its key. Getters
 * return an empty string when nothing is stored, and the boolean returns false. Setters write with
 * commit(), so the disk write finishes before the call returns.
 */
package cn.peldevan.icebox_app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSaver {

    // SharedPreferences的NAME
    public static final String TUISONG = "tuisongdb";
    public static final String SOUND = "sounddb";
    public static final String BAOJING = "baojingdb";

    /**
     * Each tag serves as both the preferences file name and the key inside it, so changing a tag
     * orphans the values already saved under the old one.
     */
    private static final String TAG_BRAND = "tag_brand";
    private static final String TAG_DEVICETYPE = "tag_devicetype";
    private static final String TAG_TYPE = "tag_type";
    private static final String TAG_SUBMODEL = "tag_submodel";
    private static final String TAG_MAC = "tag_mac";
    private static final String TAG_USERNAME = "tag_username";
    private static final String TAG_USEREMAIL = "tag_useremail";
    private static final String TAG_USERPHONE = "tag_userphone";

    private static final String TAG_MIANDARAO = "tag_miandarao";

    // String
    public static String getBrand(Context context) {
        // When nothing has been saved, or the value was removed, this returns "" rather than null,
        // so callers can test for an empty string.
        SharedPreferences sp = context.getSharedPreferences(TAG_BRAND, Context.MODE_PRIVATE);
        return sp.getString(TAG_BRAND, "");
    }

    // String
    public static void setBrand(Context context, String brand) {
        SharedPreferences sp = context.getSharedPreferences(TAG_BRAND, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, so a later getBrand reads the new
        // value even from another preferences instance. Storing null removes the key, and the next
        // read then returns "".
        sp.edit().putString(TAG_BRAND, brand).commit();
    }

    // String
    public static String getDevicetype(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_DEVICETYPE, Context.MODE_PRIVATE);
        return sp.getString(TAG_DEVICETYPE, "");
    }

    // String
    public static void setDevicetype(Context context, String devicetype) {
        SharedPreferences sp = context.getSharedPreferences(TAG_DEVICETYPE, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_DEVICETYPE, devicetype).commit();
    }

    // String
    public static String getType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_TYPE, Context.MODE_PRIVATE);
        return sp.getString(TAG_TYPE, "");
    }

    // String
    public static void setType(Context context, String type) {
        SharedPreferences sp = context.getSharedPreferences(TAG_TYPE, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_TYPE, type).commit();
    }

    // String
    public static String getSubmodel(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_SUBMODEL, Context.MODE_PRIVATE);
        return sp.getString(TAG_SUBMODEL, "");
    }

    // String
    public static void setSubmodel(Context context, String submodel) {
        SharedPreferences sp = context.getSharedPreferences(TAG_SUBMODEL, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_SUBMODEL, submodel).commit();
    }

    // String
    public static String getMac(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_MAC, Context.MODE_PRIVATE);
        return sp.getString(TAG_MAC, "");
    }

    // String
    public static void setMac(Context context, String mac) {
        SharedPreferences sp = context.getSharedPreferences(TAG_MAC, Context.MODE_PRIVATE);
        // The MAC is stored exactly as given, with no format check, and getMac returns it
        // unchanged.
        sp.edit().putString(TAG_MAC, mac).commit();
    }

    // String
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USERNAME, Context.MODE_PRIVATE);
        return sp.getString(TAG_USERNAME, "");
    }

    // String
    public static void setUserName(Context context, String username) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USERNAME, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_USERNAME, username).commit();
    }

    // String
    public static String getUserEmail(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USEREMAIL, Context.MODE_PRIVATE);
        return sp.getString(TAG_USEREMAIL, "");
    }

    // String
    public static void setUserEmail(Context context, String useremail) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USEREMAIL, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_USEREMAIL, useremail).commit();
    }

    // String
    public static String getUserPhone(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USERPHONE, Context.MODE_PRIVATE);
        return sp.getString(TAG_USERPHONE, "");
    }

    // String
    public static void setUserPhone(Context context, String phone) {
        SharedPreferences sp = context.getSharedPreferences(TAG_USERPHONE, Context.MODE_PRIVATE);
        sp.edit().putString(TAG_USERPHONE, phone).commit();
    }


    public static boolean isMiandarao(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG_MIANDARAO, Context.MODE_PRIVATE);
        // Returns false until setMiandarao has stored a value.
        return sp.getBoolean(TAG_MIANDARAO, false);
    }

    public static void setMiandarao(Context context, boolean isMiandarao) {
        SharedPreferences sp = context.getSharedPreferences(TAG_MIANDARAO, Context.MODE_PRIVATE);
        // Like the string setters, this blocks until the write completes, so avoid calling it in
        // tight loops on the UI thread.
        sp.edit().putBoolean(TAG_MIANDARAO, isMiandarao).commit();
    }

}
