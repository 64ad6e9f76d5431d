/*
 * Shows each string of the list as one row, using the platform's single-text row layout and the
 * adapter's default text binding.
 */
package cn.peldevan.icebox_app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 已发送的意见反馈列表
 */
public class FankuiAdapter extends ArrayAdapter<String> {

    public FankuiAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
