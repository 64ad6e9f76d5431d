/*
 * Pins the 桶清洁 programme to one fixed value per setting. Only canChuwei is enabled. Each
 * getDefault override first runs the inherited version, then replaces the option object with one
 * built from a single-element list, so xidi, wendu, piaoxi, tuoshui and zhuansu each offer exactly
 * one entry.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.Arrays;
import java.util.List;

/**
 * 桶清洁
 */

public class TongqingjieWash extends BaseWashData {

    public TongqingjieWash(){

        canJiakuaixi = false;
        canYejianxi = false;
        canXidiji = false;
        canFangzhou = false;
        canChuwei = true;
        canYuYue = false;
    }

    @Override
    protected void getDefaultXidi(){
        super.getDefaultXidi();
        defaultXidiValue = "60";
        // Arrays.asList yields a fixed-size one-item list, so no other xidi can be picked; the
        // assignments after super decide the final fields.
        List<String> list = Arrays.asList(defaultXidiValue);
        xidi = getXidiData(list, defaultXidiValue);
    }

    @Override
    protected void getDefaultWendu(){
        super.getDefaultWendu();

        defaultWenduValue = "60";
        List<String> list = Arrays.asList(defaultWenduValue);
        wendu = getShuiwenData(list, defaultWenduValue);
    }

    @Override
    protected void getDefaultPiaoxi(){
        super.getDefaultPiaoxi();

        defaultPiaoxiValue = "1";
        List<String> list = Arrays.asList(defaultPiaoxiValue);
        piaoxi = getPiaoxiData(list, defaultPiaoxiValue);
    }

    @Override
    protected void getDefaultTuoshui(){
        super.getDefaultTuoshui();

        defaultTuoshuiValue = "5";
        List<String> list = Arrays.asList(defaultTuoshuiValue);
        tuoshui = getTuoshuiData(list, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultZhuansu(){
        super.getDefaultZhuansu();

        defaultZhuansuValue = "700";
        List<String> list = Arrays.asList(defaultZhuansuValue);
        zhuansu = getZhuansuData(list, defaultZhuansuValue);
    }
}
