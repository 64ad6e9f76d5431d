/*
 * Sets up a program with all six feature flags on, an xidi slice capped at index 16, and wendu
 * limited to six entries. Zangwu changes steer the wendu default. For the last zangwu level only,
 * they also steer the piaoxi default.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

public class NiuzaiWash extends BaseWashData {

    public NiuzaiWash() {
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
        // Keeps indices 13 to 15 only, three entries, however long allXidiData is beyond sixteen.
        List<String> xidiList = allXidiData.subList(13, 16);
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        List<String> xidiList = allXidiData;
        // Only the first wendu entry widens the slice back to index 11, giving five entries. Every
        // other value, null included, takes the three-entry else slice.
        if (allWenduData.get(0).equals(temperValue)) {
            xidiList = allXidiData.subList(11, 16);
            defaultXidiValue = "20";
        } else {
            xidiList = allXidiData.subList(13, 16);
            defaultXidiValue = "30";
        }
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu() {
        super.getDefaultWendu();
        // 水温
        defaultWenduValue = "30";
        // Keeps the first six wendu entries, indices 0 to 5.
        List<String> wenduList = allWenduData.subList(0, 6);
        wendu = getShuiwenData(wenduList, defaultWenduValue);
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
        } else if ("较脏".equals(zangwuValue) || "特脏".equals(zangwuValue)) {
            defaultWenduValue = "40";
        }
        // Unmatched levels keep the default left by super; wendu must already be built.
        wendu.mDefault = defaultWenduValue;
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
        // Matches only the last zangwu level. Any other level leaves piaoxi.mDefault unchanged.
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
    protected void getDefaultZangwu() {
        super.getDefaultZangwu();
        // 污渍度
        defaultZangwuValue = allZangwuData.get(0);
        zangwu = getZangwuData(allZangwuData, defaultZangwuValue);
    }

    @Override
    protected void getDefaultZhuansu() {
        super.getDefaultZhuansu();
        // 转速
        defaultZhuansuValue = "900";
        zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
    }

}
