/*
 * Bundles one wash option for display: its title, image resource id, wash data and setting list.
 */
package cn.peldevan.icebox_app.dto;

import cn.peldevan.icebox_app.washdata.BaseWashData;

import java.util.List;

public class WashDto {

    public String mTitle;
    public int mImageResourceId;
    public List<SettingDto> mSettingList;
    public BaseWashData mWash;

    public WashDto(String title, int imageResourceId, BaseWashData wash, List<SettingDto> settingList) {
        mTitle = title;
        mImageResourceId = imageResourceId;
        mWash = wash;
        // The setting list is stored by reference and not copied.
        mSettingList = settingList;
    }
}
