/*
 * Holds one DoorTimer with its own count for this door, made on the first getInstance call and
 * ticked by MyTimer.
 */
package cn.peldevan.icebox_app.timer;

/**
 * Description:冷藏右门计时器
 */
public class RightDoorTimer extends DoorTimer {

    private static RightDoorTimer mInstance;

    private RightDoorTimer() {
    }

    public static RightDoorTimer getInstance() {
        if (mInstance == null) {
            mInstance = new RightDoorTimer();
        }
        return mInstance;
    }
}
