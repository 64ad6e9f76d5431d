/*
 * Each run is one connection attempt: it builds its own Netty NIO event loop group, connects to
 * host and port, and blocks the calling thread until the channel closes or the attempt fails, then
 * frees the group. Incoming bytes are cut at newlines, decoded to strings, watched for idle time
 * and handed to a message handler picked by device type. That handler receives the context and the
 * service's Handler.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.peldevan.icebox_app.util.ConstantUtil;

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
import java.util.TimerTask;

public class NettySocket extends TimerTask {
    private final String TAG = "NettySocket";
    private String host;
    private int port;
    private NettyMessageHandler messageHandler;
    private Context context;
    private Handler mHandler;

    public NettySocket(String host, int port, Context context, Handler handler) {
        this.host = host;
        this.port = port;
        this.context = context;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        Log.d(TAG, "----->开始连接");
        startSocket();
        Log.d(TAG, "----->断开连接，10s后重连");
    }

    private void startSocket() {
        // A fresh group is made for each attempt and shut down in finally, so repeated reconnects
        // don't accumulate threads.
        EventLoopGroup group = new NioEventLoopGroup(); // 配置客户端NIO线程组
        try {
            final Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(group);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) throws Exception {
                    ByteBuf delimiter = Unpooled.copiedBuffer("\n".getBytes());
                    // Frames end at a newline, which is stripped; 8192 bytes without a newline
                    // fail with a decoder error.
                    socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(8192, delimiter));
                    // Decodes each frame with the platform default charset.
                    socketChannel.pipeline().addLast(new StringDecoder());
                    //60秒钟收不到报文且没有进行读写操作则认为通道异常
                    // Added before the message handler, so that handler receives its idle events.
                    socketChannel.pipeline().addLast("idleStateHandler", new IdleStateHandler(60, 60, 60));
                    // If DEVICE_TYPE matches neither type, no message handler is added.
                    if (ConstantUtil.FRIDGE_TYPE.equals(ConstantUtil.DEVICE_TYPE)) {
                        socketChannel.pipeline().addLast("messageHandler", new NettyFridgeMessageHandler(context, mHandler));
                    } else if (ConstantUtil.WASHER_TYPE.equals(ConstantUtil.DEVICE_TYPE)) {
                        socketChannel.pipeline().addLast("messageHandler", new NettyMessageHandler(context, mHandler));
                    }
                }
            });
            // sync waits for the connect and throws its failure, such as a refused connection,
            // into the catch below.
            ChannelFuture channelFuture = bootstrap.connect(new InetSocketAddress(host, port)).sync();
            channelFuture.channel().closeFuture().sync();
        } catch (InterruptedException e) {
            Log.e(TAG, "----->InterruptedException:" + e.getMessage());
            e.printStackTrace();
            // Restores the interrupt flag that the exception cleared.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e(TAG, "----->Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            group.shutdownGracefully();
        }
    }
}
