/*
 * Checks off the UI thread whether this app's own process is currently in the background, then
 * passes the answer to an optional listener on the UI thread. doInBackground scans the running
 * processes for the one named after the package; visible or foreground importance gives false, and
 * any other importance gives true.
 */
package cn.peldevan.icebox_app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class ProcessTask extends AsyncTask<String, Integer, Boolean> {

    private Context context;

    public ProcessTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The result depends on finding an entry whose process name equals the package name, so
        // the main process is the one that decides.
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // If no matching process is listed, the task reports false, the same answer as a
        // foreground process.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The listener must be set before the task finishes, because the result is delivered only
        // once, here.
        if (processCheckFinishedListener != null) {
            processCheckFinishedListener.OnProcessCheckFinished(result);
        }
    }


    IProcessCheckFinishedListener processCheckFinishedListener;

    public void setProcessCheckFinishedListener(IProcessCheckFinishedListener processCheckFinishedListener) {
        this.processCheckFinishedListener = processCheckFinishedListener;
    }

    public interface IProcessCheckFinishedListener {
        void OnProcessCheckFinished(boolean isBackground);
    }
}
