/*
 * Timer task that reuses one Client, built from the given address and handlers, and starts it on a
 * run only while it reports that it is not running.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.util.Log;

import java.util.TimerTask;

/**
 * Description:客户端重连任务
 */
public class ReconnectClientTask extends TimerTask {
    private final String TAG = "ReconnectClientTask";
    private Client client;
    private Context context;
    private String ip;
    private int port;
    private MessageHandler messageHandler;
    private HeartBeatHandler heartBeatHandler;


    public ReconnectClientTask(Context context, String ip, int port
            , MessageHandler messageHandler, HeartBeatHandler heartBeatHandler) {
        this.context = context;
        this.ip = ip;
        this.port = port;
        this.messageHandler = messageHandler;
        this.heartBeatHandler = heartBeatHandler;
        Log.d(TAG, "----->ip:" + this.ip + ", port:" + this.port);
        // Built once, so every reconnect attempt reuses the same Client object and its handlers.
        client = new Client(context, ip, port, messageHandler, heartBeatHandler);
    }


    @Override
    public void run() {
        if (!client.isRunning()) {
            Log.i(TAG, "----->正在尝试与服务器连接......");
            try {
                client.run();
            } catch (Exception e) {
                Log.i(TAG, "----->与服务器断开连接，尝试20秒后与服务器重新连接......");
                Log.e(TAG, "----->Exception:" + e.getMessage());
            }
        }
    }
}
