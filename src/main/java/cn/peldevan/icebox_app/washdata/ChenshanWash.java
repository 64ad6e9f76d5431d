/*
 * Fills every setting except honggan with fixed option lists and defaults, and maps wuzi, zangwu
 * and wendu picks to new defaults for other settings. Most wuzi and zangwu hooks change only
 * mDefault on an existing setting, so they depend on the getDefault* overrides having built it
 * during construction. getXidiByWendu alone replaces the whole xidi option list.
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 * 衬衫洗
 * 详见BaseWashData类
 */

public class ChenshanWash extends BaseWashData {

	public ChenshanWash() {
		super();
		// These assignments run after super() has built the settings, so they have no effect on
		// initDefault.
		canJiakuaixi = true;
		canYejianxi = true;
		canXidiji = true;
		canFangzhou = true;
		canChuwei = true;
		canYuYue = true;
	}

	/**
	 * 获取洗涤时间的默认数据
	 */
	@Override
	protected void getDefaultXidi() {
		super.getDefaultXidi();
		defaultXidiValue = "20";
		//洗涤时间数据20到60
		List<String> list = allXidiData.subList(11, allXidiData.size());
		xidi = getXidiData(list,defaultXidiValue);
	}

	/**
	 * 通过水温 获取对应的洗涤数据
	 * @param wendu
	 */
	@Override
	protected void getXidiByWendu(String wendu) {
		super.getXidiByWendu(wendu);
		//根据不同的水温，返回对应的洗涤数据列表
		// 水温如果是 不加热
		List<String> list = allXidiData;
		if (allWenduData.get(0).equals(wendu)) {
			list = allXidiData.subList(10, allXidiData.size());
			defaultXidiValue = "15";
		} else if ("20".equals(wendu) || "25".equals(wendu) || "30".equals(wendu) || "35".equals(wendu)) {
			list = allXidiData.subList(11, allXidiData.size());
			defaultXidiValue = "20";
		} else if ("40".equals(wendu) || "45".equals(wendu)) {
			// For example, wendu "45" gives index 13 onward, which is 30, 35, 40, 50 and 60, with
			// default 30.
			list = allXidiData.subList(13, allXidiData.size());
			defaultXidiValue = "30";
		} else if ("50".equals(wendu)) {
			list = allXidiData.subList(15, allXidiData.size());
			defaultXidiValue = "40";
		} else {
			list = allXidiData.subList(16, allXidiData.size());
			defaultXidiValue = "50";
		}
		xidi = getXidiData(list,defaultXidiValue);
	}

	/**
	 * 通过污渍类型获取，默认的洗涤时间
	 * @param wuzi
	 */
	@Override
	protected void getXidiByWuzi(String wuzi) {
		super.getXidiByWuzi(wuzi);
		//注意 此处不能修改洗涤时长的数据
		// 污渍类型 汗渍30，油渍40，血渍30，奶渍30，泥渍25，红酒30
		if ("汗渍".equals(wuzi)) {
			defaultXidiValue = "30";
		} else if ("油渍".equals(wuzi)) {
			defaultXidiValue = "40";
		} else if ("泥渍".equals(wuzi)) {
			defaultXidiValue = "25";
		} else if ("红酒".equals(wuzi) || "血渍".equals(wuzi) || "奶渍".equals(wuzi)) {
			defaultXidiValue = "30";
		}
		// Only the default moves and the option list is kept; a wuzi with no branch writes back
		// the unchanged defaultXidiValue.
		xidi.mDefault = defaultXidiValue;
	}

	/**
	 * 获取默认的水温 数据
	 */
	@Override
	protected void getDefaultWendu() {
		super.getDefaultWendu();
		defaultWenduValue = "30";
		wendu = getShuiwenData(allWenduData,defaultWenduValue);
	}

	/**
	 * 通过脏污程度获取水温
	 * @param zangwu
	 */
	@Override
	protected void getWenduByZangwu(String zangwu) {
		super.getWenduByZangwu(zangwu);
		//新衣水温不加热，轻微20度,一般30度，较脏40度，特脏60度
		if ("新衣".equals(zangwu)) {
			defaultWenduValue = allWenduData.get(0);
		} else if ("轻微".equals(zangwu)) {
			defaultWenduValue = "20";
		} else if ("一般".equals(zangwu)) {
			defaultWenduValue = "30";
		} else if ("较脏".equals(zangwu)) {
			defaultWenduValue = "40";
		} else if ("特脏".equals(zangwu)) {
			defaultWenduValue = "60";
		}
		// A zangwu with no branch, such as the first allZangwuData entry, leaves defaultWenduValue
		// unchanged; getSettingDtosByZangwu then rebuilds xidi from it.
		wendu.mDefault = defaultWenduValue;
	}

