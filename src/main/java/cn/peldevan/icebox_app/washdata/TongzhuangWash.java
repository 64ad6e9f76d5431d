/*
 * Sets up the 童装 programme by running each inherited rule first and then overwriting the same
 * fields, so the values assigned after every super call are the ones that stick. The constructor
 * enables all six can* flags. Its wuzi, wendu and zhuansu rules end in catch-all else branches, so
 * every input, unmatched or null included, lands on a defined default.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 * 童装
 */

public class TongzhuangWash extends BaseWashData {

    public TongzhuangWash(){

        canJiakuaixi = true;
        canYejianxi = true;
        canXidiji = true;
        canFangzhou = true;
        canChuwei = true;
        canYuYue = true;
    }

    @Override
    protected void getDefaultXidi(){
        super.getDefaultXidi();
        defaultXidiValue = "30";
        // Offers allXidiData from index 13 on (the "30" band of getXidiByWendu), with "30" as the default.
        List<String> list = allXidiData.subList(13,allXidiData.size());
        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String wendu){
        super.getXidiByWendu(wendu);

        List<String> list = allXidiData;

        // Three bands: the first wendu entry, 20 or 25 start at index 11 with "20"; 30 to 45 start
        // at 13 with "30"; anything else, e.g. "50" or null, starts at 16 with "50". The list is
        // always rebuilt, which drops any earlier mDefault.
        if(allWenduData.get(0).equals(wendu) || "20".equals(wendu) || "25".equals(wendu)){
            list = allXidiData.subList(11,allXidiData.size());
            defaultXidiValue = "20";
        }
        else if("30".equals(wendu) || "35".equals(wendu) ||"40".equals(wendu) || "45".equals(wendu)){
            list = allXidiData.subList(13,allXidiData.size());
            defaultXidiValue = "30";
        }
        else{
            list = allXidiData.subList(16,allXidiData.size());
            defaultXidiValue = "50";
        }

        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWuzi(String wuzi){
        super.getXidiByWuzi(wuzi);

        // Every stain other than 泥渍 and 油渍, including the default entry, yields "50".
        if("泥渍".equals(wuzi)){
            defaultXidiValue = "40";
        }
        else if("油渍".equals(wuzi)){
            defaultXidiValue = "60";
        }
        else{
            defaultXidiValue = "50";
        }

        xidi.mDefault = defaultXidiValue;
    }

    @Override
    protected void getDefaultWendu(){
        super.getDefaultWendu();
        defaultWenduValue = "30";
        wendu = getShuiwenData(allWenduData, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwu){
        super.getWenduByZangwu(zangwu);

        // Unlike the inherited rule, 较脏 maps to "40" and only 特脏 reaches "60"; unmatched values
        // keep the previous default.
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
        else if("特脏".equals(zangwu)){
            defaultWenduValue = "60";
        }
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getWenduByWuzi(String wuzi){
        super.getWenduByWuzi(wuzi);

        // The else branch sends 汗渍, 红酒, 血渍 and any other value to "40".
        if("泥渍".equals(wuzi)){
            defaultWenduValue = "30";
        }
        else if("油渍".equals(wuzi)){
            defaultWenduValue = "50";
        }
        else if("奶渍".equals(wuzi)){
            defaultWenduValue = allWenduData.get(0);
        }
        else {
            defaultWenduValue = "40";
        }

        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZangwu(){
        super.getDefaultZangwu();

        defaultZangwuValue = allZangwuData.get(0);
        zangwu = getZangwuData(allZangwuData, defaultZangwuValue);
    }

    @Override
    protected void getDefaultPiaoxi(){
        super.getDefaultPiaoxi();

        defaultPiaoxiValue = "3";
        piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
    }

    @Override
    protected void getPiaoxiByWuzi(String wuzi){
        super.getPiaoxiByWuzi(wuzi);

        // As in the inherited rule, wuzi is ignored and piaoxi is set to "3".
        defaultPiaoxiValue = "3";

        piaoxi.mDefault = defaultPiaoxiValue;
    }

    @Override
    protected void getDefaultTuoshui(){
        super.getDefaultTuoshui();

        defaultTuoshuiValue = "5";
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getTuoshuiByWuzi(String wuzi){
        super.getTuoshuiByWuzi(wuzi);

        // Repeats the honggan check after super: "9" only when honggan exists and its default is
        // not the first allHongganData entry.
        if(honggan != null && defaultHongganValue != null && !allHongganData.get(0).equals(defaultHongganValue)){
            defaultTuoshuiValue = "9";
        }
        else{
            defaultTuoshuiValue = "5";
        }
        tuoshui.mDefault = defaultTuoshuiValue;
    }

    @Override
    protected void getDefaultZhuansu(){
        super.getDefaultZhuansu();
        defaultZhuansuValue = "900";
        zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
    }

    @Override
    protected void getZhuansuByWuzi(String wuzi){
        super.getZhuansuByWuzi(wuzi);

        // Only 油渍 and 奶渍 keep "900"; everything else gets "700".
        if("油渍".equals(wuzi) || "奶渍".equals(wuzi)){
            defaultZhuansuValue = "900";
        }
        else{
            defaultZhuansuValue = "700";
        }

        zhuansu.mDefault = defaultZhuansuValue;
    }

    @Override
    protected void getDefaultWuzi(){
        super.getDefaultWuzi();

        defaultWuziValue = allWuziData.get(0);
        wuzi = getWuziData(allWuziData, defaultWuziValue);
    }
}
