/*
 * Dialog that shows one setting's choices as a radio group. settingValues must be called before
 * show, because onCreate reads the stored title, choices, unit and default while it builds the
 * views. Each choice's RadioButton id equals its index, so the id passed to the listener indexes
 * the num list, and picking a choice closes the dialog.
 */
package cn.peldevan.icebox_app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.peldevan.icebox_app.util.Utility;

import java.util.List;

public class WashSettingDialog extends Dialog {
	String mTitle;
	List<String> mNum;
	String mUnit;
	String mDefault;

	Context mContext;
	TextView mTitleTextView;
	WashSettingListener mWashSettingListener;
	RadioGroup mRadioGroup;

	public WashSettingDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public WashSettingDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	/**
	 * Only stores the values; nothing is drawn until onCreate runs on the first show.
	 */
	public void settingValues(List<String> num, String title, String unit,
			String defaultValue, WashSettingListener washSettingListener) {
		mTitle = title;
		mNum = num;
		mUnit = unit;
		mDefault = defaultValue;
		mWashSettingListener = washSettingListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mode_setting);
		mTitleTextView = (TextView) findViewById(R.id.title);
		mTitleTextView.setText(mTitle);
		// If the list is null or empty, no buttons or change listener are added, and the dialog
		// shows just the title and the close button.
		if (mNum != null && mNum.size() > 0) {
			mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
			RadioButton tempButton;

			for (int i = 0; i < mNum.size(); i++) {
				tempButton = new RadioButton(mContext);
				// The index is used as the id; the change listener passes checkedId on as the
				// position in mNum.
				tempButton.setId(i);
				tempButton.setBackgroundResource(R.drawable.mode_setting_bg_color);
				// For example, value "40" with unit "min" gives the label "40 min", and an empty
				// unit gives just "40".
				tempButton.setText(mNum.get(i)
						+ (TextUtils.isEmpty(mUnit) ? "" : (" " + mUnit)));
				tempButton.setTextColor(createColorStateList(0xff666666, 0xffffffff));
				tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				tempButton.setGravity(Gravity.CENTER);
				tempButton.setTextSize(20);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, Utility.dip2px(mContext, 10), 0,
						Utility.dip2px(mContext, 10));
				tempButton.setLayoutParams(params);
				tempButton.setPadding(0, Utility.dip2px(mContext, 6), 0,
						Utility.dip2px(mContext, 6));
				mRadioGroup.addView(tempButton);
				// The default is checked before the change listener is attached below, so
				// pre-selecting it never triggers the callback or closes the dialog.
				if (!TextUtils.isEmpty(mDefault)
						&& mNum.get(i).equals(mDefault)) {
					mRadioGroup.check(tempButton.getId());
				}
			}

			mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The dialog closes on a pick only when a listener was supplied; otherwise it
					// stays open until the close button is pressed.
					if (mWashSettingListener != null) {
						mWashSettingListener.onCheckedChanged(checkedId);
						cancel();
					}
				}
			});
		}

		Button button = (Button) findViewById(R.id.close);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public interface WashSettingListener{
		
		void onCheckedChanged(int position);
	}
	
	@SuppressWarnings("deprecation")
	private ColorStateList createColorStateList(int normal, int pressed) {
		// ColorStateList uses the first state set that matches. Checked, selected or pressed
		// buttons get the pressed color (white text in onCreate), and the empty set matches every
		// other state, so it must stay last.
		int[] colors = new int[] { pressed, pressed, pressed, normal };
		int[][] states = new int[4][];
		states[0] = new int[] { android.R.attr.state_checked };
		states[1] = new int[] { android.R.attr.state_selected };
		states[2] = new int[] { android.R.attr.state_pressed };
		states[3] = new int[] {};
		return new ColorStateList(states, colors);
	}
}
