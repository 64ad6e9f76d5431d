/*
 * Process-wide one-second tick source. A background thread sleeps 1000 ms in an endless loop and
 * then posts an empty message, and the Handler delivers onTick(1000) to every registered listener
 * on the Handler's thread. start launches that thread once, and listeners may register before or
 * after it.
 */
package cn.peldevan.icebox_app.timer;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class MyTimer {
    private static MyTimer mInstance;
    private final int STEP = 1000;
    private boolean mStarted;
    private List<MyTimerListener> mListeners;
    /**
     * Bound to the looper of the thread that first calls getInstance, which must have one; ticks
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (MyTimerListener l : mListeners) {
                if (l != null) {
                    l.onTick(STEP);
                }
            }
        }
    };

    public interface MyTimerListener {
        void onTick(int step);
    }

    private MyTimer() {
        mStarted = false;
        mListeners = new ArrayList<>();
    }

    public static MyTimer getInstance() {
        if (mInstance == null) {
            mInstance = new MyTimer();
        }
        return mInstance;
    }

    public void start() {
        // Repeated calls never start a second thread, which would double the tick rate.
        if (!mStarted) {
            mStarted = true;
            new MyTimerThread().start();
        }
    }

    public void register(MyTimerListener l) {
        mListeners.add(l);
    }

    public void unregister(MyTimerListener l) {
        mListeners.remove(l);
    }

    private class MyTimerThread extends Thread {
        public MyTimerThread() {
            setName("MyTimerThread");
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    sleep(STEP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent even after an interrupted sleep, so the loop never stops ticking.
                mHandler.sendEmptyMessage(0);
            }
        }
    }
}
