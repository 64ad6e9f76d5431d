/*
 * Lists the settings of a single WashDto, showing each setting's name, current value and unit, and
 * opens a WashSettingDialog of allowed values when a row is tapped. Picking a value stores it in
 * that row's mDefault. For four setting names it also asks mWash for a whole new settings list,
 * which replaces mSettingList before the list refreshes. A null WashDto shows as an empty list.
 */
package cn.peldevan.icebox_app;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.peldevan.icebox_app.dto.SettingDto;
import cn.peldevan.icebox_app.dto.WashDto;

public class WashSettingAdapter extends BaseAdapter {

	private final String TAG = "WashSettingAdapter";
	private Context mContext;
	private WashDto mWashDto;
	private LayoutInflater mLayoutInflater;

	public WashSettingAdapter(Context context, WashDto washDto) {
		this.mContext = context;
		this.mWashDto = washDto;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mWashDto == null ? 0 : mWashDto.mSettingList.size();
	}

	@Override
	public SettingDto getItem(int position) {
		return mWashDto == null ? null : mWashDto.mSettingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_mode_setting,
					null);
			holder = new ViewHolder();
			holder.mRoot = convertView.findViewById(R.id.root);
			holder.mModeTitle = (TextView) convertView
					.findViewById(R.id.mode_title);
			holder.mModeNum = (TextView) convertView.findViewById(R.id.mode_num);
			holder.mModeUnit = (TextView) convertView
					.findViewById(R.id.mode_unit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is missing or empty, the row view is still returned, but it is not bound
		// and gets no click listener.
		if (mWashDto == null || mWashDto.mSettingList == null
				|| mWashDto.mSettingList.size() <= 0) {
			return convertView;
		}
		holder.mModeTitle
				.setText(mWashDto.mSettingList.get(position).mName);
		holder.mModeNum
				.setText(mWashDto.mSettingList.get(position).mDefault);
		holder.mModeUnit
				.setText(mWashDto.mSettingList.get(position).mUnit);
		// A final copy is needed so the click listener can read the number text that this row
		// currently shows.
		final ViewHolder viewHolder = holder;
		holder.mRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// While isWuziSelected is true, taps on the "水温" and "洗涤" rows are ignored and no
				// dialog opens.
				if (mWashDto.mWash.isWuziSelected()
						&& ("水温".equals(mWashDto.mSettingList.get(position).mName) || "洗涤"
								.equals(mWashDto.mSettingList.get(position).mName))) {
					return;
				}
				WashSettingDialog dialog = new WashSettingDialog(mContext,
						R.style.WashSettingDialog);
				// The dialog pre-selects the value the row shows at the moment it is tapped, taken
				// from the mModeNum text and not from the list entry.
				dialog.settingValues(mWashDto.mSettingList.get(position).mNum,
						mWashDto.mSettingList.get(position).mTitle,
						mWashDto.mSettingList.get(position).mUnit,
						viewHolder.mModeNum.getText().toString(),
						new WashSettingDialog.WashSettingListener() {

							@Override
							public void onCheckedChanged(int selectedIndex) {
								Log.d(TAG, "----->onCheckedChanged， index="
										+ selectedIndex);
								if (mWashDto.mSettingList.get(position).mDefault != mWashDto.mSettingList
										.get(position).mNum.get(selectedIndex)) {
									String title = mWashDto.mSettingList
											.get(position).mName;
									String value = mWashDto.mSettingList
											.get(position).mNum.get(selectedIndex);
									// For titles other than the four matched below, only this
									// entry's mDefault changes. For those four, the whole list is
									// rebuilt by mWash from the new value, and the rows shown
									// afterward come from that new list.
									mWashDto.mSettingList.get(position).mDefault = value;
									if ("水温".equals(title)) {
										mWashDto.mSettingList = mWashDto.mWash
												.getSettingDtosByWendu(value);
									} else if ("污渍类型".equals(title)) {
										mWashDto.mSettingList = mWashDto.mWash
												.getSettingDtosByWuzi(value);
									} else if ("脏污程度".equals(title)) {
										mWashDto.mSettingList = mWashDto.mWash
												.getSettingDtosByZangwu(value);
									} else if ("烘干".equals(title)) {
										mWashDto.mSettingList = mWashDto.mWash
												.getSettingDtosByHonggan(value);
									}
									// This makes getView run again for every visible row against
									// the current mSettingList.
									notifyDataSetChanged();
								}
							}
						});
				dialog.show();
			}
		});

		return convertView;
	}

	static class ViewHolder {
		View mRoot;
		TextView mModeTitle;
		TextView mModeNum;
		TextView mModeUnit;
	}

}
