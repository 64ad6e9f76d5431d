/*
 * A program that turns off every feature flag except canFangzhou. It overrides only the piaoxi,
 * tuoshui and zhuansu hooks, and each builds its option from the full master list with its own
 * literal default.
 */
package cn.peldevan.icebox_app.washdata;

public class PiaotuoWash extends BaseWashData {

    public PiaotuoWash() {
        canJiakuaixi = false;
        canYejianxi = false;
        canXidiji = false;
        canFangzhou = true;
        canChuwei = false;
        canYuYue = false;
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
        defaultTuoshuiValue = "5";
        tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
    }

    @Override
    protected void getDefaultZhuansu() {
        super.getDefaultZhuansu();
        // 转速
        defaultZhuansuValue = "900";
        zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
    }

}
