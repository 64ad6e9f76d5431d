/*
 * Asks the update service whether a newer app build exists. checkVersion sends the installed
 * version code through HttpModel's signed POST, and CheckNetData handles the reply before telling
 * the caller. The body is first parsed with a String payload only to read the success flag. When
 * that flag is set, the body is parsed again with ResponseUpdateInfo as payload, so onSuccess
 * receives a ResponseData<ResponseUpdateInfo>. The tag given to the constructor lets cancelRequest
 * drop pending checks.
 */
package cn.peldevan.icebox_app.model;

import cn.peldevan.icebox_app.AppBasic;
import cn.peldevan.icebox_app.beans.request.RequestAppUpdate;
import cn.peldevan.icebox_app.beans.response.ResponseData;
import cn.peldevan.icebox_app.beans.response.ResponseUpdateInfo;
import cn.peldevan.icebox_app.net.INetListener;
import cn.peldevan.icebox_app.util.SystemUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class AppUpdateModel extends HttpModel{

    public AppUpdateModel(String requestTag) {
            setRequestTag(requestTag);
    }

    public void checkVersion(IModelListener listener) {
    	String url = "http://fridge.vendor.example:8100/service/appUpdate/checkAppVersion";
    	RequestAppUpdate data = new RequestAppUpdate();
    	data.setVersion(SystemUtils.getVersionCode(AppBasic.getInstance()));
        // The three-argument overload sends offset 0 and page size 0.
        startRequest(url, data, new CheckNetData(listener));
    }

    private class CheckNetData implements INetListener {

        private IModelListener listener = null;

        public CheckNetData(IModelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String response) {


            ResponseData<String> data = JSON.parseObject(response,
                    new TypeReference<ResponseData<String>>(){});

            // With a null listener the response is still parsed but its result is discarded.
            if(listener!=null) {
                if(data.isSuccess()) {
                	ResponseData<ResponseUpdateInfo> realData = JSON.parseObject(response,
                          new TypeReference<ResponseData<ResponseUpdateInfo>>(){});

                    listener.onSuccess(realData);
                }else {
                    listener.onError(data.getMsg());
                }
            }
        }

        @Override
        public void onError(String error) {
            if(listener!=null) {
                listener.onError(error);
            }
        }

    }

}