	/**
	 * 通过污渍 获取水温
	 * @param wuzi
	 */
	@Override
	protected void getWenduByWuzi(String wuzi) {
		super.getWenduByWuzi(wuzi);
		//污渍类型 汗渍40，红酒40，油渍60，奶渍不加热，其他30
		if ("汗渍".equals(wuzi) || "红酒".equals(wuzi)) {
			defaultWenduValue = "40";
		} else if ("油渍".equals(wuzi)) {
			defaultWenduValue = "60";
		} else if ("奶渍".equals(wuzi)) {
			defaultWenduValue = allWenduData.get(0);
		} else {
			// Covers "泥渍", "血渍" and any other value.
			defaultWenduValue = "30";
		}
		wendu.mDefault = defaultWenduValue;
	}


	/**
	 * 获取默认的脏污程度
	 */
	@Override
	protected void getDefaultZangwu() {
		super.getDefaultZangwu();
		defaultZangwuValue = allZangwuData.get(0);
		zangwu = getZangwuData(allZangwuData, defaultZangwuValue);
	}

	/**
	 * 获取默认漂洗次数
	 */
	@Override
	protected void getDefaultPiaoxi() {
		super.getDefaultPiaoxi();
		defaultPiaoxiValue = "2";
		piaoxi = getPiaoxiData(allPiaoxiData, defaultPiaoxiValue);
	}

	/**
	 * 通过脏污程度获取漂洗次数
	 * @param zangwu
	 */
	@Override
	protected void getPiaoxiByZangwu(String zangwu) {
		super.getPiaoxiByZangwu(zangwu);

		// Only the last zangwu entry sets 3; any other level keeps the piaoxi default it already
		// had instead of going back to 2.
		if (allZangwuData.get(allZangwuData.size() - 1).equals(zangwu)) {
			defaultPiaoxiValue = "3";
			piaoxi.mDefault = defaultPiaoxiValue;
		}
	}

	/**
	 * 通过污渍类型获取对应得漂洗次数
	 * @param wuzi
	 */
	@Override
	protected void getPiaoxiByWuzi(String wuzi) {
		super.getPiaoxiByWuzi(wuzi);
		//污渍类型 3次:汗渍，奶渍，4次:其他
		if ("汗渍".equals(wuzi) || "奶渍".equals(wuzi)) {
			defaultPiaoxiValue = "3";
		} else {
			defaultPiaoxiValue = "4";
		}
		piaoxi.mDefault = defaultPiaoxiValue;
	}

	/**
	 * 获取默认的脱水时间
	 */
	@Override
	protected void getDefaultTuoshui() {
		super.getDefaultTuoshui();
		defaultTuoshuiValue = "5";
		tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
	}

	/**
	 * 通过污渍类型获取脱水时间
	 * @param wuzi
	 */
	@Override
	protected void getTuoshuiByWuzi(String wuzi) {
		super.getTuoshuiByWuzi(wuzi);
		// Every wuzi maps to 5, the same as the initial default.
		defaultTuoshuiValue = "5";
		tuoshui.mDefault = defaultTuoshuiValue;
	}

	@Override
	protected void getDefaultZhuansu() {
		super.getDefaultZhuansu();
		defaultZhuansuValue = "700";
		// Indices 0 to 2 give 500, 700 and 900.
		List<String> list = allZhuansuData.subList(0, 3);
		zhuansu = getZhuansuData(list,defaultZhuansuValue);
	}

	@Override
	protected void getZhuansuByWuzi(String wuzi) {
		super.getZhuansuByWuzi(wuzi);
		//污渍 500:汗渍，泥渍，血渍，红酒, 700:油渍，奶渍
		if ("汗渍".equals(wuzi) || "泥渍".equals(wuzi) ||
				"血渍".equals(wuzi) || "红酒".equals(wuzi)) {
			defaultZhuansuValue = "500";
		} else if ("油渍".equals(wuzi) || "奶渍".equals(wuzi)) {
			defaultZhuansuValue = "700";
		}
		// A wuzi with no branch keeps the previous defaultZhuansuValue.
		zhuansu.mDefault = defaultZhuansuValue;
	}
	/**
	 * 获取默认污渍类型
	 */
	@Override
	protected void getDefaultWuzi() {
		super.getDefaultWuzi();
		// getSettingDtosByWuzi treats this first entry as no wuzi selected.
		defaultWuziValue = allWuziData.get(0);
		wuzi = getWuziData(allWuziData, defaultWuziValue);
	}
}
