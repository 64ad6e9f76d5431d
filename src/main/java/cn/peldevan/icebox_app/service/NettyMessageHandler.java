/*
 * Turns washing-machine replies on a Netty channel into status events, global ConstantUtil flags
 * and error or power-down dialogs, and keeps the link alive with a 40-second heartbeat.
 * channelActive clears the network-break flag, publishes the context through AppBasic and runs the
 * first-connect work. channelRead ignores the exact text {"code":0} and parses every other message
 * as ReportResultDto. A 101 reply builds one StatusSettingEvent from srcode and arcode, while a
 * 404 queues a delayed POWER_WHAT on the service Handler, which any later reply cancels.
 * channelInactive resets the status flags and posts an all-off status.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.WashingErrorActivityDialog;
import cn.peldevan.icebox_app.WashingPowerDownActivityDialog;
import cn.peldevan.icebox_app.dto.ErrorDto;
import cn.peldevan.icebox_app.dto.ReportResultDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.model.ControlModel;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.concurrent.TimeUnit;

public class NettyMessageHandler extends ChannelInboundHandlerAdapter {

    private final String       TAG = "NettyMessageHandler";
    private       Context      mContext;
    private       Handler      mHandler;
    /**
     * Null means no heartbeat is scheduled. channelActive schedules only while it is null, so
     * repeated activations of one instance never stack repeating tasks.
     */
    private volatile ScheduledFuture<?> heartBeatFuture;
    public NettyMessageHandler(Context context, Handler handler) {
        this.mContext = context;
        // mHandler may be null. In that case a 404 shows the power-down dialog directly instead of
        // queuing POWER_WHAT.
        this.mHandler = handler;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        Log.i(TAG, "------>messageHandler: channelActive");
        // Cleared here and set in channelInactive, so the flag tells whether the most recent
        // channel event was a disconnect.
        ConstantUtil.isBreakFromNet         = false;
        // Shared slot that other code uses to send commands. closeConnection also closes through
        // it, and NettyFridgeMessageHandler writes it too.
        AppBasic.getInstance().mConn        = ctx;
        if (heartBeatFuture == null) {
            // The first heartbeat goes out immediately (delay 0), then one every 40 s until
            // cancelFuture cancels it.
            heartBeatFuture = ctx.executor().scheduleAtFixedRate(new HeartBeatTask(ctx), 0, 40, TimeUnit.SECONDS);    //心跳包，每40s发送一次
        }
        ControlModel.getInstance().firstToConnectServer();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        Log.i(TAG, "------>channelRead：" + this.toString() + msg.toString());

        /* -------------- 来自服务器端的消息，忽略{"code":0} ----------------- */
        if (msg == null || !"{\"code\":0}".equals(msg.toString())) {
            // Only messages other than the exact text {"code":0} reach here. The match is literal,
            // so a spaced variant is parsed like any reply. Any such message cancels a pending
            // POWER_WHAT queued by a 404 below. For example, a 404 followed by another reply 2 s later
            // shows no power-down prompt.
            if (mHandler != null)   { mHandler.removeMessages(NettyService.POWER_WHAT); }
            Gson gson = new Gson();
            // Text that is not valid JSON makes Gson throw, and Netty passes that exception to
            // exceptionCaught, which closes the connection.
            ReportResultDto reportResultDto = gson.fromJson(String.valueOf(msg), new TypeToken<ReportResultDto>(){}.getType());

            switch (reportResultDto.code) {
                case 101:               //成功
                    // These four start false on every reply, and only the checks below can set
                    // them true. Fields not touched below keep the event's defaults.
                    Event.StatusSettingEvent    statusSettingEvent  = new Event.StatusSettingEvent();
                    statusSettingEvent.mKidsLock    = false;
                    statusSettingEvent.mDetergent   = false;
                    statusSettingEvent.mSound       = false;
                    statusSettingEvent.mIsPaused    = false;

                    // Exactly 24 entries are required. Any other length leaves working, lock,
                    // detergent, sound, wifi, power and time fields unset and the globals
                    // unchanged, while the fault and mode checks below still run.
                    if (reportResultDto.srcode != null && reportResultDto.srcode.length == 24) {
                        // srcode[7] of "4", "9" or "10" counts as working, and any value but "0"
                        // counts as powered. For example, "9" sets mIsWorking, mIsPaused and
                        // mPower, while "0" leaves all three false.
                        if (reportResultDto.srcode[7].equals("4") || reportResultDto.srcode[7].equals("9") || reportResultDto.srcode[7].equals("10")) {      //如果洗衣机处于工作模式
                            statusSettingEvent.mIsWorking   = true;
                        }
                        else {
                            statusSettingEvent.mIsWorking   = false;
                        }
                        if (reportResultDto.srcode[7].equals("9")) {                        //判断是否属于暂停模式
                            statusSettingEvent.mIsPaused = true;
                        }
                        // srcode[20] carries two settings: "2" means child lock, "4" sound, and
                        // "6" both. So "6" sets mKidsLock and mSound, while "0" sets both globals
                        // false.
                        if (reportResultDto.srcode[20].equals("2") || reportResultDto.srcode[20].equals("6")) {  //童锁
                            statusSettingEvent.mKidsLock    = true;
                            ConstantUtil.isChildLock        = true;
                        }
                        else {
                            ConstantUtil.isChildLock        = false;
                        }
                        if (reportResultDto.srcode[21].equals("16")) {                      //洗涤剂状态
                            statusSettingEvent.mDetergent   = true;
                            ConstantUtil.isDetergent        = true;
                        }
                        else {
                            ConstantUtil.isDetergent        = false;
                        }
                        if (!reportResultDto.srcode[2].equals("256")) {                     //Wifi状态
                            statusSettingEvent.mWifi        = true;
                            ConstantUtil.isWifi             = true;
                        }
                        else {
                            ConstantUtil.isWifi             = false;
                        }
                        if (reportResultDto.srcode[20].equals("4") || reportResultDto.srcode[20].equals("6")) { //声音
                            statusSettingEvent.mSound       = true;
                            ConstantUtil.isSound            = true;
                        }
                        else {
                            ConstantUtil.isSound            = false;
                        }
                        // Remaining hour and minute are copied as strings only when neither equals
                        // "256", so both are taken or neither is. The totals below follow the same
                        // rule with indexes 22 and 23.
                        if (!reportResultDto.srcode[5].equals("256") && !reportResultDto.srcode[6].equals("256")) {  //剩余时间
                            statusSettingEvent.mHour        = reportResultDto.srcode[5];
                            statusSettingEvent.mMin         = reportResultDto.srcode[6];
                        }
                        if (!reportResultDto.srcode[22].equals("256") && !reportResultDto.srcode[23].equals("256")) {   //洗衣机总时间
                            statusSettingEvent.mTotalHour   = reportResultDto.srcode[22];
                            statusSettingEvent.mTotalMin    = reportResultDto.srcode[23];
                        }
                        if (!reportResultDto.srcode[7].equals("0")) {                       //电源状态
                            statusSettingEvent.mPower       = true;
                            ConstantUtil.isPower = true;
                        }
                        else {
                            ConstantUtil.isPower = false;
                        }
                        ConstantUtil.isWifi = true;
                        statusSettingEvent.mWifi = true;
                    }

                    /*
                     * 弹出错误对话框
                     */
                    if (reportResultDto.arcode != null && reportResultDto.arcode.length == 3) {
                        // Only arcode[0] is read, and only when arcode has exactly 3 entries.
                        // "256" and "0" open nothing, and any other code is looked up in
                        // ErrorDto.mErrorArr for the dialog title.
                        if (!reportResultDto.arcode[0].equals("256") && !reportResultDto.arcode[0].equals("0")) {
                            // The dialog is held back while isOpen is set and for 3000 ms after
                            // endWorkTime. For example, a fault reported 2 s after endWorkTime is
                            // dropped, not queued.
                            if (!WashMachineFixFaultWikiActivity.isOpen && System.currentTimeMillis() - ConstantUtil.endWorkTime > 3000) {
                                // A new ErrorDto is built for each fault, only for its mErrorArr
                                // lookup.
                                ErrorDto errorDto = new ErrorDto();
                                Intent it = new Intent(mContext, WashingErrorActivityDialog.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.putExtra("title", errorDto.mErrorArr.get(reportResultDto.arcode[0]));
                                mContext.startActivity(it);
                            }
                        }
                    }

                    /*
                     * 当前洗衣模式
                     */
                    if (reportResultDto.srcode != null && reportResultDto.srcode.length > 9 && !reportResultDto.srcode[9].equals("256")) {
                        if (reportResultDto.srcode[9].equals("255")) {
                            statusSettingEvent.mMode = "一键启动";
                        }
                        else if (reportResultDto.srcode[9].equals("2")) {
                            statusSettingEvent.mMode = "化纤";
                        }
                        else if (reportResultDto.srcode[9].equals("3")) {
                            statusSettingEvent.mMode = "羊毛";
                        }
                        else if (reportResultDto.srcode[9].equals("4")) {
                            statusSettingEvent.mMode = "棉麻";
                        }
                        else if (reportResultDto.srcode[9].equals("5")) {
                            statusSettingEvent.mMode = "轻柔";
                        }
                        else if (reportResultDto.srcode[9].equals("6")) {
                            statusSettingEvent.mMode = "衬衫";
                        }
                        else if (reportResultDto.srcode[9].equals("7")) {
                            statusSettingEvent.mMode = "羽绒";
                        }
                        else if (reportResultDto.srcode[9].equals("8")) {
                            statusSettingEvent.mMode = "内衣";
                        }
                        else if (reportResultDto.srcode[9].equals("10")) {
                            statusSettingEvent.mMode = "牛仔";
                        }
                        else if (reportResultDto.srcode[9].equals("14")) {
                            statusSettingEvent.mMode = "快洗";
                        }
                        else if (reportResultDto.srcode[9].equals("16")) {
                            statusSettingEvent.mMode = "空气洗";
                        }
                        else if (reportResultDto.srcode[9].equals("19")) {
                            statusSettingEvent.mMode = "漂+脱";
                        }
                        else if (reportResultDto.srcode[9].equals("22")) {
                            statusSettingEvent.mMode = "单脱水";
                        }
                        else if (reportResultDto.srcode[9].equals("23")) {
                            statusSettingEvent.mMode = "桶清洁";
                        }
                        else if (reportResultDto.srcode[9].equals("24")) {
                            statusSettingEvent.mMode = "家纺";
                        }
                        else if (reportResultDto.srcode[9].equals("25")) {
                            statusSettingEvent.mMode = "童装";
                        }
                        else if (reportResultDto.srcode[9].equals("26")) {
                            statusSettingEvent.mMode = "单烘干";
                        }
                    }
                    // Both events are posted on every 101 reply, whether or not srcode or arcode
                    // was usable.
                    EventBus.getDefault().post(statusSettingEvent);
                    Event.WashCommunicatingEvent wce = new Event.WashCommunicatingEvent();
                    wce.isFinish = true;
                    EventBus.getDefault().post(wce);
                    break;
                case 404:
                    if (mHandler != null) {
                        // With a Handler, the prompt waits DELAY (3000 ms) and is cancelled by any
                        // following reply (see removeMessages above). Without one, it shows at
                        // once unless the app is in the background.
                        mHandler.sendEmptyMessageDelayed(NettyService.POWER_WHAT, NettyService.DELAY);
                    }
                    else {
                        // The background check applies only on this path without a Handler.
                        if(!ConstantUtil.isBackground) {
                            Intent it = new Intent(mContext, WashingPowerDownActivityDialog.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(it);
                        }
                    }
                    break;
                // Other codes do nothing beyond the POWER_WHAT removal above.
                default:
                    break;
            }
        }


    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.i(TAG, "----->messageHandler: break");
        cancelFuture(heartBeatFuture);              //断开后取消心跳包计数器，并关闭连接
        // Closes the shared mConn rather than the ctx argument.
        closeConnection(AppBasic.getInstance().mConn);
        // mIsWorking, mIsPaused, mMode and the time fields are not set here, so they keep the
        // event's defaults.
        Event.StatusSettingEvent    statusSettingEvent  = new Event.StatusSettingEvent();
        statusSettingEvent.mKidsLock    = false;
        statusSettingEvent.mDetergent   = false;
        statusSettingEvent.mSound       = false;
        statusSettingEvent.mWifi        = false;
        statusSettingEvent.mPower       = false;
        // Stays true until the next channelActive clears it.
        ConstantUtil.isBreakFromNet     = true;
        ConstantUtil.isChildLock        = false;
        ConstantUtil.isDetergent        = false;
        ConstantUtil.isSound            = false;
        ConstantUtil.isWifi             = false;
        ConstantUtil.isPower            = false;
        // Subscribers receive one status with lock, detergent, sound, wifi and power all false.
        EventBus.getDefault().post(statusSettingEvent);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // From NettySocket's idleStateHandler: 60 s idle means the channel is dead.
        if (evt instanceof IdleStateEvent) {
            // Closing makes Netty fire channelInactive, which cancels the heartbeat and resets the
            // flags.
            closeConnection(AppBasic.getInstance().mConn);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The superclass forwards the exception to the next handler before this handler logs it
        // and closes.
        super.exceptionCaught(ctx, cause);
        Log.e(TAG, "----->exception:" + cause.getMessage());
        cancelFuture(heartBeatFuture);
        closeConnection(AppBasic.getInstance().mConn);
    }
    /* ----------------- netty util -----------------*/
    public void cancelFuture(ScheduledFuture<?> future) {
        // Works on the heartBeatFuture field. cancel(true) stops the repeating task, and setting
        // null lets the next channelActive schedule again.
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
     * Each run fetches the ControlModel singleton and sends one heartbeat.
     */
    private class HeartBeatTask implements Runnable {

        private final ChannelHandlerContext ctx;

        public HeartBeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            //处理心跳包
            ControlModel.getInstance().sendHeartBeat();
        }
    }
}
