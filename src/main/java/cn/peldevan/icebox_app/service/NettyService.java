/*
 * Keeps a TCP client link to the server named in the app resources for as long as the service
 * lives. onCreate makes a main-thread Handler and schedules a NettySocket on a Timer; each
 * NettySocket run connects and blocks until the link closes. The socket side reports back through
 * that Handler, and a POWER_WHAT message opens the power-down dialog. onDestroy cancels the timer
 * and closes the channel kept in AppBasic.mConn.
 */
package cn.peldevan.icebox_app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.WashingPowerDownActivityDialog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;

import java.util.Timer;

public class NettyService extends Service {
    private final String TAG = "NettyService";

    public Context context;
    private final IBinder mBinder = new LocalBinder();
    private String ip;
    private int port;
    private Timer clientTimer;
    private EventLoopGroup group;
    private Handler mHandler;
    public static final int POWER_WHAT = 1;
    public static final int DELAY = 1000 * 3;
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "------>service_start");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "------>service_onStartCommand");

        // If the process is killed, the system recreates the service and redelivers the last
        // Intent.
        return START_REDELIVER_INTENT;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "------>service_destroy");
        stopConnectionClient();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler uses the looper of the thread running onCreate, which is the
        // main thread, so messages sent from Netty threads are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case POWER_WHAT:
                        Intent it = new Intent(NettyService.this, WashingPowerDownActivityDialog.class);
                        // Required when an activity is started from a Service context rather than
                        // from an Activity.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        break;
                }
            }
        };
        Log.i(TAG, "------>service_create");
        ip = getResources().getString(R.string.server_ip);
        port = getResources().getInteger(R.integer.server_port);
        clientTimer = new Timer("Client Reconnect Timer");
        NettySocket connectTask = new NettySocket(ip, port, NettyService.this, mHandler);
        // All attempts run on the Timer's one thread. The first starts now, and each later one is
        // due 5 seconds after the previous one started, or at once if that session lasted longer.
        clientTimer.schedule(connectTask, 0, 5000);
    }

    public class LocalBinder extends Binder {
        public NettyService getService() {
            return NettyService.this;
        }
    }


    //终止客户端连接任务
    public void stopConnectionClient() {
        // Cancelling stops later attempts. Closing the live connection ends the attempt already
        // running, whose event loop group is shut down when the channel closes.
        clientTimer.cancel();
        // Clearing the shared field afterwards means a second call finds null and skips the close.
        closeConnection(AppBasic.getInstance().mConn);
        AppBasic.getInstance().mConn = null;
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    //关闭连接
    public void closeConnection(ChannelHandlerContext ctx) {
        if (ctx != null) {
            ctx.close();
        }
    }
}
