/*
 * Supplies the fixed defaults and option lists for the 全棉 programme by overriding BaseWashData
 * hooks. The constructor turns on all six can* flags. Each getDefaultXxx method picks a default
 * string and builds the matching option object from the inherited all*Data list. Each getXxxByYyy
 * method adjusts a default after another choice changes, by writing into mDefault of an object
 * that getDefault or getXidiByWendu has already built, so those calls must run first or the
 * dereference fails. getXidiByWendu rebuilds xidi outright, discarding any default set earlier by
 * getXidiByWuzi.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 *全棉
 */

public class QuanmianWash extends BaseWashData {

    public QuanmianWash(){

        canJiakuaixi = true;
        canYejianxi = true;
        canXidiji = true;
        canFangzhou = true;
        canChuwei = true;
        canYuYue = true;
    }

    @Override
    protected void getDefaultXidi(){
        defaultXidiValue = "20";
        // Starts the xidi options at index 11 of allXidiData, the same band getXidiByWendu uses
        // for wendu 20 to 35; subList throws IndexOutOfBoundsException if the list has fewer than
        // 11 entries.
        List<String> list = allXidiData.subList(11,allXidiData.size());
        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String wendu){
        List<String> list = allXidiData;

        // Each higher wendu band cuts more entries from the front, moving the start index from 10
        // up to 17, and the first wendu entry is matched by position rather than by a literal. Any
        // wendu not listed, null included, keeps the full list and the previous defaultXidiValue.
        if(allWenduData.get(0).equals(wendu)){
            list = allXidiData.subList(10,allXidiData.size());
            defaultXidiValue = "15";
        }
        else if("20".equals(wendu) || "25".equals(wendu) || "30".equals(wendu) ||"35".equals(wendu)){
            list = allXidiData.subList(11,allXidiData.size());
            defaultXidiValue = "20";
        }
        else if("40".equals(wendu)){
            list = allXidiData.subList(13,allXidiData.size());
            defaultXidiValue = "30";
        }
        else if("45".equals(wendu)){
            list = allXidiData.subList(14,allXidiData.size());
            defaultXidiValue = "35";
        }
        else if("50".equals(wendu)){
            list = allXidiData.subList(15,allXidiData.size());
            defaultXidiValue = "40";
        }
        else if("55".equals(wendu)){
            list = allXidiData.subList(16,allXidiData.size());
            defaultXidiValue = "50";
        }
        else if("60".equals(wendu)){
            list = allXidiData.subList(17,allXidiData.size());
            defaultXidiValue = "60";
        }

        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getXidiByWuzi(String wuzi){
        // Stains outside both groups leave defaultXidiValue as it was, yet it is still written
        // back into xidi.
        if("汗渍".equals(wuzi) || "泥渍".equals(wuzi) || "奶渍".equals(wuzi)){
            defaultXidiValue = "30";
        }
        else if("油渍".equals(wuzi) || "红酒".equals(wuzi) || "血渍".equals(wuzi)){
            defaultXidiValue = "40";
        }

        xidi.mDefault = defaultXidiValue;
    }

    @Override
    protected void getDefaultPiaoxi(){
        defaultPiaoxiValue = "2";
        piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
    }

    @Override
    protected void getPiaoxiByWuzi(String wuzi){
        // Ignores wuzi: any stain choice sets piaoxi to "3".
        defaultPiaoxiValue = "3";
        piaoxi.mDefault = defaultPiaoxiValue;
    }

    @Override
    protected void getPiaoxiByZangwu(String zangwu){
        // Acts only when zangwu equals the last entry of allZangwuData; any other value leaves
        // piaoxi untouched.
        if(allZangwuData.get(allZangwuData.size()-1).equals(zangwu)){
            defaultPiaoxiValue = "3";
            piaoxi.mDefault = defaultPiaoxiValue;
        }
    }

    @Override
    protected void getDefaultTuoshui(){
        defaultTuoshuiValue = "5";
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getTuoshuiByWuzi(String wuzi){
        // Ignores wuzi and reads the honggan state instead: once honggan is built and its default
        // differs from the first allHongganData entry, tuoshui becomes "9", otherwise "5".
        if(honggan != null && defaultHongganValue != null && !allHongganData.get(0).equals(defaultHongganValue)){
            defaultTuoshuiValue = "9";
        }
        else{
            defaultTuoshuiValue = "5";
        }
        tuoshui.mDefault = defaultTuoshuiValue;
    }

    @Override
    protected void getTuoshuiByHonggan(String honggan){
        // The parameter hides the honggan field. This path only raises tuoshui to "9"; picking the
        // first entry again does not restore "5" here.
        if(!allHongganData.get(0).equals(honggan)){
            defaultTuoshuiValue = "9";
            tuoshui.mDefault = defaultTuoshuiValue;
        }
    }

    @Override
    protected void getDefaultHonggan(){
        // The first allHongganData entry is the baseline that both tuoshui rules compare against.
        defaultHongganValue = allHongganData.get(0);
        honggan = getHongganData(allHongganData, defaultHongganValue);
    }

    @Override
    protected void getDefaultWendu(){
        defaultWenduValue = "30";
        wendu = getShuiwenData(allWenduData, defaultWenduValue);
    }

    @Override
    protected void getWenduByWuzi(String wuzi){
        // Stains not listed keep the previous defaultWenduValue, which is still written back.
        if("汗渍".equals(wuzi) || "泥渍".equals(wuzi)
                || "红酒".equals(wuzi) || "血渍".equals(wuzi)){
            defaultWenduValue = "40";
        }
        else if("油渍".equals(wuzi)){
            defaultWenduValue = "50";
        }
        else if("奶渍".equals(wuzi)){
            defaultWenduValue = allWenduData.get(0);
        }

        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getWenduByZangwu(String zangwu){
        if("新衣".equals(zangwu)){
            defaultWenduValue = allWenduData.get(0);
        }
        else if("轻微".equals(zangwu)){
            defaultWenduValue = "20";
        }
        else if("一般".equals(zangwu)){
            defaultWenduValue = "30";
        }
        else if("较脏".equals(zangwu) || "特脏".equals(zangwu)){
            defaultWenduValue = "60";
        }
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZhuansu(){
        defaultZhuansuValue = "900";
        zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
    }
    @Override
    protected void getZhuansuByWuzi(String wuzi){

        // 泥渍, 血渍 and 奶渍 return the default to "900"; any other value leaves it unchanged.
        if("汗渍".equals(wuzi) || "油渍".equals(wuzi)
                || "红酒".equals(wuzi)){
            defaultZhuansuValue = "700";
        }
        else if( "泥渍".equals(wuzi)|| "血渍".equals(wuzi)
                || "奶渍".equals(wuzi)){
            defaultZhuansuValue = "900";
        }

        zhuansu.mDefault = defaultZhuansuValue;
    }

    @Override
    protected void getDefaultWuzi(){

        defaultWuziValue = allWuziData.get(0);
        wuzi = getWuziData(allWuziData, defaultWuziValue);

    }

    @Override
    protected void getDefaultZangwu(){
        defaultZangwuValue = allZangwuData.get(0);
        zangwu = getZangwuData(allZangwuData, defaultZangwuValue);
    }
}
