/*
 * Binds a list of Sound items to recycled rows, each holding a name and a marker image. The marker
 * is visible only for items whose selected flag is set. Each row's ViewHolder is kept as the
 * view's tag, so a recycled row is rebound without looking up its children again.
 */
package cn.peldevan.icebox_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.bean.Sound;

import java.util.List;

/**
 * 提示音列表，选中的一项显示标记
 */
public class SoundAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied, so changes to it show only after the adapter is
     * told its data changed.
     */
    private List<Sound> mItems;
    private LayoutInflater mLayoutInflater;

    public SoundAdapter(Context context, List<Sound> items) {
        mItems = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed only for layout params; attachToRoot is false because the list
            // attaches rows itself.
            convertView = mLayoutInflater.inflate(R.layout.custom_wake_item, parent, false);
            holder = new ViewHolder();
            holder.mText = (TextView) convertView.findViewById(R.id.wake_text);
            holder.mImage = (ImageView) convertView.findViewById(R.id.wake_image);
            // The holder stays with the view, so later binds of this recycled row take the branch
            // below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Sound sound = mItems.get(position);
        holder.mText.setText(sound.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so the text lines up on every row;
        // several selected items would each show a marker.
        holder.mImage.setVisibility(sound.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView mText;
        ImageView mImage;
    }
}
