/*
 * Handles the device status traffic once lines are framed and heartbeat replies filtered out. On
 * connect it stores the context in AppBasic as the shared connection and sends the start command.
 * That command is built from the device type, the MAC address and the ParamDto arrays. Each reply
 * is parsed from JSON into ReportResultDto. Codes 100 and 101 become a StatusSettingEvent read by
 * position from srcode, may open an error dialog from arcode, and are posted on EventBus with an
 * event that closes the communicating screen. Code 404 opens the power-down dialog. Disconnects
 * close the stored connection, and exceptions also restart MyService.
 */
package cn.peldevan.icebox_app.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.WashingErrorActivityDialog;
import cn.peldevan.icebox_app.WashingPowerDownActivityDialog;
import cn.peldevan.icebox_app.dto.ErrorDto;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.dto.ReportResultDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.ScheduledFuture;

import java.util.Arrays;

@ChannelHandler.Sharable
public class MessageHandler extends ChannelInboundHandlerAdapter
{
	private final String TAG="MessageHandler";
	private Context mContext;
	public static String alertMsg;

    private ScheduledFuture<?> updateDataFuture;

	public MessageHandler(Context context) 
    {
        mContext=context;
    }
	
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception 
	{
		super.channelActive(ctx);
		
		Log.i(TAG, "------>messageHandler: channelActive");
		
		// Each new connection overwrites this shared reference; HeartBeatHandler and MyService
		// close the channel through it.
		AppBasic.getInstance().mConn=ctx;

		//连上网关发出的指令
		ParamDto paramDto=new ParamDto();
		// Values are joined in as raw text, so the type and MAC address go into the JSON
		// unescaped. Arrays.toString prints an array as [a, b, c], which is a JSON array when the
		// elements are numbers. The trailing newline ends the message.
		String cmd="{\"code\":100,\"type\":\""+AppBasic.getInstance().mType+"\",\"header\":{\"timestamp\":\"2015-02-03 19:15:00\",\"devicecode\":\""+AppBasic.getInstance().mMacAddress
				+"\",\"ver\":1,\"sign\":\"signer\"},\"cmd\":100001,"
				+"\"single\":"+Arrays.toString(paramDto.single)
				+ ",\"combin\":"+Arrays.toString(paramDto.combin)+"}\n";

		ByteBuf initListBuffer = Unpooled.copiedBuffer(cmd, CharsetUtil.UTF_8);
	    ctx.writeAndFlush(initListBuffer);

	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) 
	{
		Log.i(TAG, "------>channelRead："+msg.toString());
        // Malformed JSON makes Gson throw here, and the exception is passed to exceptionCaught,
        // which closes the connection and restarts the service.
        ReportResultDto reportResultDto=new Gson().fromJson(String.valueOf(msg), new TypeToken<ReportResultDto>()
        		{}.getType());

		//假如是初始化成功,或者是修改上报
		if(reportResultDto.code==101||reportResultDto.code==100)
		{
			Event.StatusSettingEvent statusSettingEvent=new Event.StatusSettingEvent();

			System.out.println(Arrays.asList(reportResultDto.srcode));

			//童锁，默认设为false
			statusSettingEvent.mKidsLock=false;
			//洗衣液，默认设为false
			statusSettingEvent.mDetergent=false;
			//语音提示，默认没有
			statusSettingEvent.mSound=false;
			//暂停
			statusSettingEvent.mIsPaused=false;
			// Fields are read by fixed index, so the block below runs only for a 24-entry report.
			// With any other length the four flags above stay false, the other event fields stay
			// unset and ConstantUtil.isChildLock keeps its previous value.
			if(reportResultDto.srcode.length==24)
			{
				//假如是洗衣中或暂停
				if(reportResultDto.srcode[7].equals("4")||reportResultDto.srcode[7].equals("9")||reportResultDto.srcode[7].equals("10"))
				{
					// Example: srcode[7] = "9" marks the event both working and paused, "4" or
					// "10" marks it working only, and "0" also leaves mPower unset below.
					statusSettingEvent.mIsWorking=true;
				}
				else
				{
					statusSettingEvent.mIsWorking=false;
				}

				//假如是直接进入了暂停
				if(reportResultDto.srcode[7].equals("9"))
				{
					statusSettingEvent.mIsPaused=true;
				}
				
				//是否童锁
				if(reportResultDto.srcode[20].equals("2")||reportResultDto.srcode[20].equals("6"))
				{
					// srcode[20] is tested for two flags at once: "2" sets the lock, "4" sets
					// sound and "6" sets both.
					statusSettingEvent.mKidsLock=true;

					// The global flag follows the lock state but is only updated when a 24-entry
					// report arrives.
					ConstantUtil.isChildLock=true;
				}
				else 
				{
					ConstantUtil.isChildLock=false;
				}
				
				//洗衣液
				if(reportResultDto.srcode[21].equals("16"))
				{
					statusSettingEvent.mDetergent=true;
				}
				
				// Throughout this handler, a field equal to "256" is skipped as having no value,
				// leaving the matching event field untouched.
				if(!reportResultDto.srcode[2].equals("256"))
				{
					statusSettingEvent.mWifi=true;
				}
				
				//语音
				if(reportResultDto.srcode[20].equals("4")||reportResultDto.srcode[20].equals("6"))
				{
					statusSettingEvent.mSound=true;
				}
				
				//洗衣时间
				if((!reportResultDto.srcode[5].equals("256"))&&(!reportResultDto.srcode[6].equals("256")))
				{
					// Hour and minute are copied as strings only when both are present, so the
					// event never gets one without the other.
					statusSettingEvent.mHour=reportResultDto.srcode[5];
					statusSettingEvent.mMin=reportResultDto.srcode[6];
				}
				
				//总用时间
				if((!reportResultDto.srcode[22].equals("256"))&&(!reportResultDto.srcode[23].equals("256")))
				{
					statusSettingEvent.mTotalHour=reportResultDto.srcode[22];
					statusSettingEvent.mTotalMin=reportResultDto.srcode[23];
				}
				
				//0的时候代表关闭
				if(!reportResultDto.srcode[7].equals("0"))
				{
					statusSettingEvent.mPower=true;
				}
				
				//假如接收到了数据，表示wifi连上了
				statusSettingEvent.mWifi=true;
			}
			
			//假如有错误
			if(reportResultDto.arcode.length==3)
			{
				//错误码不是0或256时，弹出错误提示
				if((!reportResultDto.arcode[0].equals("256"))&&(!reportResultDto.arcode[0].equals("0"))&&(!WashMachineFixFaultWikiActivity.isOpen))
				{
					// arcode[0] values 0 and 256 mean no error. The dialog is also held back while
					// WashMachineFixFaultWikiActivity.isOpen is true.
					ErrorDto errorDto=new ErrorDto();
					Intent it = new Intent(mContext, WashingErrorActivityDialog.class);
					// MyService builds this handler with the application context, and starting an
					// activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		// The title is looked up in ErrorDto.mErrorArr with the raw error-code string
	        		// as key.
	        		it.putExtra("title", errorDto.mErrorArr.get(reportResultDto.arcode[0]));    		
	        		mContext.startActivity(it);
				}
			}
			
			//洗衣模式
			if(reportResultDto.srcode.length>9&&!reportResultDto.srcode[9].equals("256"))
			{
				// This check only needs more than 9 entries, not 24. A value with no branch below,
				// such as "9" or "11", leaves mMode unset.
				if(reportResultDto.srcode[9].equals("255"))
				{
					statusSettingEvent.mMode="一键启动";
				}
				else if(reportResultDto.srcode[9].equals("2"))
				{
					statusSettingEvent.mMode="化纤";
				}
				else if(reportResultDto.srcode[9].equals("3"))
				{
					statusSettingEvent.mMode="羊毛";
				}
				else if(reportResultDto.srcode[9].equals("4"))
				{
					statusSettingEvent.mMode="棉麻";
				}
				else if(reportResultDto.srcode[9].equals("5"))
				{
					statusSettingEvent.mMode="轻柔";
				}
				else if(reportResultDto.srcode[9].equals("6"))
				{
					statusSettingEvent.mMode="衬衫";
				}
				else if(reportResultDto.srcode[9].equals("7"))
				{
					statusSettingEvent.mMode="羽绒";
				}
				else if(reportResultDto.srcode[9].equals("8"))
				{
					statusSettingEvent.mMode="内衣";
				}
				else if(reportResultDto.srcode[9].equals("10"))
				{
					statusSettingEvent.mMode="牛仔";
				}
				else if(reportResultDto.srcode[9].equals("14"))
				{
					statusSettingEvent.mMode="快洗";
				}
				else if(reportResultDto.srcode[9].equals("16"))
				{
					statusSettingEvent.mMode="空气洗";
				}
				else if(reportResultDto.srcode[9].equals("19"))
				{
					statusSettingEvent.mMode="漂+脱";
				}
				else if(reportResultDto.srcode[9].equals("22"))
				{
					statusSettingEvent.mMode="单脱水";
				}
				else if(reportResultDto.srcode[9].equals("23"))
				{
					statusSettingEvent.mMode="桶清洁";
				}
				else if(reportResultDto.srcode[9].equals("24"))
				{
					statusSettingEvent.mMode="家纺";
				}
				else if(reportResultDto.srcode[9].equals("25"))
				{
					statusSettingEvent.mMode="童装";
				}
				else if(reportResultDto.srcode[9].equals("26"))
				{
					statusSettingEvent.mMode="单烘干";
				}
			}

			// Posted for every 100 or 101 report, even when srcode was short and only the defaults
			// were filled in.
			EventBus.getDefault().post(statusSettingEvent);
			
			//假如是初始化正在通信页面数据成功了，就结束正在通信页面
	        Event.WashCommunicatingEvent wce=new Event.WashCommunicatingEvent();
	        wce.isFinish=true;
    		// Sent after every 100 or 101 report, not just the first, so subscribers receive
    		// isFinish = true each time.
    		EventBus.getDefault().post(wce);
		}
		else if(reportResultDto.code==404)
		{
			// Code 404 only opens the power-down dialog and posts no status event; any other code
			// is ignored.
			Intent it = new Intent(mContext, WashingPowerDownActivityDialog.class);
    		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		mContext.startActivity(it);
		}
	}
  
    
	@Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception 
	{
        super.channelInactive(ctx);
        
        Log.i(TAG, "----->messageHandler: break");
        
    	cancelFuture(updateDataFuture);
		// Only the connection is closed here; a new connection is made by the timer task that
		// MyService schedules every 20 s.
		closeConnection(AppBasic.getInstance().mConn);
    }
	
