/*
 * Shows one title per row from a list held by reference. Rows are recycled when Android passes one
 * back, and only its title text is reset. There is no holder, so each bind looks up mode_title
 * again. getItem narrows its return type to String, so callers need no cast. Changes to the list
 * show only after the adapter is told its data changed.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.peldevan.icebox_app.R;

import java.util.ArrayList;

/**
 * 百科列表，每个标题一格
 */
public class WashWikiAdapter extends BaseAdapter {

    private ArrayList<String> mTitles;
    private LayoutInflater mLayoutInflater;

    public WashWikiAdapter(Context context, ArrayList<String> titles) {
        mTitles = titles;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public String getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if titles are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mode_wiki, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mode_title)).setText(mTitles.get(position));
        return convertView;
    }
}
