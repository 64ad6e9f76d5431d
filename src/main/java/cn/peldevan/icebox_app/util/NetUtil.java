/*
 * Builds the feedback submission endpoint by appending a service path to one shared host prefix,
 * and defines the success response code string.
 */
package cn.peldevan.icebox_app.util;

public class NetUtil {

        private static final String HOST = "http://service.example:8070/";

        /**
         * 提交意见反馈
         */
        public static final String FANKUI_URL = HOST + "service/comment/add";
        public static final String RESPONSE_CODE_SUCCESS = "000000";

}
