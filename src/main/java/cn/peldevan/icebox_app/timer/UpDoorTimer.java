/*
 * One lazily created DoorTimer for this door; creating it registers it with MyTimer through the
 * base constructor.
 */
package cn.peldevan.icebox_app.timer;

/**
 * Description:冰箱上门计时器
 */
public class UpDoorTimer extends DoorTimer {
    private static UpDoorTimer mInstance;

    private UpDoorTimer() {
    }

    public static UpDoorTimer getInstance() {
        if (mInstance == null) {
            mInstance = new UpDoorTimer();
        }
        return mInstance;
    }
}
