/*
 * Groups plain data holders that are passed around as events. Each nested static class only
 * carries public fields or constructor-filled values and has no behaviour of its own. None of them
 * validates its input, and WashSettingEvent keeps the list it is given, so sender and receiver
 * share that same list instance.
 */
package cn.peldevan.icebox_app.event;

import java.util.ArrayList;

public class Event {

    /**
     * isAdd and isRemove are independent flags, and nothing here stops both from being true or
     * both false; mErrors stays null unless the sender assigns it.
     */
    public static class ErrorEvent {

        public boolean isAdd;
        public boolean isRemove;
        public ArrayList<String> mErrors;

    }


    /**
     * Every field is public and unset until the sender fills it, so the int fields read 0 and the
     * String fields read null when left unassigned.
     */
    public static class RefrigeratorEvent {

        public int refrigerator;
        public int freeze;
        public String quick_cold_radiobutton;
        public String quick_freeze_radiobutton;
        public String smart_radiobutton;
        public String holiday_radiobutton;
        public String sixth_sense;
        public int zhibing;
        public int leftVariable;
        public int rightVariable;
        public String cbvariable;
        public String cb;
        public String cbzhibing;

    }

    public static class StatusSettingEvent {
        // 开关
        public boolean mPower;
        // 剩余时间小时
        public String mHour;
        // 剩余时间分钟
        public String mMin;
        // 是否启停（暂停true,开始false）
        public boolean mIsPaused;
        // 是否在运作
        public boolean mIsWorking;
        // 声音
        public boolean mSound;
        // 无线
        public boolean mWifi;
        // 洗衣液
        public boolean mDetergent;
        // 儿童锁
        public boolean mKidsLock;
        // 总时间小时
        public String mTotalHour;
        // 模式
        public String mMode;
        // 总时间分钟
        public String mTotalMin;
    }

    /**
     * Stores the list reference passed to the constructor, and getItems returns that same list, so
     * a change made by either side is seen by the other.
     */
    public static class WashSettingEvent {

        private String mModeName;
        private ArrayList<String> mWashTime;

        public WashSettingEvent(ArrayList<String> washTime, String modeName) {
            this.mWashTime = washTime;
            this.mModeName = modeName;
        }

        public String getModeName() {
            return mModeName;
        }

        public ArrayList<String> getItems() {
            return mWashTime;
        }

    }

    public static class WashCommunicatingEvent {

        public boolean isFinish;

    }

}
