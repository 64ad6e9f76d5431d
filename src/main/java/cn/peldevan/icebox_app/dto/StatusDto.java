/*
 * Lookup tables from the Chinese labels shown to the user to the value strings sent for program,
 * drying, water temperature, spin speed, stain type and soil level. Each instance builds its own
 * maps, and HashMap does not keep insertion order when it is iterated.
 */
package cn.peldevan.icebox_app.dto;

import java.util.HashMap;

public class StatusDto {

    // 洗护程序
    public HashMap<String, String> mProgramSelection = new HashMap<String, String>() {{
        put("化纤", "2");
        put("羊毛", "3");
        put("棉麻", "4");
        put("轻柔", "5");
        put("衬衫", "6");
        put("羽绒", "7");
        put("内衣", "8");
        put("牛仔", "10");
        put("快洗", "14");
        put("空气洗", "16");
        put("漂+脱", "19");
        put("单脱水", "22");
        put("桶清洁", "23");
        put("家纺", "24");
        put("童装", "25");
        put("单烘干", "26");
    }};

    // 烘干
    public HashMap<String, String> mDryer = new HashMap<String, String>() {{
        put("不烘干", "0");
        put("标准", "1");
        put("储藏", "2");
        put("熨烫", "3");
        // Named drying modes use 0 to 3, while the numeric labels map to the same number, for
        // example "90" to "90".
        put("30", "30");
        put("60", "60");
        put("90", "90");
        put("120", "120");
        put("150", "150");
        put("180", "180");
    }};

    // 水加热温度设置
    public HashMap<String, String> mWaterTemperature = new HashMap<String, String>() {{
        // "No heating" maps to "0", and each label maps to (label − 10) / 5, so "15" gives "1" and
        // "40" gives "6".
        put("不加热", "0");
        put("15", "1");
        put("20", "2");
        put("25", "3");
        put("30", "4");
        put("35", "5");
        put("40", "6");
        put("45", "7");
        put("50", "8");
        put("55", "9");
        put("60", "10");
    }};

    // 脱水转速设置值
    public HashMap<String, String> mSpeed = new HashMap<String, String>() {{
        // Speeds map to their index in the list and not to the rpm, so "500" gives "1" and "1400"
        // gives "6".
        put("不脱水", "0");
        put("500", "1");
        put("700", "2");
        put("900", "3");
        put("1000", "4");
        put("1200", "5");
        put("1400", "6");
    }};

    // 污渍类型设置值
    public HashMap<String, String> mStainType = new HashMap<String, String>() {{
        // Both this table and the soil table use "0" for the automatic choice.
        put("自动", "0");
        put("汗渍", "1");
        put("油渍", "2");
        put("泥渍", "3");
        put("红酒", "4");
        put("血渍", "5");
        put("奶渍", "6");
    }};

    // 衣物脏污程度设置值
    public HashMap<String, String> mSoilLevel = new HashMap<String, String>() {{
        put("自动", "0");
        put("新衣", "1");
        put("轻微", "2");
        put("一般", "3");
        put("较脏", "4");
        put("特脏", "5");
    }};
}
