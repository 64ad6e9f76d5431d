/*
 * Holds a report reply: a header, a result code and two string code arrays.
 */
package cn.peldevan.icebox_app.dto;

public class ReportResultDto {
    public Header header;
    public int code;
    public String[] srcode;
    public String[] arcode;

    public class Header {
        public String devicecode;
        public int ver;
        public String sign;
    }
}
