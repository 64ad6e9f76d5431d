/*
 * Sets up a program with every feature flag on except canJiakuaixi. It offers short slices of the
 * xidi, wendu, zangwu and zhuansu lists. getXidiByWendu switches between two xidi slices depending
 * only on whether the first wendu entry is chosen.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

public class KuaixiWash extends BaseWashData {

    public KuaixiWash() {
        canJiakuaixi = false;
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
        defaultXidiValue = "10";
        // Holds just the two entries at indices 9 and 10.
        List<String> xidiList = allXidiData.subList(9, 11);
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        // This initial full list is always replaced, since the if and else between them cover
        // every temperValue, null included.
        List<String> xidiList = allXidiData;
        if (allWenduData.get(0).equals(temperValue)) {
            defaultXidiValue = "5";
            // For the first wendu entry, the slice widens to indices 4 to 10, seven entries, with
            // default "5".
            xidiList = allXidiData.subList(4, 11);
        } else {
            defaultXidiValue = "10";
            xidiList = allXidiData.subList(9, 11);
        }
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu() {
        super.getDefaultWendu();
        // 水温
        defaultWenduValue = "30";
        // Keeps the first six wendu entries, indices 0 to 5; an allWenduData with fewer than six
        // entries makes subList throw.
        List<String> wenduList = allWenduData.subList(0, 6);
        wendu = getShuiwenData(wenduList, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwuValue) {
        super.getWenduByZangwu(zangwuValue);
        // An unmatched level leaves defaultWenduValue as the super call set it before mDefault is
        // written.
        if ("新衣".equals(zangwuValue)) {
            defaultWenduValue = allWenduData.get(0);
        } else if ("轻微".equals(zangwuValue)) {
            defaultWenduValue = "20";
        } else if ("一般".equals(zangwuValue)) {
            defaultWenduValue = "30";
        } else if ("较脏".equals(zangwuValue)) {
            defaultWenduValue = "40";
        }
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZangwu() {
        super.getDefaultZangwu();
        // 污渍度
        defaultZangwuValue = allZangwuData.get(0);
        // Drops the final zangwu level.
        List<String> zangwuList = allZangwuData.subList(0, allZangwuData.size() - 1);
        zangwu = getZangwuData(zangwuList, defaultZangwuValue);
    }

    @Override
    protected void getDefaultPiaoxi() {
        super.getDefaultPiaoxi();
        // 漂洗
        defaultPiaoxiValue = "1";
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
