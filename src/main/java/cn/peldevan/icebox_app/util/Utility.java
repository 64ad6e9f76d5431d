/*
 * Converts dp to pixels for the current display density.
 */
package cn.peldevan.icebox_app.util;

import android.content.Context;

public class Utility {

    /**
     * dp 转为像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5 pixels.
        return (int) (dpValue * scale + 0.5f);
    }
}
