/*
 * Sends JSON messages over the app's shared Netty connection, AppBasic.mConn, from a single
 * process-wide instance. Every send path ends in sendToServer, which appends a newline delimiter
 * and writes the UTF-8 bytes. When no connection exists, the message is only logged and dropped,
 * not queued for later.
 */
package cn.peldevan.icebox_app.model;

import android.util.Log;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.beans.netty.up.UpControlData;
import cn.peldevan.icebox_app.beans.netty.up.UpData;

import com.alibaba.fastjson.JSON;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

public class ControlModel extends Model{

	private static ControlModel m_Instance = new ControlModel();

	private ControlModel() {

	}

	public static ControlModel getInstance() {
		return m_Instance;
	}
	
	public void sendToServer(String data) {
		Log.d(TAG, "---->sendToServer, data=" + data);
		// Checked on every call, so anything sent before the connection is set, or after it is
		// cleared, is lost.
		if (AppBasic.getInstance().mConn == null) {
			Log.d(TAG, "---->sendToServer fail, mConn=null");
			return;
		}
		// 每条json数据以\n结尾
		data = data + "\n";
		AppBasic.getInstance().mConn.writeAndFlush(Unpooled.copiedBuffer(data,CharsetUtil.UTF_8));  
	}
	
	public void sendHeartBeat() {
		String heartBeat = "{\"code\":1 }";
		sendToServer(heartBeat);
	}
	
	public void firstToConnectServer() {
		UpControlData sendData = new UpControlData();
		sendData.setCode(100);
		sendData.setCmd(100001);
		sendData.setCombin(null);
		sendControlData(sendData);
	}
	
	public void requestServerData() {
		firstToConnectServer();
	}
	
	public void sendControlData(UpControlData sendData) {
		String sendDataStr = JSON.toJSONString(sendData);
		sendToServer(sendDataStr);
	}
	
	public void sendUploadData(UpData sendData) {
		String sendDataStr = JSON.toJSONString(sendData);
		sendToServer(sendDataStr);
	}
}
