/*
 * Offers only tuoshui (0 to 9, default 5) and zhuansu (all five speeds, default 900), returned in
 * that order.
 */
package cn.peldevan.icebox_app.washdata;

/**
 * 单脱水洗衣设置
 */

public class DantuoshuiWash extends BaseWashData {

	public DantuoshuiWash() {
		super();
		canJiakuaixi = false;
		canYejianxi = false;
		canXidiji = false;
		// canFangzhou is the only flag set true here.
		canFangzhou = true;
		canChuwei = false;
		canYuYue = false;
	}

	@Override
	protected void getDefaultTuoshui() {
		super.getDefaultTuoshui();
		defaultTuoshuiValue = "5";
		tuoshui = getTuoshuiData(allTuoshuiData, defaultTuoshuiValue);
	}

	@Override
	protected void getDefaultZhuansu() {
		super.getDefaultZhuansu();
		defaultZhuansuValue = "900";
		zhuansu = getZhuansuData(allZhuansuData, defaultZhuansuValue);
	}
}
