/*
 * Holds the single and combin parameter arrays as strings, each slot starting at "256", which
 * ConnectionUtil writes into the outgoing command.
 */
package cn.peldevan.icebox_app.dto;

public class ParamDto {

    public String[] single = new String[]{"256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256"};
    public String[] combin = new String[]{"256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256", "256"};
}
