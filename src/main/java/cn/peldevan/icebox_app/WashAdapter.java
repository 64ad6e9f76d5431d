/*
 * Adapter that shows a list of WashDto entries as images only, reusing row views through a
 * ViewHolder kept in each view's tag.
 */
package cn.peldevan.icebox_app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.peldevan.icebox_app.dto.WashDto;

import java.util.ArrayList;

public class WashAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<WashDto> mWashModeList = new ArrayList<WashDto>();
	private LayoutInflater mLayoutInflater;

	public WashAdapter(Context context, ArrayList<WashDto> washModeList) {
		this.mContext = context;
		// Keeps the caller's list rather than a copy, so the empty list from the field initializer
		// is discarded. Later changes the caller makes to that list appear after
		// notifyDataSetChanged.
		this.mWashModeList = washModeList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mWashModeList.size();
	}

	@Override
	public WashDto getItem(int position) {
		return mWashModeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the ImageView only for a new row; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_mode, null);
			holder = new ViewHolder();
			holder.mModeImage = (ImageView) convertView
					.findViewById(R.id.mode_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WashDto washDto = mWashModeList.get(position);

		// mImageResourceId is the only field of WashDto that this adapter uses.
		holder.mModeImage.setImageResource(washDto.mImageResourceId);

		return convertView;
	}

	static class ViewHolder {
		ImageView mModeImage;
	}

}
