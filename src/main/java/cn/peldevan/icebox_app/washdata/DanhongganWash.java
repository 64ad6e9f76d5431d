/*
 * Offers only the honggan setting, so its list has one item, or none when AppBasic's mType is
 * "102".
 */
package cn.peldevan.icebox_app.washdata;

import java.util.List;

/**
 * 单烘干
 */

public class DanhongganWash extends BaseWashData {

	public DanhongganWash() {
		super();
		canJiakuaixi = false;
		canYejianxi = false;
		canXidiji = false;
		canFangzhou = false;
		canChuwei = false;
		canYuYue = false;
	}

	/**
	 * 获取默认的烘干设置
	 */
	@Override
	protected void getDefaultHonggan() {
		super.getDefaultHonggan();
		defaultHongganValue = allHongganData.get(1);
		// Starting at index 1 drops the first entry.
		List<String> list = allHongganData.subList(1, allHongganData.size());
		honggan = getHongganData(list,defaultHongganValue);
	}
}
