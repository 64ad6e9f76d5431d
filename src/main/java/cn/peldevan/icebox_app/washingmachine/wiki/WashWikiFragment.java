/*
 * Shows a grid of four wiki topics, each opening its own wiki activity, under a top bar of washer
 * status icons and a power button. The icons start from the shared ConstantUtil flags and are
 * redrawn whenever an EventBus StatusSettingEvent arrives. Pressing power asks for confirmation,
 * shows a progress dialog and sends an on or off request through ConnectionUtil. The progress
 * dialog stays up until a later status event reports the new power state, so the send and the
 * event handler work as a pair.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.WashingActivity;
import cn.peldevan.icebox_app.WashingShutDownDialog;
import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WashWikiFragment extends Fragment implements View.OnClickListener{

	private WashWikiAdapter mWashAdapter;
	private ArrayList<String> mWashModeList;
	private GridView mModeLayout;
	
	private ImageView mBackImage;
	private ImageView mKidsLockImage;
	private ImageView mDetergentImage;
	private ImageView mWifiImage;
	private ImageView mSoundImage;
	private ImageView mPowerImage;
	/**
	 * Both progress dialogs are created on first use and then reused; only a status event with the
	 * matching power state hides them.
	 */
	private ProgressDialog mStartDialog;
	private ProgressDialog mEndDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View wikiLayout = inflater.inflate(R.layout.fragment_wash_wiki, container, false);

		// The order of this list sets grid positions 0 to 3, which the item click switch below
		// maps to activities.
		mWashModeList = new ArrayList<String>();
		mWashModeList.add("洗衣机");
		mWashModeList.add("织物");
		mWashModeList.add("污渍");
		mWashModeList.add("洗涤剂");
		
		mBackImage = (ImageView) wikiLayout.findViewById(R.id.back_image);
		mBackImage.setOnClickListener(this);
		mKidsLockImage = (ImageView) wikiLayout.findViewById(R.id.kids_lock_image);
		mDetergentImage = (ImageView) wikiLayout.findViewById(R.id.detergent_image);
		mWifiImage = (ImageView) wikiLayout.findViewById(R.id.wifi_image);
		mSoundImage = (ImageView) wikiLayout.findViewById(R.id.sound_image);
		mPowerImage = (ImageView) wikiLayout.findViewById(R.id.power_image);
		mPowerImage.setOnClickListener(this);
		
		// Each icon is only switched to its normal drawable when its flag is set; otherwise the
		// layout's own drawable stays until the first status event.
		if(ConstantUtil.isChildLock){
			mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
		}
		if(ConstantUtil.isDetergent){
			mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_normal);
		}
		if(ConstantUtil.isWifi){
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
		}
		if(ConstantUtil.isSound){
			mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
		}
		if(ConstantUtil.isPower){
			mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
			// The tag records the power state for onClick. When isPower is false the tag stays
			// null, which onClick treats as powered off.
			mPowerImage.setTag("normal");
		}
		
		mWashAdapter = new WashWikiAdapter(getActivity(), mWashModeList);
		mModeLayout = (GridView) wikiLayout.findViewById(R.id.mode_layout);
		mModeLayout.setNumColumns(2);
		mModeLayout.setAdapter(mWashAdapter);
		mModeLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions follow the order of mWashModeList; any other position does nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(getActivity(), WashMachineWikiActivity.class));
					break;
				case 1:
					startActivity(new Intent(getActivity(), WashMachineFabricWikiActivity.class));
					break;
				case 2:
					startActivity(new Intent(getActivity(), WashMachineStainWikiActivity.class));
					break;
				case 3:
					startActivity(new Intent(getActivity(), WashMachineCleanserWikiActivity.class));
					break;

				default:
					break;
				}
			}
			
		});
		// Registration here pairs with unregister in onDestroy; EventBus delivers to
		// onEventMainThread on the UI thread, so the handler can touch views directly.
		EventBus.getDefault().register(this);
		return wikiLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Every event redraws all five icons from its flags rather than only the changed ones, so the
	 * display always matches the latest event.
	 */
	public void onEventMainThread(Event.StatusSettingEvent event){
		System.out.println(event.mKidsLock);
		if (event.mKidsLock) {
			mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
		} else {
			mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
		}
		if(event.mDetergent){
			mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_normal);
		} else {
			mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
		}
		if(event.mWifi){
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
		} else {
			mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
		}
		if(event.mSound){
			mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
		} else {
			mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_disabled);
		}
		// Power on closes a pending start dialog and power off closes a pending end dialog;
		// calling the other hide is unneeded because each request shows only one.
		if(event.mPower){
			hideStartDialog();
			mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
			mPowerImage.setTag("normal");
		} else {
			hideEndDialog();
			mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
			mPowerImage.setTag("disabled");
		}
		if(event.mIsWorking) {
			// The washing screen opens only while a wash runs and no flag says that screen is
			// already open or the app is in the background.
			if(!ConstantUtil.washActivityStart && !ConstantUtil.isBackground)
				this.startActivity(new Intent(getActivity(), WashingActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			getActivity().finish();
			break;
		case R.id.power_image:
			// While disconnected, only a toast is shown: no dialog and no request.
			if(ConstantUtil.isBreakFromNet){
				Toast.makeText(getActivity(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
				return;
			}
			String title;
			final ParamDto powerParamDto = new ParamDto();
			// Tag "normal" means powered on, so the request sets single[1] to shut down. A null or
			// "disabled" tag, as at startup with isPower false, sets single[0] to power on.
			if (mPowerImage.getTag() != null && mPowerImage.getTag().toString().equals("normal")) {
				//关机
				powerParamDto.single[1] = "1";
				title = "是否确定关机?";
			} else {
				//开机
				powerParamDto.single[0] = "1";
				title = "是否确定开机?";
			}
			final WashingShutDownDialog powerDialog = new WashingShutDownDialog(getActivity(), R.style.WashSettingDialog, title);
			powerDialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener() {
				
				@Override
				public void okWashing() {
					// The chosen title decides which progress dialog appears, so this text must
					// match the title set above exactly.
					if (("是否确定关机?").equals(title)) {
						showEndDialog();
					} else {
						showStartDialog();
					}
					// The progress dialog is shown before the request is sent and stays up until
					// onEventMainThread sees the resulting power state.
					ConnectionUtil.writeAndFlush(getActivity(), powerParamDto, "100001");
					powerDialog.cancel();
				}
				
				@Override
				public void cancelWashing() {
					powerDialog.cancel();
				}
			});
			powerDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The first call builds the dialog through ProgressDialog.show, which can be cancelled with
	 * back but not by an outside touch; later calls re-show the same instance.
	 */
	private void showStartDialog(){
		if (mStartDialog == null) {
			mStartDialog = ProgressDialog.show(getActivity(), "", "正在开机...");
			mStartDialog.setCancelable(true);
			mStartDialog.setCanceledOnTouchOutside(false);
		} else {
			mStartDialog.show();
		}

	}

	private void hideStartDialog(){
		// The null check covers a dialog that was never shown, since status events can arrive
		// before any power request.
		if (mStartDialog != null && mStartDialog.isShowing()) {
			mStartDialog.dismiss();
		}
	}

	private void showEndDialog(){
		if (mEndDialog == null) {
			mEndDialog = ProgressDialog.show(getActivity(), "", "正在关机...");
			mEndDialog.setCancelable(true);
			mEndDialog.setCanceledOnTouchOutside(false);
		} else {
			mEndDialog.show();
		}

	}

	private void hideEndDialog(){
		if (mEndDialog != null && mEndDialog.isShowing()) {
			mEndDialog.dismiss();
		}
	}

}
