/*
 * Sets up a program with all six feature flags on. It offers full wendu, zangwu, piaoxi and
 * tuoshui lists and an xidi list whose start index rises with the chosen wendu. The wendu default
 * follows the zangwu level. getXidiByWendu always rebuilds xidi from a slice, because its final
 * else catches every remaining value.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

public class NeiyiWash extends BaseWashData {

    public NeiyiWash() {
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
        List<String> xidiList = allXidiData.subList(13, allXidiData.size());
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        List<String> xidiList = allXidiData;
        // The first wendu entry gives the widest slice, from index 11 with default "20".
        if (allWenduData.get(0).equals(temperValue)) {
            xidiList = allXidiData.subList(11, allXidiData.size());
            defaultXidiValue = "20";
        } else if ("20".equals(temperValue) || "25".equals(temperValue)
                || "30".equals(temperValue) || "35".equals(temperValue)
                || "40".equals(temperValue) || "45".equals(temperValue)) {
            // Six literal wendu values share this middle slice starting at index 13.
            xidiList = allXidiData.subList(13, allXidiData.size());
            defaultXidiValue = "30";
        } else {
            // Everything else, including values such as "50" and "60" and a null temperValue,
            // starts at index 16 with default "50". An allXidiData of exactly sixteen entries
            // leaves this slice empty, and a shorter one makes subList throw.
            xidiList = allXidiData.subList(16, allXidiData.size());
            defaultXidiValue = "50";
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
        // An unmatched level keeps the default left by the super call.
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
        defaultPiaoxiValue = "3";
        piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
    }

    @Override
    protected void getDefaultTuoshui() {
        super.getDefaultTuoshui();
        // 脱水
        defaultTuoshuiValue = "3";
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultZhuansu() {
        super.getDefaultZhuansu();
        // 转速
        defaultZhuansuValue = "700";
        // Keeps only the first three zhuansu entries.
        List<String> zhuansuList = allZhuansuData.subList(0, 3);
        zhuansu = getZhuansuData(zhuansuList, defaultZhuansuValue);
    }

}
