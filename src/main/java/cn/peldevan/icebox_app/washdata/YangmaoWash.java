/*
 * Narrows the shared option lists for the 羊毛 programme. The constructor enables only canXidiji and
 * canFangzhou. Each override runs the inherited rule before replacing the fields with its own
 * default and a sub-range of the all*Data list. The fixed subList ends mean allXidiData needs at
 * least 14 entries, allTuoshuiData and allWenduData at least 6, and allZangwuData at least 5, or
 * subList throws.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 * 羊毛
 */

public class YangmaoWash extends BaseWashData {

    public YangmaoWash(){

        canJiakuaixi = false;
        canYejianxi = false;
        canXidiji = true;
        canFangzhou = true;
        canChuwei = false;
        canYuYue = false;
    }

    @Override
    protected void getDefaultXidi(){
        super.getDefaultXidi();
        defaultXidiValue = "20";
        // Indices 11 to 13 give three xidi choices; a later wendu change can shrink this to index
        // 13 alone.
        List<String> list = allXidiData.subList(11,14);
        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String wendu){
        super.getXidiByWendu(wendu);
        List<String> list = allXidiData;

        // Any wendu other than the first entry, 20 and 25 falls to the else branch, leaving the
        // single xidi entry at index 13 with "30" as default.
        if(allWenduData.get(0).equals(wendu) || "20".equals(wendu) || "25".equals(wendu)){
            list = allXidiData.subList(11,14);
            defaultXidiValue = "20";
        }
        else {
            list = allXidiData.subList(13,14);
            defaultXidiValue = "30";
        }

        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getDefaultPiaoxi(){
        super.getDefaultPiaoxi();

        defaultPiaoxiValue = "3";
        piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
    }

    @Override
    protected void getDefaultTuoshui(){
        super.getDefaultTuoshui();

        defaultTuoshuiValue = "3";
        List<String> list = allTuoshuiData.subList(0,6);
        tuoshui = getTuoshuiData(list, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultWendu(){
        super.getDefaultWendu();

        defaultWenduValue = allWenduData.get(0);
        List<String> list = allWenduData.subList(0,6);
        wendu = getShuiwenData(list, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwu){
        super.getWenduByZangwu(zangwu);

        // 特脏 has no branch, so it keeps whatever defaultWenduValue was before.
        if("新衣".equals(zangwu)){
            defaultWenduValue = allWenduData.get(0);
        }
        else if("轻微".equals(zangwu)){
            defaultWenduValue = "20";
        }
        else if("一般".equals(zangwu)){
            defaultWenduValue = "30";
        }
        else if("较脏".equals(zangwu)){
            defaultWenduValue = "40";
        }
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZhuansu(){
        super.getDefaultZhuansu();

        defaultZhuansuValue = allZhuansuData.get(0);
        // Only the first two zhuansu entries are offered, with the first as default.
        List<String> list = allZhuansuData.subList(0,2);
        zhuansu = getZhuansuData(list, defaultZhuansuValue);
    }

    @Override
    protected void getDefaultZangwu(){
        super.getDefaultZangwu();
        defaultZangwuValue = allZangwuData.get(0);

        List<String> list = allZangwuData.subList(0,5);
        zangwu = getZangwuData(list, defaultZangwuValue);
    }
}
