/*
 * Shows a running wash: the status icons, mode, remaining time and progress bar, and lets the user
 * pause, resume, cancel or switch the machine's power. onCreate seeds the icons from the shared
 * ConstantUtil flags and registers with EventBus. onEventMainThread then redraws everything from
 * each status event and closes the screen once the machine reports it is no longer working. Button
 * taps build a ParamDto and send it through ConnectionUtil.writeAndFlush under code "100001";
 * pause and resume go through mHandler after a short delay. The ConstantUtil work-time stamps and
 * the washActivityStart flag bracket this screen's lifetime from onCreate to onDestroy.
 */
package cn.peldevan.icebox_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

/**
 *洗衣机，洗衣界面
 */
public class WashingActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView mBackImage;
	private ImageView mKidsLockImage;
	private ImageView mDetergentImage;
	private ImageView mWifiImage;
	private ImageView mSoundImage;
	private ImageView mPowerImage;
	private TextView mModeText;
	private TextView mTimeText;

	private ProgressBar mProgressbar;
	private Button mBtnHome, mBtnPause, mBtnActivate;

	/**
	 * Command slots from the "single" extra; pause and resume reuse this same array as the
	 * outgoing payload and overwrite its indices 2 and 3 in place.
	 */
	private String[] mSingle;

	/**
	 * Companion array from the "combin" extra, attached to the pause/resume payload only when both
	 * extras are present.
	 */
	private String[] mCombin;

	/**
	 * Progress dialog shown after a cancel request; created once by showEndDialog and then reused.
	 * While it is showing, onEventMainThread treats a stop as user-requested.
	 */
	private ProgressDialog mEndDialog;

	/**
	 * Milliseconds a pause/resume command waits in mHandler before it is sent; a newer tap within
	 * this window replaces the pending one.
	 */
	private final int DELAY_TO_SEND = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Marks the start of this wash screen in shared state; onDestroy records the end time and
		// clears the flag.
		ConstantUtil.startWorkTime = System.currentTimeMillis();
		ConstantUtil.washActivityStart = true;
		setContentView(R.layout.activity_wash_washing);

		mBackImage = (ImageView) findViewById(R.id.back_image);
		mBackImage.setOnClickListener(this);
		mKidsLockImage = (ImageView) findViewById(R.id.kids_lock_image);
		mDetergentImage = (ImageView) findViewById(R.id.detergent_image);
		mWifiImage = (ImageView) findViewById(R.id.wifi_image);
		mSoundImage = (ImageView) findViewById(R.id.sound_image);
		mPowerImage = (ImageView) findViewById(R.id.power_image);
		mPowerImage.setOnClickListener(this);
		mModeText = (TextView) findViewById(R.id.mode_text);
		mModeText.setText(getIntent().getStringExtra("modeName"));
		mTimeText = (TextView) findViewById(R.id.time_text);
		mProgressbar = (ProgressBar) findViewById(R.id.progressbar);

		mBtnHome = (Button) findViewById(R.id.btn_home);
		mBtnHome.setOnClickListener(this);
		mBtnPause = (Button) findViewById(R.id.btn_pause);
		mBtnPause.setOnClickListener(this);
		mBtnActivate = (Button) findViewById(R.id.btn_activate);
		mBtnActivate.setOnClickListener(this);

		mSingle = getIntent().getStringArrayExtra("single");
		mCombin = getIntent().getStringArrayExtra("combin");

		// Must happen before any status event arrives so that onEventMainThread receives updates;
		// balanced by unregister in onDestroy.
		EventBus.getDefault().register(this);

		if (ConstantUtil.isChildLock) {
			mKidsLockImage
					.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
		} else {
			mKidsLockImage
					.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
		}

		if (ConstantUtil.isDetergent) {
			mDetergentImage
					.setImageResource(R.drawable.btn_top_menu_detergent_normal);
		} else {
			mDetergentImage
					.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
		}

		if (ConstantUtil.isWifi) {
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
		} else {
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
		}

		if (ConstantUtil.isSound) {
			mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
		} else {
			mSoundImage
					.setImageResource(R.drawable.btn_top_menu_sound_disabled);
		}

		if (ConstantUtil.isPower) {
			mPowerImage
					.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
			// The tag records the current power state so the power icon's click handler can choose
			// between the shutdown and power-on prompts.
			mPowerImage.setTag("normal");
		} else {
			mPowerImage
					.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
			mPowerImage.setTag("disabled");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ConstantUtil.endWorkTime = System.currentTimeMillis();
		ConstantUtil.washActivityStart = false;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each status update. It sets the same icons as
	 * onCreate, but from the event rather than from ConstantUtil, then updates time, progress,
	 * mode and whether pause or resume is shown.
	 */
	public void onEventMainThread(Event.StatusSettingEvent event) {
		System.out.println(event.mKidsLock);
		if (event.mKidsLock) {
			mKidsLockImage
					.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
		} else {
			mKidsLockImage
					.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
		}

		if (event.mDetergent) {
			mDetergentImage
					.setImageResource(R.drawable.btn_top_menu_detergent_normal);
		} else {
			mDetergentImage
					.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
		}

		if (event.mWifi) {
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
		} else {
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
		}

		if (event.mSound) {
			mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
		} else {
			mSoundImage
					.setImageResource(R.drawable.btn_top_menu_sound_disabled);
		}

		if (event.mPower) {
			mPowerImage
					.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
			mPowerImage.setTag("normal");
		} else {
			mPowerImage
					.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
			mPowerImage.setTag("disabled");
		}
		

		// Progress counts elapsed minutes out of the total: with a total of 1 h 30 (90 min) and 0
		// h 45 remaining, max is 90 and progress is 90 - 45 = 45. Skipped when either
		// remaining-time field is empty.
		if (!TextUtils.isEmpty(event.mHour) && !TextUtils.isEmpty(event.mMin)) {
			mTimeText.setText(event.mHour + " : " + event.mMin);
			int totalMinutes = Integer.parseInt(event.mTotalHour) * 60
					+ Integer.parseInt(event.mTotalMin);
			int progress = totalMinutes - Integer.parseInt(event.mHour) * 60
					- Integer.parseInt(event.mMin);

			mProgressbar.setMax(totalMinutes);
			mProgressbar.setProgress(progress);
		}

		if (!TextUtils.isEmpty(event.mMode))
			mModeText.setText(event.mMode);
		// Only one of activate and pause is visible, matching the paused state the machine
		// reports.
		if (event.mIsPaused) {
			mBtnActivate.setVisibility(View.VISIBLE);
			mBtnPause.setVisibility(View.GONE);
		} else {
			mBtnActivate.setVisibility(View.GONE);
			mBtnPause.setVisibility(View.VISIBLE);
		}
		// A showing end dialog means the user cancelled, and a lost connection ended nothing, so
		// the finish screen is skipped. Otherwise the wash ended by itself.
		if (!event.mIsWorking) {
			if(mEndDialog != null && mEndDialog.isShowing()){
				mEndDialog.dismiss();
			} else if (!ConstantUtil.isBreakFromNet) {
				
				Intent intent = new Intent(this, WashFinishActivity.class);
				this.startActivity(intent);
			}
			finish();
		}
		
		// A lost connection closes the screen even while the machine is still working.
		if(ConstantUtil.isBreakFromNet){
			Toast.makeText(this, R.string.break_from_net, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is redirected to the back image, which opens the cancel-wash dialog, and is not
		// passed to super; other keys keep the default handling.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mBackImage.performClick();
			flag = false;
			break;
		}
		if (flag) {
			return super.onKeyDown(keyCode, event);
		}else {
			return flag;
		}
	}

	/**
	 * Sends the delayed pause/resume command: message 1 carries the value for single[2] in arg1
	 * and the value for single[3] in arg2.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 1:
				ParamDto paramDto = new ParamDto();
				// Without both extras, the payload keeps whatever arrays the new ParamDto holds.
				if (mSingle != null && mCombin != null) {
					paramDto.single = mSingle;
					paramDto.combin = mCombin;
				}
				paramDto.single[2] = msg.arg1 + "";
				paramDto.single[3] = msg.arg2 + "";
				ConnectionUtil.writeAndFlush(WashingActivity.this, paramDto,
						"100001");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			finish();
			break;
		case R.id.btn_pause:
			// Dropping any pending message 1 first means a quick pause-then-resume sends only the
			// last choice. Pause passes 256 for slot 2 and 1 for slot 3; activate swaps them.
			mHandler.removeMessages(1);
			Message msgPause = mHandler.obtainMessage(1, 256, 1);
			mHandler.sendMessageDelayed(msgPause, DELAY_TO_SEND);

			// The buttons switch at once, without waiting for the next status event, which later
			// confirms or reverts them.
			mBtnActivate.setVisibility(View.VISIBLE);
			mBtnPause.setVisibility(View.GONE);
			break;
		case R.id.btn_activate:
			mHandler.removeMessages(1);
			Message msgStart = mHandler.obtainMessage(1, 1, 256);
			mHandler.sendMessageDelayed(msgStart, DELAY_TO_SEND);

			mBtnActivate.setVisibility(View.GONE);
			mBtnPause.setVisibility(View.VISIBLE);
			break;
		case R.id.back_image:
			// Confirming the cancel sends single[11] = "1", closes this dialog and shows the end
			// dialog. The next status event with mIsWorking false then dismisses it and finishes
			// without the finish screen.
			final WashingFinishDialog dialog = new WashingFinishDialog(this,
					R.style.WashSettingDialog);
			dialog.settingValues(new WashingFinishDialog.CancelWashingListener() {

				@Override
				public void cancelWashing() {
					ParamDto paramDto = new ParamDto();
					paramDto.single[11] = "1";
					ConnectionUtil.writeAndFlush(WashingActivity.this,
							paramDto, "100001");

					dialog.cancel();
					showEndDialog();
				}
			});

			dialog.show();
			break;
		case R.id.power_image:
			// With the connection lost, no command is sent and only a toast is shown.
			if(ConstantUtil.isBreakFromNet){
				Toast.makeText(getApplicationContext(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
				break;
			}
			String title = null;
			final ParamDto powerParamDto = new ParamDto();
			// Tag "normal" means powered on, so the prompt asks to shut down and sets slot 1. Any
			// other tag, or none, asks to power on and sets slot 0.
			if(mPowerImage.getTag() != null && mPowerImage.getTag().toString().equals("normal")){				
				title = "是否确定关机?";
				powerParamDto.single[1] = "1";
			} else {				
				title = "是否确定开机?";
				powerParamDto.single[0] = "1";
			}
			// The command is sent only when the user confirms; cancelling just closes the dialog.
			final WashingShutDownDialog powerDialog = new WashingShutDownDialog(
					WashingActivity.this, R.style.WashSettingDialog,title);
			powerDialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener() {

				@Override
				public void okWashing() {
					ConnectionUtil.writeAndFlush(WashingActivity.this,
							powerParamDto, "100001");
					powerDialog.cancel();
				}

				@Override
				public void cancelWashing() {
					powerDialog.cancel();
				}
			});

			powerDialog.show();
			break;
		}
	}

	/**
	 * 展示取消洗衣对话框
	 */
	private void showEndDialog() {
		// Created on the first cancel; later cancels reshow the same dialog. Back can close it,
		// but a touch outside cannot.
		if (mEndDialog == null) {
			mEndDialog = ProgressDialog.show(this, "", "正在取消洗衣...");
			mEndDialog.setCancelable(true);
			mEndDialog.setCanceledOnTouchOutside(false);
		} else {
			mEndDialog.show();
		}
	}

	/**
	 * 洗衣机取消洗衣，隐藏通讯对话框
	 */
	private void hideEndDialog() {
		if (mEndDialog != null && mEndDialog.isShowing()) {
			mEndDialog.dismiss();
		}
	}
}
