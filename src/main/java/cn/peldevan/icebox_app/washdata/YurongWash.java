/*
 * Restricts the shared lists for the 羽绒 programme. Only canXidiji and canFangzhou are enabled.
 * Every override calls the inherited rule first, then replaces the field with its own default and
 * sub-range. The xidi choices depend on wendu, and only the first wendu entry widens them.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 *羽绒
 */

public class YurongWash extends BaseWashData {

    public YurongWash(){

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
        defaultXidiValue = "30";
        // Indices 13, 14 and 15 give three xidi choices; allXidiData needs at least 16 entries.
        List<String> list = allXidiData.subList(13,16);
        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String wendu){
        super.getXidiByWendu(wendu);

        List<String> list = allXidiData;

        // The first wendu entry widens the range to indices 11 to 15, five choices with default
        // "20"; every other value, null included, gets the three-entry default range.
        if(allWenduData.get(0).equals(wendu)){
            list = allXidiData.subList(11,16);
            defaultXidiValue = "20";
        }
        else {
            list = allXidiData.subList(13,16);
            defaultXidiValue = "30";
        }

        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu(){
        super.getDefaultWendu();

        defaultWenduValue = "30";
        List<String> list = allWenduData.subList(0,6);
        wendu = getShuiwenData(list, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwu){
        super.getWenduByZangwu(zangwu);

        // 特脏 has no branch and keeps the previous default.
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
    protected void getDefaultZangwu(){
        super.getDefaultZangwu();
        defaultZangwuValue = allZangwuData.get(0);
        // Drops the last allZangwuData entry; a list of six entries leaves five choices.
        List<String> list = allZangwuData.subList(0,allZangwuData.size()-1);
        zangwu = getZangwuData(list, defaultZangwuValue);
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
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultZhuansu(){
        super.getDefaultZhuansu();
        defaultZhuansuValue = "500";
        // Limits zhuansu to the first two entries, with "500" as the default string.
        List<String> list = allZhuansuData.subList(0,2);
        zhuansu = getZhuansuData(list, defaultZhuansuValue);
    }
}
