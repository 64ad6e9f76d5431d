/*
 * Describes one adjustable setting: its name, title, unit, allowed values and default.
 */
package cn.peldevan.icebox_app.dto;

import java.util.List;

public class SettingDto {

    public String mTitle;
    public String mUnit;
    public List<String> mNum;
    public String mDefault;
    public String mName;

    public SettingDto(String name, String title, String unit, List<String> num, String defaultValue) {
        mName = name;
        mTitle = title;
        mUnit = unit;
        // The list is stored by reference, so the caller's later changes show through.
        mNum = num;
        mDefault = defaultValue;
    }
}
