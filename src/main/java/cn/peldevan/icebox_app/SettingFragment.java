/*
 * Builds the settings screen: it inflates the layout, routes every row's click to onClick, binds a
 * switch to a stored flag and prepares one shared list dialog for choosing sounds. The three sound
 * rows all reuse that dialog. Each one first sets mCurrentDbName, then getSounds refills mItems
 * from ConstantUtil.soundItems with the stored choice marked, and the dialog's item listener
 * writes the picked name back under that same name. The version row posts the app's version code
 * and then either offers a download or shows a toast.
 */
package cn.peldevan.icebox_app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.peldevan.icebox_app.adapter.SoundAdapter;
import cn.peldevan.icebox_app.bean.Sound;
import cn.peldevan.icebox_app.dto.VersionDto;
import cn.peldevan.icebox_app.setting.ActivityAbout;
import cn.peldevan.icebox_app.setting.ActivityFankui;
import cn.peldevan.icebox_app.setting.ActivityPersonInfo;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.util.SystemUtils;
import cn.peldevan.icebox_app.util.UserSaver;
import cn.peldevan.icebox_app.view.CustomListViewDialog;
import cn.peldevan.icebox_app.view.SwitchView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SettingFragment extends Fragment implements View.OnClickListener {

	private SwitchView mSwitch;
	private View mVersionLayout;
	private TextView mVersionTextView;

	private SoundAdapter soundAdapter;
	private CustomListViewDialog soundDialog;

	/**
	 * Shared with soundAdapter, so it is refilled in place with clear and addAll rather than
	 * reassigned; a new list object would leave the adapter showing the old one.
	 */
	private List<Sound> mItems = new ArrayList<Sound>();

	/**
	 * Serves as both the SharedPreferences file name and the key inside it. onClick sets it before
	 * showing the dialog, and the dialog's click listener reads it, so a pick is saved for
	 * whichever row opened the dialog.
	 */
	private String mCurrentDbName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View settingLayout = inflater.inflate(R.layout.fragment_setting,
				container, false);
		mVersionLayout = settingLayout.findViewById(R.id.version_layout);
		mVersionTextView = (TextView) settingLayout
				.findViewById(R.id.version_textview);
		mSwitch = (SwitchView) settingLayout.findViewById(R.id.setting_switch);
		mVersionLayout.setOnClickListener(this);
		settingLayout.findViewById(R.id.setting_personal)
				.setOnClickListener(this);
		settingLayout.findViewById(R.id.setting_fankui)
				.setOnClickListener(this);
		settingLayout.findViewById(R.id.setting_about).setOnClickListener(this);
		settingLayout.findViewById(R.id.setting_sound).setOnClickListener(this);
		settingLayout.findViewById(R.id.setting_baojing).setOnClickListener(
				this);
		settingLayout.findViewById(R.id.setting_tuisong).setOnClickListener(
				this);

		// The switch starts from the stored flag every time the view is created, and each toggle
		// is written back straight away by the listener below.
		boolean isMiandarao = UserSaver.isMiandarao(getActivity());
		mSwitch.setSelected(isMiandarao);

		mSwitch.setListener(new SwitchView.OnSwitchChangedListener() {

			@Override
			public void onChanged(boolean selected) {
				UserSaver.setMiandarao(getActivity(), selected);
			}
		});

		// The adapter wraps mItems while it is still empty; it shows nothing until a sound row
		// fills the list.
		soundAdapter = new SoundAdapter(getActivity(), mItems);

		soundDialog = new CustomListViewDialog(getActivity());

		soundDialog.init(600, 800, true);
		soundDialog.setTitle("通知提示音");

		soundDialog.setAdapter(soundAdapter);

		soundDialog.setListener(new CustomListViewDialog.CustomListViewListener() {

			@Override
			public void onItemClicked(AdapterView<?> parent, View view,
					int position, long id) {

				// Saves the tapped Sound's name to the file and key named by mCurrentDbName.
				// commit writes synchronously, so the next getSounds call for that row marks this
				// name as selected.
				getActivity()
						.getSharedPreferences(mCurrentDbName,
								Context.MODE_PRIVATE)
						.edit()
						.putString(
								mCurrentDbName,
								((Sound) soundAdapter.getItem(position))
										.getName()).commit();

				soundDialog.hide();

			}

			@Override
			public void onCancel() {

			}

		});

		return settingLayout;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.setting_personal:
			Intent intent = new Intent(getActivity(), ActivityPersonInfo.class);
			startActivity(intent);
			break;
		case R.id.setting_sound:

			// For example, tapping setting_sound reads key "sounddb" from the file "sounddb" and
			// falls back to "静音" when nothing has been stored yet.
			mCurrentDbName = "sounddb";
			List<Sound> items = getSounds(mCurrentDbName);
			mItems.clear();
			mItems.addAll(items);
			soundAdapter.notifyDataSetChanged();
			soundDialog.show();
			break;

		case R.id.setting_baojing:

			mCurrentDbName = "baojingdb";
			items = getSounds(mCurrentDbName);
			mItems.clear();
			mItems.addAll(items);
			soundAdapter.notifyDataSetChanged();
			soundDialog.show();
			break;
		case R.id.setting_tuisong:

			mCurrentDbName = "tuisongdb";
			items = getSounds(mCurrentDbName);
			mItems.clear();
			mItems.addAll(items);
			soundAdapter.notifyDataSetChanged();
			soundDialog.show();
			break;
		case R.id.setting_about:
			intent = new Intent(getActivity(), ActivityAbout.class);
			startActivity(intent);
			break;
		case R.id.setting_fankui:
			intent = new Intent(getActivity(), ActivityFankui.class);
			startActivity(intent);
			break;
		case R.id.version_layout:
			// 检测新版本

			int verCode = SystemUtils.getVersionCode(getActivity());

			// The request body is built by string concatenation, and only the version field
			// varies; a verCode of 3 ends the text with "version":3}}.
			String requestData = "{\"header\":{\"timestamp\":\"2014-11-12 15:48:00\",\"deviceCode\":\"YOUR_DEVICE_CODE\",\"ver\":\"v1.0\",\"sign\":\"YOUR_SIGN\"},\"data\":{\"brand\":\"sanyo\",\"deviceType\":\"app\",\"model\":\"8533\",\"version\":"
					+ verCode + "}}";

			AjaxParams params = new AjaxParams();
			params.put("requestData", requestData);

			FinalHttp http = new FinalHttp();

			http.post("http://update.example:8100/service/appUpdate/checkAppVersion", params,
					new AjaxCallBack<String>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// A failed request is only printed, and the user sees no feedback.
							System.out.println("==" + strMsg);
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							System.out.println(t);
							// The screen may have closed while the request was out.
							if (getActivity() == null) {
								return;
							}
							// The response is parsed into a VersionDto. Only needUpdate equal to
							// "y" offers a download; any other value shows the up-to-date toast.
							final VersionDto version = new Gson().fromJson(t,
									new TypeToken<VersionDto>() {
									}.getType());

							if (version.data.needUpdate.equals("y")) {
								// 提示下载

								final WashingShutDownDialog updateDialog = new WashingShutDownDialog(
										getActivity(),
										R.style.WashSettingDialog, "有新版本是否下载？");
								updateDialog
										.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener() {

											@Override
											public void okWashing() {
												// Opens downloadLink with a VIEW intent, which
												// leaves the choice of handler to the system.
												Intent intent = new Intent(
														"android.intent.action.VIEW",
														Uri.parse(version.data.downloadLink));
												getActivity()
														.startActivity(intent);
												updateDialog.cancel();
											}

											@Override
											public void cancelWashing() {
												updateDialog.cancel();
											}
										});

								updateDialog.show();

							} else {
								Toast.makeText(getActivity(), "已经是最新版本", Toast.LENGTH_SHORT)
										.show();
							}
						}
					});
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new list on every call, with one Sound per name in ConstantUtil.soundItems. A name
	 * is marked selected only when it equals the stored string, so no item is marked if the stored
	 * name is not in soundItems.
	 */
	private List<Sound> getSounds(String dbName) {
		List<Sound> items = new ArrayList<Sound>();

		String selectedString = getActivity()
				.getSharedPreferences(dbName, Context.MODE_PRIVATE).getString(
						dbName, "静音");
		for (String soundName : ConstantUtil.soundItems) {
			boolean selected = false;
			if (soundName.equals(selectedString)) {
				selected = true;
			}
			items.add(new Sound(soundName, selected));
		}
		return items;
	}
}
