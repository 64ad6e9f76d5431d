package cn.peldevan.icebox_app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.R;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;

import java.util.Timer;

/**
 * Holds the reconnect timer that builds Client connections to the server address from resources.
 */
public class MyService extends Service 
{
	private NettySocket socket;
	private EventLoopGroup group;
	private Timer clientTimer;

	public Context context;
	private String ip;
	private int port;

	public class LocalBinder extends Binder 
	{
		public MyService getService() 
		{
			return MyService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) 
	{
		return mBinder;
	}
	
	@Override
	public void onStart(Intent intent, int startId) 
	{
		System.out.println("service_start");
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		System.out.println("service_destroy");
		
		//关掉连接
		stopConnectionClient();
		
		socket = null;
	}

	@Override
	public void onCreate() 
	{
		System.out.println("service_create");
		
		super.onCreate();
		//仅仅是给ip和端口设值
		ip = getResources().getString(R.string.server_ip);
		port = getResources().getInteger(R.integer.server_port);
		
		// Runs the task at once, then every 20000 ms = 20 seconds. The same two handler instances
		// (both @Sharable) are passed to every reconnect made by this task.
		clientTimer = new Timer("Client Reconnect Timer");
		ReconnectClientTask connectTask = new ReconnectClientTask(this, ip, port,new MessageHandler(getApplicationContext()),new HeartBeatHandler(getApplicationContext()));
		//20秒执行一次，假如还是没连接上的话
		clientTimer.schedule(connectTask, 0, 20000);
	}
	
	/**
	 * 关闭连接的线程组
	 * **/
    public void stopConnectionClient()
    {
    	clientTimer.cancel();
    	// The connection's own event loop group is the client's, and it ends when the line closes.
    	closeConnection(AppBasic.getInstance().mConn);
    	if(group!=null)
    	{
    		group.shutdownGracefully();
    	}
    }
    
    /**
     * 关闭连接
     * **/
    public void closeConnection(ChannelHandlerContext ctx)
    {
        if (ctx != null)
        {
            ctx.close();
        }
    }
}
