/*
 * Sends one control command over the app's shared connection as a UTF-8 JSON line ending in a
 * newline. Type and device code come from the app singleton, and both parameter arrays come from
 * the ParamDto.
 */
package cn.peldevan.icebox_app.common;

import android.content.Context;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.dto.ParamDto;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import java.util.Arrays;

public class ConnectionUtil {

    public static void writeAndFlush(Context context, ParamDto dto, String cmd) {
        // Arrays.toString prints strings without quotes, so {"256","256"} becomes [256, 256], a
        // JSON number array; cmd is inserted raw and must already be valid JSON.
        AppBasic.getInstance().mConn.writeAndFlush(Unpooled.copiedBuffer("{\"code\":100,\"type\":\"" + AppBasic.getInstance().mType + "\",\"header\":{\"timestamp\":\"2015-02-03 19:15:00\",\"devicecode\":\"" + AppBasic.getInstance().mMacAddress + "\",\"ver\":1,\"sign\":\"sample\"},\"cmd\":" + cmd + ",\"single\":" + Arrays.toString(dto.single) + ",\"combin\":" + Arrays.toString(dto.combin) + "}\n", CharsetUtil.UTF_8));
    }
}
