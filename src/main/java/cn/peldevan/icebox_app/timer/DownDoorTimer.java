/*
 * Lazily built singleton DoorTimer; the first getInstance call creates it, and the base
 * constructor registers it with MyTimer.
 */
package cn.peldevan.icebox_app.timer;

/**
 * Description:冰箱下门计时器
 */
public class DownDoorTimer extends DoorTimer {
    private static DownDoorTimer mInstance;

    private DownDoorTimer() {
    }

    public static DownDoorTimer getInstance() {
        if (mInstance == null) {
            mInstance = new DownDoorTimer();
        }
        return mInstance;
    }
}
