/*
 * Turns fridge replies arriving on a Netty channel into app events, error dialogs and door alerts,
 * and keeps the connection alive with a heartbeat. channelActive publishes the channel context
 * through AppBasic so other code can send commands, starts a heartbeat that calls
 * ControlModel.sendHeartBeat every 40 seconds, and runs the first-connect work. channelRead parses
 * each message as JSON into ReportResultDto. A 101 reply is read for its status array (srcode) and
 * alarm array (arcode), and a 404 reply opens the power-down dialog. Disconnects, idle events and
 * exceptions all close the shared context, and disconnects and exceptions also cancel the
 * heartbeat so that a later channelActive can schedule a fresh one.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.FridgeErrorActivityDialog;
import cn.peldevan.icebox_app.WashingPowerDownActivityDialog;
import cn.peldevan.icebox_app.dto.ReportResultDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.model.ControlModel;
import cn.peldevan.icebox_app.timer.DownDoorTimer;
import cn.peldevan.icebox_app.timer.LeftDoorTimer;
import cn.peldevan.icebox_app.timer.RightDoorTimer;
import cn.peldevan.icebox_app.timer.UpDoorTimer;
import cn.peldevan.icebox_app.util.ConstantUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each alarm constant is matched by string equality against the arcode entries of a 101 reply.
 * Codes "5" to "8" drive the four door timers, and every other constant adds a message to the
 * error list.
 */
public class NettyFridgeMessageHandler extends ChannelInboundHandlerAdapter {
    private final String LENGCANGSHI_WENDU = "1";
    private final String LENGDONGSHI_WENDU = "2";
    private final String LENGCANGSHI_HUASHUANG = "3";
    private final String LENGDONGSHI_HUASHUANG = "4";
    private final String LENGDONGSHIGAOWEN = "10";
    private final String TONGXIN = "0";
    private final String YUNBAOXIAN_QUESHUI = "9";
    private final String DOWN_DOOR_NOT_CLOSE = "8";
    private final String UP_DOOR_NOT_CLOSE = "7";
    private final String RIGHT_DOOR_NOT_CLOSE = "6";
    private final String LEFT_DOOR_NOT_CLOSE = "5";
    private final String TAG = "NettyFridgeMessageHandler";
    private Context mContext;
    private Handler mHandler;
    private ControlModel m_ControlModel;
    /**
     * Null means no heartbeat is scheduled. channelActive schedules only while it is null, so a
     * second activation of the same handler instance adds no second repeating task.
     */
    private volatile ScheduledFuture<?> heartBeatFuture;

