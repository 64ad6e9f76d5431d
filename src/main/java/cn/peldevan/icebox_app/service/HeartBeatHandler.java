/*
 * Keeps the connection alive and reacts when it drops. When the channel becomes active it
 * schedules a heartbeat line every 40 s on the channel's own event loop. Every read clears the
 * shared disconnect flag; the server's heartbeat reply is dropped and every other string goes on
 * to the next handler. On disconnect or read/write idle it cancels the heartbeat schedule and
 * closes the connection stored in AppBasic, and on an exception it also restarts MyService. One
 * instance serves every reconnect, so heartBeatFuture only ever refers to the latest connection's
 * schedule.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.util.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.concurrent.TimeUnit;

@ChannelHandler.Sharable
public class HeartBeatHandler extends ChannelInboundHandlerAdapter
{
	private final String TAG="HeartBeatHandler";
	private Context mContext;
    private volatile ScheduledFuture<?> heartBeatFuture;

    public HeartBeatHandler(Context context) 
    {
        mContext=context;
    }

    @Override
    public void channelActive(final ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The schedule below starts with delay 0, so one heartbeat goes out as soon as the channel
        // is active and then every 40 s, inside the 60 s idle limits set in Client.
        Log.i(TAG,"----->heartBeatHandler active");
        //假如是断开链接的以后再连上来的，设为false
    	ConstantUtil.isBreakFromNet=false;
    	//40秒发一次心跳
        heartBeatFuture=ctx.executor().scheduleAtFixedRate(new HeartBeatTask(ctx), 0, 40, TimeUnit.SECONDS);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception 
    {
    	//假如是断开链接的以后再连上来的，设为false
    	ConstantUtil.isBreakFromNet=false;
    	
    	String str=(String)msg;
    	// msg is a String because StringDecoder runs earlier in the pipeline; the exact text
    	// {"code":0} is consumed here and never reaches MessageHandler.
    	if((str!=null)&&(!str.equals("{\"code\":0}")))
    	{
    		//返回信息给下级处理
    		ctx.fireChannelRead(msg);
    	}
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception 
    {
    	super.channelInactive(ctx);
        
        //断开连接，弹出提示；Netty线程没有Looper，要在主线程弹出
        final Context appContext=mContext.getApplicationContext();
        // Netty threads have no Looper, so the toast is posted to the main looper; the application
        // context is captured final for the anonymous Runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(appContext, "与服务器断开连接，稍后重连", Toast.LENGTH_SHORT).show();
            }
        });
        
    	//断开链接，设为true
    	ConstantUtil.isBreakFromNet=true;
    	
    	Log.d(TAG, "----->heartBeatHandler break");
        
        //cancel the heartbeat task
    	cancelFuture(heartBeatFuture);
    	// Closes the context that MessageHandler stored on connect; closing a channel that is
    	// already closed has no further effect in Netty.
    	closeConnection(AppBasic.getInstance().mConn);
    }
    
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception 

    {
        // Comes from the IdleStateHandler added in Client (60 s read, write and all idle);
        // ALL_IDLE events fall through with no action.
        if (evt instanceof IdleStateEvent) 
        {
        	IdleStateEvent e = (IdleStateEvent) evt;
        	//假如超过60秒没读到数据，就断开连接
        	if (e.state() == IdleState.READER_IDLE) 
        	{
        		closeConnection(AppBasic.getInstance().mConn);
        		
        		cancelFuture(heartBeatFuture);
        	} 
        	else if (e.state() == IdleState.WRITER_IDLE) 
        	{
        		cancelFuture(heartBeatFuture);

        		closeConnection(AppBasic.getInstance().mConn);
        	}
        }
    }
    
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception 
    {
    	Log.e(TAG, "----->exception:"+cause.getMessage());
    	
    	cancelFuture(heartBeatFuture);
    	
        // Passes the exception to MessageHandler, whose exceptionCaught also closes the connection
        // and restarts MyService.
        ctx.fireExceptionCaught(cause);
    	
    	Intent intentService=new Intent(mContext,MyService.class);
		// Stopping and then starting MyService runs its onDestroy, which cancels the reconnect
		// timer, and then its onCreate, which schedules a new one.
		mContext.stopService(intentService);
		mContext.startService(intentService);
    }
    
    private class HeartBeatTask implements Runnable 
    {
        private final ChannelHandlerContext ctx;
        public HeartBeatTask(final ChannelHandlerContext ctx) 
        {
            this.ctx = ctx;
        }
        @Override
        public void run() 
        {
            // Ends in a newline, the same terminator the pipeline uses to split inbound messages;
            // a new buffer is built for every send.
            ByteBuf heartbeat_buffer=Unpooled.copiedBuffer("{\"code\":1}\n", CharsetUtil.UTF_8);
            ctx.writeAndFlush(heartbeat_buffer);
        }
    }
    
    public void cancelFuture(ScheduledFuture<?> future) 
    {
        if (future != null) 
        {
        	// cancel(true) stops further runs of the fixed-rate task; a null future, before any
        	// channelActive, is skipped.
        	future.cancel(true);
        }
    }
    
    public void closeConnection(ChannelHandlerContext ctx) 
    {
        if (ctx != null) 
        {
            // Closing through the context closes the whole channel, which then fires
            // channelInactive on both handlers.
            ctx.close();
        }
    }
}
