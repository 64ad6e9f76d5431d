/*
 * Connects to a TCP server with Netty and blocks the calling thread until that connection closes.
 * Each channel's pipeline cuts incoming bytes at newlines, turns them into strings and raises idle
 * events after 60 s. It then passes them through the shared heartbeat handler and then the message
 * handler. The running flag lets a caller check whether a connect attempt or a live connection is
 * in progress.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class Client 
{
	private final String TAG="Client";
	private Context context;
	private String host;
	private int port;
	/**
	 * Set true when run() starts and back to false in its finally block, whether connecting failed
	 * or the channel later closed.
	 */
	private boolean running=false;
	
	private MessageHandler messageHandler;
	private HeartBeatHandler heartBeatHandler;
	
	public Client(Context context,String host, int port,MessageHandler messageHandler,HeartBeatHandler heartBeatHandler)
	{
		this.context=context;
		this.host = host;
		this.port = port;
		this.messageHandler=messageHandler;
		this.heartBeatHandler=heartBeatHandler;
	}

	public void run()
	{
		running=true;
		// A fresh event loop group for every call, shut down in the finally block, so no threads
		// carry over between reconnects.
		EventLoopGroup workerGroup = new NioEventLoopGroup();
		try
		{
			Bootstrap b = new Bootstrap();
			b.group(workerGroup);
			b.channel(NioSocketChannel.class);
			b.handler(new ChannelInitializer<SocketChannel>()
			{
				@Override
				protected void initChannel(SocketChannel ch) throws Exception 
				{
					//每条消息以换行结尾，一次读取可能有多条，按分隔符拆开，避免粘包
					ByteBuf delimiter=Unpooled.copiedBuffer("\n".getBytes());
					// Frames over 8192 bytes without a newline raise an exception that reaches the
					// handlers' exceptionCaught; the newline itself is stripped from each frame.
					ch.pipeline().addLast(new DelimiterBasedFrameDecoder(1024*8,delimiter));
					//字符串解码器                   
					ch.pipeline().addLast(new StringDecoder());
					//指定长时间未连接的处理类
					ch.pipeline().addLast("idleStateHandler", new IdleStateHandler(60, 60, 60));
					// Order matters: the heartbeat handler sees each string first and forwards
					// only non-heartbeat replies to the message handler.
					ch.pipeline().addLast("heartBeatHandler", heartBeatHandler);
					//对网关数据进行实质的处理的handler
					ch.pipeline().addLast("messageHandler", messageHandler);
				}
			});

			SocketAddress address =new InetSocketAddress(host, port);
			ChannelFuture f =b.connect(address).sync();
			
			// Blocks here for the whole life of the connection; run() returns only after the
			// channel closes.
			f.channel().closeFuture().sync();
		} 
		catch (InterruptedException e) 
		{
			Log.e(TAG, "----->InterruptedException:"+e.getMessage());
			e.printStackTrace();
			// Restores the interrupt flag that the exception cleared, so the calling thread still
			// sees it.
			Thread.currentThread().interrupt();
		}
		catch (Exception e) 
		{
			Log.e(TAG, "----->Exception:"+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			running=false;
			
			workerGroup.shutdownGracefully();
		}
	}
	
	public boolean isRunning()
	{
		return running;
	}
}
