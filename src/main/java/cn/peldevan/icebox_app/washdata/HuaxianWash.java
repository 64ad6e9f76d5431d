/*
 * Configures one wash program on top of BaseWashData: the constructor sets which extra features
 * are on, each getDefault hook trims a shared master list and picks a starting value, and each By
 * hook moves a default when another option changes. Every override calls super first, so the
 * values assigned here replace whatever the base set. The By hooks write through fields such as
 * xidi, wendu and tuoshui, so those objects must already be built, as the matching getDefault hook
 * does, before a By hook runs.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.Arrays;
import java.util.List;

public class HuaxianWash extends BaseWashData {

    /**
     * Of the six feature flags, only canChuwei is switched off for this program.
     */
    public HuaxianWash() {
        canJiakuaixi = true;
        canYejianxi = true;
        canXidiji = true;
        canFangzhou = true;
        canChuwei = false;
        canYuYue = true;
    }

    @Override
    protected void getDefaultXidi() {
        super.getDefaultXidi();
        // 洗涤
        defaultXidiValue = "20";
        // subList(11, size - 1) skips the first eleven entries and drops the last one, so a master
        // list of 20 gives indices 11 to 18, eight entries. The result is a view over allXidiData,
        // and a list with fewer than twelve entries makes subList throw.
        List<String> xidiList = allXidiData.subList(11, allXidiData.size() - 1);
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWendu(String temperValue) {
        super.getXidiByWendu(temperValue);
        // Starting from the full list means a wendu value outside the matched cases rebuilds xidi
        // over all of allXidiData, with whatever defaultXidiValue holds after the super call.
        List<String> xidiList = allXidiData;
        // The first wendu entry is matched by value rather than by a literal, and a null
        // temperValue falls through every branch.
        if (allWenduData.get(0).equals(temperValue)) {
            defaultXidiValue = "15";
            // Starting one index earlier than the next branch adds the entry at index 10 to the
            // choices.
            xidiList = allXidiData.subList(10, allXidiData.size() - 1);
        } else if ("20".equals(temperValue) || "30".equals(temperValue) || "40".equals(temperValue)) {
            defaultXidiValue = "20";
            xidiList = allXidiData.subList(11, allXidiData.size() - 1);
        }
        xidi = getXidiData(xidiList, defaultXidiValue);
    }

    @Override
    protected void getXidiByWuzi(String wuziValue) {
        super.getXidiByWuzi(wuziValue);
        // Only the default moves here, and the xidi list built earlier is kept. A wuzi value
        // outside these six leaves the default from the super call in place.
        if ("汗渍".equals(wuziValue) || "红酒".equals(wuziValue)
                || "血渍".equals(wuziValue) || "奶渍".equals(wuziValue)) {
            defaultXidiValue = "30";
        } else if ("油渍".equals(wuziValue)) {
            defaultXidiValue = "40";
        } else if ("泥渍".equals(wuziValue)) {
            defaultXidiValue = "25";
        }
        // xidi must be non-null here, which getDefaultXidi or getXidiByWendu arranges.
        xidi.mDefault = defaultXidiValue;
    }

    @Override
    protected void getDefaultWendu() {
        super.getDefaultWendu();
        // 水温
        defaultWenduValue = "30";
        // Arrays.asList gives a fixed-size list of four: the first master entry followed by three
        // literals.
        List<String> wenduList = Arrays.asList(allWenduData.get(0), "20", "30", "40");
        wendu = getShuiwenData(wenduList, defaultWenduValue);
    }

    @Override
    protected void getWenduByZangwu(String zangwuValue) {
        super.getWenduByZangwu(zangwuValue);
        // An unmatched zangwu level leaves defaultWenduValue as the super call left it before
        // mDefault is written.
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
    protected void getWenduByWuzi(String wuziValue) {
        super.getWenduByWuzi(wuziValue);
        // For example, "奶渍" moves the default to the first wendu entry rather than to a literal.
        if ("汗渍".equals(wuziValue) || "泥渍".equals(wuziValue) || "血渍".equals(wuziValue)) {
            defaultWenduValue = "30";
        } else if ("油渍".equals(wuziValue) || "红酒".equals(wuziValue)) {
            defaultWenduValue = "40";
        } else if ("奶渍".equals(wuziValue)) {
            defaultWenduValue = allWenduData.get(0);
        }
        wendu.mDefault = defaultWenduValue;
    }

    @Override
    protected void getDefaultZangwu() {
        super.getDefaultZangwu();
        // 污渍度
        defaultZangwuValue = allZangwuData.get(0);
        // Drops the last entry of allZangwuData, so a master list of five offers four levels.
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
    protected void getPiaoxiByWuzi(String wuziValue) {
        super.getPiaoxiByWuzi(wuziValue);
        // The new default is "3" whatever wuziValue is; the argument is only passed on to super.
        defaultPiaoxiValue = "3";
        piaoxi.mDefault = defaultPiaoxiValue;
    }

    @Override
    protected void getDefaultTuoshui() {
        super.getDefaultTuoshui();
        // 脱水
        defaultTuoshuiValue = "5";
        // Takes exactly indices 0 to 7, eight entries, and throws if allTuoshuiData has fewer than
        // eight.
        List<String> tuoshuiList = allTuoshuiData.subList(0, 8);
        tuoshui = getTuoshuiData(tuoshuiList, defaultTuoshuiValue);
    }

    @Override
    protected void getTuoshuiByWuzi(String wuziValue) {
        super.getTuoshuiByWuzi(wuziValue);
        // wuziValue plays no part in the choice. The result rests on the honggan state: "9" only
        // when honggan exists, its default is set, and that default differs from the first
        // allHongganData entry; otherwise "5", including before honggan is built.
        if (honggan != null && defaultHongganValue != null && !allHongganData.get(0).equals(defaultHongganValue)) {
            defaultTuoshuiValue = "9";
        } else {
            defaultTuoshuiValue = "5";
        }
        tuoshui.mDefault = defaultTuoshuiValue;
    }

    @Override
    protected void getDefaultZhuansu() {
        super.getDefaultZhuansu();
        // 转速
        defaultZhuansuValue = "700";
        // Keeps only indices 0, 1 and 2.
        List<String> zhuansuList = allZhuansuData.subList(0, 3);
        zhuansu = getZhuansuData(zhuansuList, defaultZhuansuValue);
    }

    @Override
    protected void getZhuansuByWuzi(String wuziValue) {
        super.getZhuansuByWuzi(wuziValue);
        // An unmatched wuzi value keeps the default left by the super call.
        if ("汗渍".equals(wuziValue) || "油渍".equals(wuziValue) || "红酒".equals(wuziValue) || "血渍".equals(wuziValue)) {
            defaultZhuansuValue = "500";
        } else if ("泥渍".equals(wuziValue) || "奶渍".equals(wuziValue)) {
            defaultZhuansuValue = "700";
        }
        zhuansu.mDefault = defaultZhuansuValue;
    }

    @Override
    protected void getDefaultWuzi() {
        super.getDefaultWuzi();
        // 污渍
        defaultWuziValue = allWuziData.get(0);
        wuzi = getWuziData(allWuziData, defaultWuziValue);
    }

}
