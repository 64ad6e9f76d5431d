/*
 * Sets up a program with all six feature flags on. It offers the full master lists for wendu,
 * zangwu, piaoxi, tuoshui and zhuansu and a trimmed xidi list. When wendu changes, getXidiByWendu
 * rebuilds xidi from a later start index for larger wendu strings. The last zangwu level raises
 * the piaoxi default.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

public class JiafangWash extends BaseWashData {

    public JiafangWash() {
        canJiakuaixi = true;
        canYejianxi = true;
        canXidiji = true;
        canFangzhou = true;
        canChuwei = true;
        canYuYue = true;
    }

    @Override
    protected void getDefaultXidi() {
        super.getDefaultXidi();
        // 洗涤
        defaultXidiValue = "30";
        // Only the start is cut, so every entry from index 13 through the last is kept.
        List<String> xidiList = allXidiData.subList(13, allXidiData.size());
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        // A wendu value that matches no branch, null included, rebuilds xidi over the whole list
        // with the default left by the super call.
        List<String> xidiList = allXidiData;
        if (allWenduData.get(0).equals(temperValue)) {
            xidiList = allXidiData.subList(10, allXidiData.size());
            defaultXidiValue = "15";
        } else if ("20".equals(temperValue) || "25".equals(temperValue)) {
            xidiList = allXidiData.subList(11, allXidiData.size());
            defaultXidiValue = "20";
        } else if ("30".equals(temperValue) || "35".equals(temperValue)
                || "40".equals(temperValue) || "45".equals(temperValue)) {
            xidiList = allXidiData.subList(13, allXidiData.size());
            defaultXidiValue = "30";
        } else if ("50".equals(temperValue) || "55".equals(temperValue)) {
            xidiList = allXidiData.subList(15, allXidiData.size());
            defaultXidiValue = "40";
        } else if ("60".equals(temperValue)) {
            xidiList = allXidiData.subList(17, allXidiData.size());
            defaultXidiValue = "60";
        }
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu() {
        super.getDefaultWendu();
        // 水温
        defaultWenduValue = "30";
        wendu = getShuiwenData(allWenduData, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwuValue) {
        super.getWenduByZangwu(zangwuValue);
        if ("新衣".equals(zangwuValue)) {
            defaultWenduValue = allWenduData.get(0);
        } else if ("轻微".equals(zangwuValue)) {
            defaultWenduValue = "20";
        } else if ("一般".equals(zangwuValue)) {
            defaultWenduValue = "30";
        } else if ("较脏".equals(zangwuValue)) {
            defaultWenduValue = "40";
        } else if ("特脏".equals(zangwuValue)) {
            defaultWenduValue = "60";
        }
        // wendu must already be built; an unmatched level keeps the default from the super call.
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZangwu() {
        super.getDefaultZangwu();
        // 污渍度
        defaultZangwuValue = allZangwuData.get(0);
        zangwu = getZangwuData(allZangwuData, defaultZangwuValue);
    }

    @Override
    protected void getDefaultPiaoxi() {
        super.getDefaultPiaoxi();
        // 漂洗
        defaultPiaoxiValue = "2";
        piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
    }

    @Override
    protected void getPiaoxiByZangwu(String zangwuValue) {
        super.getPiaoxiByZangwu(zangwuValue);
        // Compares against the last allZangwuData entry. Any other level leaves piaoxi.mDefault
        // untouched rather than resetting it to "2".
        if (allZangwuData.get(allZangwuData.size() - 1).equals(zangwuValue)) {
            defaultPiaoxiValue = "3";
            piaoxi.mDefault = defaultPiaoxiValue;
        }
    }

    @Override
    protected void getDefaultTuoshui() {
        super.getDefaultTuoshui();
        // 脱水
        defaultTuoshuiValue = "5";
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultZhuansu() {
        super.getDefaultZhuansu();
        // 转速
        defaultZhuansuValue = "700";
        zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
    }

}