    public NettyFridgeMessageHandler(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        // The ControlModel singleton is kept for the first-connect call and for every heartbeat
        // send.
        m_ControlModel = ControlModel.getInstance();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.i(TAG, "------>messageHandler: channelActive");
        /*
         * 为了方便其他场景能调用发送指令，所以将上下文信息放入AppBasic.getInstance().mConn
         */
        AppBasic.getInstance().mConn = ctx;
        // The first run starts at once (delay 0) and then repeats every 40 s on the channel's
        // event loop until cancelFuture cancels it.
        if (heartBeatFuture == null) {
            heartBeatFuture = ctx.executor().scheduleAtFixedRate(new HeartBeatTask(ctx), 0, 40, TimeUnit.SECONDS);    //心跳包，每40s发送一次
        }
        // Runs on every activation of this handler, so a reconnect repeats the first-connect work.
        m_ControlModel.firstToConnectServer();                  //第一次连接上服务器后进行的网络操作
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        Log.i(TAG, "------>channelRead：" + this.toString() + msg.toString());

        /* -------------- 来自服务器端的消息 ----------------- */
        Gson gson = new Gson();
        // The message's string form is parsed as one JSON object. Text that is not valid JSON
        // makes Gson throw, and Netty passes that exception to exceptionCaught, which closes the
        // connection.
        ReportResultDto reportResultDto = gson.fromJson(String.valueOf(msg), new TypeToken<ReportResultDto>() {
        }.getType());

        switch (reportResultDto.code) {
            case 101:
                //成功
                Log.i(TAG, Arrays.toString(reportResultDto.srcode));
                // At least 17 entries are needed because index 16 is read. A shorter or missing
                // srcode skips the status event, but the alarm array below is still handled.
                // Indexes 5 to 7 are not read here.
                if (reportResultDto.srcode != null && reportResultDto.srcode.length > 16) {
                    Event.RefrigeratorEvent refrigeratorEvent = new Event.RefrigeratorEvent();
                    // parseInt on indexes 0 to 4 throws NumberFormatException for non-numeric
                    // text. That happens before sudongTime is stored or any event is posted, so
                    // such a report changes nothing here.
                    refrigeratorEvent.refrigerator = Integer.parseInt(reportResultDto.srcode[0]);
                    refrigeratorEvent.freeze = Integer.parseInt(reportResultDto.srcode[1]);
                    refrigeratorEvent.smart_radiobutton = reportResultDto.srcode[8];
                    refrigeratorEvent.holiday_radiobutton = reportResultDto.srcode[9];
                    refrigeratorEvent.quick_cold_radiobutton = reportResultDto.srcode[10];
                    refrigeratorEvent.quick_freeze_radiobutton = reportResultDto.srcode[11];
                    refrigeratorEvent.sixth_sense = reportResultDto.srcode[12];
                    refrigeratorEvent.cb = reportResultDto.srcode[13];
                    refrigeratorEvent.rightVariable = Integer.parseInt(reportResultDto.srcode[3]);
                    refrigeratorEvent.leftVariable = Integer.parseInt(reportResultDto.srcode[2]);
                    refrigeratorEvent.zhibing = Integer.parseInt(reportResultDto.srcode[4]);
                    refrigeratorEvent.cbvariable = reportResultDto.srcode[14];
                    refrigeratorEvent.cbzhibing = reportResultDto.srcode[15];
                    // Stored in a global rather than on the event. "0" is replaced by "6", so
                    // srcode[16] of "0" yields "6" while "3" stays "3".
                    ConstantUtil.sudongTime = reportResultDto.srcode[16];
                    if ("0".equals(ConstantUtil.sudongTime)) {
                        ConstantUtil.sudongTime = "6";
                    }
                    EventBus.getDefault().post(refrigeratorEvent);
                }

                // A null or empty arcode skips this whole block, including the timers' stop calls.
                // A running door alert therefore continues until a later non-empty report lacks
                // that door's code.
                if (reportResultDto.arcode != null && reportResultDto.arcode.length != 0) {
                    Event.ErrorEvent errorEvent = new Event.ErrorEvent();                   //报错事件
                    ArrayList<String> errors = new ArrayList<>();
                    // Each check below runs once, so a code repeated in arcode adds its message
                    // only once.
                    List<String> arcodeList = Arrays.asList(reportResultDto.arcode);             //列表格式化错误码

                    // Messages are added in the order of these checks, not in arcode order. For
                    // example, arcode ["9","1"] lists the cold-room sensor fault before the water
                    // shortage.
                    if (arcodeList.contains(LENGCANGSHI_WENDU)) {
                        errors.add("冷藏室温度传感器故障");
                        Log.i(TAG, "--------->冷藏室温度传感器故障");
                    }
                    if (arcodeList.contains(LENGDONGSHI_WENDU)) {
                        errors.add("冷冻室温度传感器故障");
                        Log.i(TAG, "--------->冷冻室温度传感器故障");
                    }
                    if (arcodeList.contains(LENGCANGSHI_HUASHUANG)) {
                        errors.add("冷藏室化霜温度传感器故障");
                        Log.i(TAG, "--------->冷藏室化霜温度传感器故障");

                    }
                    if (arcodeList.contains(LENGDONGSHI_HUASHUANG)) {
                        errors.add("冷冻室化霜温度传感器故障");
                        Log.i(TAG, "--------->冷冻室化霜温度传感器故障");

                    }
                    if (arcodeList.contains(LENGDONGSHIGAOWEN)) {
                        errors.add("冷冻室高温");
                        Log.i(TAG, "--------->冷冻室高温");

                    }
                    if (arcodeList.contains(TONGXIN)) {
                        errors.add("彩屏与主控通信异常");
                        Log.i(TAG, "--------->彩屏与主控通信异常");

                    }
                    if (arcodeList.contains(YUNBAOXIAN_QUESHUI)) {
                        errors.add("云保鲜缺水");
                        Log.i(TAG, "--------->云保鲜缺水");

                    }
                    // Door codes start their timer with the message text instead of adding to
                    // errors. A report holding only door codes therefore opens no error dialog. A
                    // report without a door's code stops that door's timer and removes its alert.
                    if (arcodeList.contains(DOWN_DOOR_NOT_CLOSE)) {
                        DownDoorTimer.getInstance().start(mContext,"冷冻室下门未关闭");
                        Log.i(TAG, "--------->冷冻室下门未关闭");

                    } else {
                        DownDoorTimer.getInstance().stop();
                    }
                    if (arcodeList.contains(UP_DOOR_NOT_CLOSE)) {
                        UpDoorTimer.getInstance().start(mContext,"冷冻室上门未关闭");
                        Log.i(TAG, "--------->冷冻室上门未关闭");

                    } else {
                        UpDoorTimer.getInstance().stop();
                    }
                    if (arcodeList.contains(RIGHT_DOOR_NOT_CLOSE)) {
                        RightDoorTimer.getInstance().start(mContext,"冷藏室右门未关闭");
                        Log.i(TAG, "--------->冷藏室右门未关闭");

                    } else {
                        RightDoorTimer.getInstance().stop();
                    }
                    if (arcodeList.contains(LEFT_DOOR_NOT_CLOSE)) {
                        LeftDoorTimer.getInstance().start(mContext,"冷藏室左门未关闭");
                        Log.i(TAG, "--------->冷藏室左门未关闭");

                    } else {
                        LeftDoorTimer.getInstance().stop();
                    }

                    /* 如果有错误：错误界面已显示时发送事件，否则弹出错误对话框 */
                    if (errors.size() > 0) {
                        // errorActivityShow decides whether the list is posted to an error screen
                        // that is already open or passed as the "errors" extra to a new dialog.
                        errorEvent.mErrors = errors;
                        if (ConstantUtil.errorActivityShow) {
                            EventBus.getDefault().post(errorEvent);
                        } else {
                            Intent intent = new Intent(mContext, FridgeErrorActivityDialog.class);
                            // Starting an activity from a context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("errors", errorEvent.mErrors);
                            mContext.startActivity(intent);
                        }
                    }
                }
                break;
            // Opens the power-down dialog at once on every 404, with no delay and no background
            // check.
            case 404:
                Intent it = new Intent(mContext, WashingPowerDownActivityDialog.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(it);
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.i(TAG, "----->messageHandler: break");
        // Clearing heartBeatFuture lets the next channelActive schedule a new heartbeat.
        cancelFuture(heartBeatFuture);              //断开后取消心跳包计数器，并关闭连接
        // Closes the context stored in AppBasic.mConn rather than the ctx argument.
        // NettyMessageHandler writes the same slot in its channelActive.
        closeConnection(AppBasic.getInstance().mConn);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // From NettySocket's idleStateHandler: 60 s idle means the channel is dead.
        if (evt instanceof IdleStateEvent) {
            // Only closes here. Closing makes Netty fire channelInactive, which then cancels the
            // heartbeat.
            closeConnection(AppBasic.getInstance().mConn);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The superclass forwards the exception to the next handler in the pipeline before this
        // handler logs it and closes the connection.
        super.exceptionCaught(ctx, cause);
        Log.e(TAG, "----->exception:" + cause.getMessage());
        cancelFuture(heartBeatFuture);
        closeConnection(AppBasic.getInstance().mConn);
    }


    /* ----------------- netty util -----------------*/
    public void cancelFuture(ScheduledFuture<?> future) {
        // Works on the heartBeatFuture field. cancel(true) stops the repeating task, and a second
        // call does nothing because it finds null.
        Log.d(TAG, "------>cancelFuture");
        if (heartBeatFuture != null) {
            heartBeatFuture.cancel(true);
            heartBeatFuture = null;
        }
    }

    public void closeConnection(ChannelHandlerContext ctx) {
        Log.d(TAG, "------>closeConnection");
        // The null check covers a close that runs before any channelActive has set mConn.
        if (ctx != null) {
            ctx.close();
        }
    }

    /**
     * Each run sends one heartbeat through ControlModel, scheduled from channelActive.
     */
    private class HeartBeatTask implements Runnable {

        private final ChannelHandlerContext ctx;

        public HeartBeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            //处理心跳包
            m_ControlModel.sendHeartBeat();
        }
    }
}
