/*
 * Holds one upstream control message: code, type, header, a command number and two integer
 * parameter lists. A new instance puts 256 in every parameter slot, and callers then overwrite
 * chosen slots by index.
 */
package cn.peldevan.icebox_app.beans.netty.up;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制指令集合模块
 */
public class UpControlData {

    private int code;
    private int type = 101;
    private UpHeader header = new UpHeader();
    private int cmd;
    private List<Integer> single = new ArrayList<>();
    private List<Integer> combin = new ArrayList<>();

    /**
     * Sets the list sizes at 20 single slots and 15 combin slots; the position setters check
     * against the current list size, not a constant.
     */
    public UpControlData() {
        // 单参数的初始默认值为256
        for (int i = 0; i < 20; i++) {
            single.add(256);
        }

        // 组选参数的初始默认值为256
        for (int i = 0; i < 15; i++) {
            combin.add(256);
        }
    }

    public boolean setSingleByPosition(int position, int param) {
        // An out-of-range position returns false instead of throwing; on a new instance position
        // 19 is stored and 20 is rejected.
        if (position < 0 || position >= single.size()) {
            return false;
        }
        single.set(position, param);
        return true;
    }

    public boolean setCombinByPosition(int position, int param) {
        if (position < 0 || position >= combin.size()) {
            return false;
        }
        combin.set(position, param);
        return true;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UpHeader getHeader() {
        return header;
    }

    public void setHeader(UpHeader header) {
        this.header = header;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public List<Integer> getSingle() {
        return single;
    }

    /**
     * Replacing a list also changes the bounds used by setSingleByPosition.
     */
    public void setSingle(List<Integer> single) {
        this.single = single;
    }

    public List<Integer> getCombin() {
        return combin;
    }

    public void setCombin(List<Integer> combin) {
        this.combin = combin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