	@Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception 
    {
    	// Forwards the exception to the next handler in the pipeline before this handler closes
    	// the connection.
    	super.exceptionCaught(ctx, cause);

		Log.e(TAG, "----->exception:"+cause.getMessage());
		
		cancelFuture(updateDataFuture);

        closeConnection(AppBasic.getInstance().mConn);
    	
    	// Stopping and then starting MyService runs its onDestroy, which cancels the reconnect
    	// timer, and then its onCreate, which schedules a new one.
    	Intent intentService=new Intent(mContext,MyService.class);
		mContext.stopService(intentService);
		mContext.startService(intentService);
    }


    private class UpdateDataTask implements Runnable
    {
        private final ChannelHandlerContext ctx;
        public UpdateDataTask(final ChannelHandlerContext ctx)
        {
            this.ctx = ctx;
        }
        @Override
        public void run()
        {
        	// A constant request that uses no device data, unlike the command sent in
        	// channelActive; like every outgoing message it ends with a newline.
        	String cmd="{\"code\":100,\"type\":100"
					+",\"header\":{\"timestamp\":\"2015-02-03 19:15:00\",\"devicecode\":\"8888"
					+"\",\"ver\":1,\"sign\":\"signer\"}"
					+",\"cmd\":100002"
					+",\"param\":[256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,256,22,256,256,256,256,256,256,256,256,256,256,256,256,256]}\n";

            ByteBuf cmdListBuffer = Unpooled.copiedBuffer(cmd, CharsetUtil.UTF_8);
            // A new buffer is built on every run, so each write sends its own copy of the command.
            ctx.writeAndFlush(cmdListBuffer);
        }
    }
    
    public void cancelFuture(ScheduledFuture<?> future) 
    {
        if (future != null) 
        {
        	// cancel(true) stops further runs of a scheduled task; a null future is skipped.
        	future.cancel(true);
        }
    }
    
    public void closeConnection(ChannelHandlerContext ctx) 
    {
        if (ctx != null) 
        {
            // Closing the stored context closes its channel, which then fires channelInactive on
            // both handlers.
            ctx.close();
        }
    }
}
