/*
 * A program with all feature flags off and a single xidi choice, "26".
 */
package cn.peldevan.icebox_app.washdata;

import java.util.Arrays;
import java.util.List;

public class KongqixiWash extends BaseWashData {

    public KongqixiWash() {
        canJiakuaixi = false;
        canYejianxi = false;
        canXidiji = false;
        canFangzhou = false;
        canChuwei = false;
        canYuYue = false;
    }

    @Override
    protected void getDefaultXidi() {
        // 洗涤
        defaultXidiValue = "26";
        // super.getDefaultXidi is not called, so only this fixed one-entry list is built.
        List<String> xidiList = Arrays.asList("26");
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

}
