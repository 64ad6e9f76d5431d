/*
 * Sets up a program with all six feature flags on and narrowed lists: xidi without its last entry,
 * six wendu entries, zangwu without its last level, and two zhuansu entries. Its default wendu is
 * the first master entry rather than a literal. getXidiByWendu chooses between two slices that
 * differ only in their start index.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

public class QingrouWash extends BaseWashData {

    public QingrouWash() {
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
        defaultXidiValue = "20";
        // Starts at index 11 and drops the last entry, so a master list of 20 yields indices 11 to
        // 18.
        List<String> xidiList = allXidiData.subList(11, allXidiData.size() - 1);
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        List<String> xidiList = allXidiData;
        // The first wendu entry, "20" and "25" share the wider slice from index 11. Every other
        // value, null included, falls to the else and starts at index 13 with default "30".
        if (allWenduData.get(0).equals(temperValue) || "20".equals(temperValue) || "25".equals(temperValue)) {
            xidiList = allXidiData.subList(11, allXidiData.size() - 1);
            defaultXidiValue = "20";
        } else {
            xidiList = allXidiData.subList(13, allXidiData.size() - 1);
            defaultXidiValue = "30";
        }
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu() {
        super.getDefaultWendu();
        // 水温
        defaultWenduValue = allWenduData.get(0);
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
        } else if ("较脏".equals(zangwuValue)) {
            defaultWenduValue = "40";
        }
        // Unmatched levels keep the default left by super before mDefault is written.
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZangwu() {
        super.getDefaultZangwu();
        // 污渍度
        defaultZangwuValue = allZangwuData.get(0);
        List<String> zangwuList = allZangwuData.subList(0, allZangwuData.size() - 1);
        zangwu = getZangwuData(zangwuList, defaultZangwuValue);
    }

    @Override
    protected void getDefaultPiaoxi() {
        super.getDefaultPiaoxi();
        // 漂洗
        defaultPiaoxiValue = "2";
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
        defaultZhuansuValue = "500";
        // Keeps only indices 0 and 1.
        List<String> zhuansuList = allZhuansuData.subList(0, 2);
        zhuansu = getZhuansuData(zhuansuList, defaultZhuansuValue);
    }

}
