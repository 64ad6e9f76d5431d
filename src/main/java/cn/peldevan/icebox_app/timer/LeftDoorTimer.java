/*
 * Single DoorTimer instance for this door, created on the first getInstance call and then
 * registered with MyTimer by the base constructor.
 */
package cn.peldevan.icebox_app.timer;

/**
 * Description:冷藏左门计时器
 */
public class LeftDoorTimer extends DoorTimer {


    private static LeftDoorTimer mInstance;

    private LeftDoorTimer() {
    }

    public static LeftDoorTimer getInstance() {
        if (mInstance == null) {
            mInstance = new LeftDoorTimer();
        }
        return mInstance;
    }
}
