/*
 * Shows a grid of wash programs, lets the user pick one and adjust its settings on a detail panel,
 * and sends the resulting start command or a power on/off command to the device. It also mirrors
 * the device's status icons. initData fills mWashModeList before any view uses it.
 * selectedModeSetting rebuilds the detail panel for the index in mCurrentSelectedPosition, which
 * the previous and next buttons move with wrap-around. Commands go out as ParamDto arrays through
 * ConnectionUtil.writeAndFlush, and the progress dialogs opened on send are closed from the
 * StatusSettingEvent handler. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroy.
 */
package cn.peldevan.icebox_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.dto.StatusDto;
import cn.peldevan.icebox_app.dto.WashDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washdata.BaseWashData;
import cn.peldevan.icebox_app.washdata.ChenshanWash;
import cn.peldevan.icebox_app.washdata.DanhongganWash;
import cn.peldevan.icebox_app.washdata.DantuoshuiWash;
import cn.peldevan.icebox_app.washdata.HuaxianWash;
import cn.peldevan.icebox_app.washdata.JiafangWash;
import cn.peldevan.icebox_app.washdata.KongqixiWash;
import cn.peldevan.icebox_app.washdata.KuaixiWash;
import cn.peldevan.icebox_app.washdata.NeiyiWash;
import cn.peldevan.icebox_app.washdata.NiuzaiWash;
import cn.peldevan.icebox_app.washdata.PiaotuoWash;
import cn.peldevan.icebox_app.washdata.QingrouWash;
import cn.peldevan.icebox_app.washdata.QuanmianWash;
import cn.peldevan.icebox_app.washdata.TongqingjieWash;
import cn.peldevan.icebox_app.washdata.TongzhuangWash;
import cn.peldevan.icebox_app.washdata.YangmaoWash;
import cn.peldevan.icebox_app.washdata.YurongWash;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/***************************************************************
 * Description : 洗衣类型页面的fragment
 */
public class WashFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by the activate branch of onClick.
     */
    private final String TAG = "WashFragment";

    private ImageView mBackImage;
    private ImageView mKidsLockImage;
    private ImageView mDetergentImage;
    private ImageView mWifiImage;
    private ImageView mSoundImage;

    /**
     * Its tag holds "normal" when the device is known to be on and "disabled" when off; onClick
     * reads the tag to decide whether the power button sends power-off or power-on.
     */
    private ImageView mPowerImage;

    private Button mOneClick;
    private GridView mModeLayout;
    private WashAdapter mWashAdapter;

    /**
     * Detail panel for the selected program; its visibility decides whether Back closes the panel
     * or finishes the activity.
     */
    private View mFragmentWashSetting;
    private GridView mSettingModeLayout;

    private TextView mSettingModeTitle;
    private Button mBtnPrevious;
    private Button mBtnNext;
    private Button mBtnActivate;
    private Button mBtnAppointment;
    private CheckBox mSwitchSpeedup;
    private CheckBox mSwitchWashAtNight;
    private CheckBox mSwitchDetergent;
    private CheckBox mSwitchWashandwear;
    private CheckBox mSwitchElimination;

    /**
     * Grid order of programs, which is also the wrap order for previous/next: 15 entries, or 16
     * when the "单烘干" program is added.
     */
    private ArrayList<WashDto> mWashModeList;
    /**
     * Replaced with a new adapter on every selectedModeSetting call and read back by the activate
     * button, so it stays null until a program has been selected.
     */
    private WashSettingAdapter mWashSettingAdapter;

    /**
     * The three progress dialogs are created on first show and reused afterwards.
     */
    private ProgressDialog mStartDialog;
    private ProgressDialog mEndDialog;
    private ProgressDialog mStartWashDialog;

    /**
     * Appointment hours as a string, sent as combin[6]; "0" by default and reset to "0" whenever
     * the selected program changes.
     */
    private String appointment = "0";

    /**
     * Index into mWashModeList of the program shown on the detail panel.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before the WashAdapter is built below, because that adapter is given
        // mWashModeList.
        initData();
        View washLayout = inflater.inflate(R.layout.fragment_wash, container, false);
        mOneClick = (Button) washLayout.findViewById(R.id.one_click);
        mOneClick.setOnClickListener(this);

        // The detail panel's controls are looked up inside the panel view rather than the whole
        // layout.
        mFragmentWashSetting = washLayout.findViewById(R.id.fragment_wash_setting);
        mSettingModeTitle = (TextView) mFragmentWashSetting.findViewById(R.id.mode_text);
        mBtnPrevious = (Button) mFragmentWashSetting.findViewById(R.id.btn_previous);
        mBtnPrevious.setOnClickListener(this);
        mBtnNext = (Button) mFragmentWashSetting.findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mBtnActivate = (Button) mFragmentWashSetting.findViewById(R.id.btn_activate);
        mBtnActivate.setOnClickListener(this);
        mBtnAppointment = (Button) mFragmentWashSetting.findViewById(R.id.btn_appointment);
        mBtnAppointment.setOnClickListener(this);
        mSwitchSpeedup = (CheckBox) mFragmentWashSetting.findViewById(R.id.switch_speedup);
        mSwitchWashAtNight = (CheckBox) mFragmentWashSetting.findViewById(R.id.switch_wash_at_night);
        mSwitchDetergent = (CheckBox) mFragmentWashSetting.findViewById(R.id.switch_detergent);
        mSwitchWashandwear = (CheckBox) mFragmentWashSetting.findViewById(R.id.switch_washandwear);
        mSwitchElimination = (CheckBox) mFragmentWashSetting.findViewById(R.id.switch_elimination);

        mBackImage = (ImageView) washLayout.findViewById(R.id.back_image);
        mBackImage.setOnClickListener(this);

        mKidsLockImage = (ImageView) washLayout.findViewById(R.id.kids_lock_image);
        mDetergentImage = (ImageView) washLayout.findViewById(R.id.detergent_image);
        mWifiImage = (ImageView) washLayout.findViewById(R.id.wifi_image);
        mSoundImage = (ImageView) washLayout.findViewById(R.id.sound_image);


        mPowerImage = (ImageView) washLayout.findViewById(R.id.power_image);
        mPowerImage.setOnClickListener(this);


        // Only the true case of each ConstantUtil flag changes an icon; otherwise the layout's own
        // drawable stays. The power tag is set only when power is on, so a null tag means off to
        // onClick.
        if (ConstantUtil.isChildLock) {
            mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
        }

        if (ConstantUtil.isDetergent) {
            mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_normal);
        }

        if (ConstantUtil.isWifi) {
            mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
        }

        if (ConstantUtil.isSound) {
            mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
        }

        if (ConstantUtil.isPower) {
            mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
            mPowerImage.setTag("normal");
        }

        mWashAdapter = new WashAdapter(getActivity(), mWashModeList);
        mModeLayout = (GridView) washLayout.findViewById(R.id.mode_layout);

        mModeLayout.setAdapter(mWashAdapter);

        // Choosing a program stores its position, fills the panel, then shows the panel in place
        // of the grid and the one-click button; Back reverses these three visibility changes.
        mModeLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentSelectedPosition = position;
                selectedModeSetting(position);

                mFragmentWashSetting.setVisibility(View.VISIBLE);
                mOneClick.setVisibility(View.GONE);
                mModeLayout.setVisibility(View.GONE);
            }
        });

        // Needed for the onEventMainThread methods below to receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        return washLayout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each StatusSettingEvent. Every icon is set to its
     * normal or disabled drawable from the event's flags, so this handler also resets icons that
     * onCreateView left unchanged.
     */
    public void onEventMainThread(Event.StatusSettingEvent event) {
        System.out.println(event.mKidsLock);
        if (event.mKidsLock) {
            mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
        } else {
            mKidsLockImage.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
        }

        if (event.mDetergent) {
            mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_normal);
        } else {
            mDetergentImage.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
        }

        if (event.mWifi) {
            mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_normal);
        } else {
            mWifiImage.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
        }

        if (event.mSound) {
            mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_normal);
        } else {
            mSoundImage.setImageResource(R.drawable.btn_top_menu_sound_disabled);
        }

        // The reported power state closes the dialog for the action that produced it: on closes
        // "正在开机...", off closes "正在关机...". The tag is kept in step for the power button.
        if (event.mPower) {
            hideStartDialog();

            mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
            mPowerImage.setTag("normal");
        } else {
            hideEndDialog();

            mPowerImage.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
            mPowerImage.setTag("disabled");
        }

        // A working report closes the "正在启动..." dialog and opens WashingActivity, unless
        // ConstantUtil.washActivityStart or ConstantUtil.isBackground is set.
        if (event.mIsWorking) {
            hideStartWashDialog();

            if (!ConstantUtil.washActivityStart) {

                if (!ConstantUtil.isBackground) {
                    Intent intent = new Intent(getActivity(), WashingActivity.class);
                    startActivity(intent);
                }
            }

        }
    }


    public void onEventMainThread(Event.WashSettingEvent event) {

    }


    /**
     * Each WashDto gets its BaseWashData instance as mWash and that instance's getSettingDtos
     * list. List order fixes grid positions and previous/next order.
     */
    private void initData() {
        mWashModeList = new ArrayList<WashDto>();
        BaseWashData kongqixiWash = new KongqixiWash();
        BaseWashData huaxianWash = new HuaxianWash();
        BaseWashData mianmaWash = new QuanmianWash();
        BaseWashData dantuoshuiWash = new DantuoshuiWash();
        BaseWashData yurongWash = new YurongWash();
        BaseWashData jiafangWash = new JiafangWash();
        BaseWashData niuzaiWash = new NiuzaiWash();
        BaseWashData tongzhuangWash = new TongzhuangWash();
        BaseWashData kuaixiWash = new KuaixiWash();
        BaseWashData piaotuoWash = new PiaotuoWash();
        BaseWashData chenshanWash = new ChenshanWash();
        BaseWashData qingrouWash = new QingrouWash();
        BaseWashData neiyiWash = new NeiyiWash();
        BaseWashData tongqingjieWash = new TongqingjieWash();
        BaseWashData yangmaoWash = new YangmaoWash();


        WashDto modeAirWashDto = new WashDto("空气洗", R.drawable.btn_mode_air_selector, kongqixiWash, kongqixiWash.getSettingDtos());
        WashDto modeChemFiberWashDto = new WashDto("化纤", R.drawable.btn_mode_chem_fiber_selector, huaxianWash, huaxianWash.getSettingDtos());
        WashDto modeCottonWashDto = new WashDto("棉麻", R.drawable.btn_mode_cotton_selector, mianmaWash, mianmaWash.getSettingDtos());
        WashDto modeDehydrarationWashDto = new WashDto("单脱水", R.drawable.btn_mode_dehydraration_selector, dantuoshuiWash, dantuoshuiWash.getSettingDtos());
        WashDto modeEiderdownWashDto = new WashDto("羽绒", R.drawable.btn_mode_eiderdown_selector, yurongWash, yurongWash.getSettingDtos());
        WashDto modeHomeTextileWashDto = new WashDto("家纺", R.drawable.btn_mode_home_textile_selector, jiafangWash, jiafangWash.getSettingDtos());
        WashDto modeJeansWashDto = new WashDto("牛仔", R.drawable.btn_mode_jeans_selector, niuzaiWash, niuzaiWash.getSettingDtos());
        WashDto modeKidswearWashDto = new WashDto("童装", R.drawable.btn_mode_kidswear_selector, tongzhuangWash, tongzhuangWash.getSettingDtos());
        WashDto modeQuickWashWashDto = new WashDto("快洗", R.drawable.btn_mode_quick_wash_selector, kuaixiWash, kuaixiWash.getSettingDtos());
        WashDto modeRinseWashWashDto = new WashDto("漂+脱", R.drawable.btn_mode_rinse_wash_selector, piaotuoWash, piaotuoWash.getSettingDtos());
        WashDto modeShirtsWashDto = new WashDto("衬衫", R.drawable.btn_mode_shirts_selector, chenshanWash, chenshanWash.getSettingDtos());
        WashDto modeSoftWashDto = new WashDto("轻柔", R.drawable.btn_mode_soft_selector, qingrouWash, qingrouWash.getSettingDtos());
        WashDto modeUnderwearWashDto = new WashDto("内衣", R.drawable.btn_mode_underwear_selector, neiyiWash, neiyiWash.getSettingDtos());
        WashDto modeWashBucketWashDto = new WashDto("桶清洁", R.drawable.btn_mode_wash_bucket_selector, tongqingjieWash, tongqingjieWash.getSettingDtos());
        WashDto modeWoolWashDto = new WashDto("羊毛", R.drawable.btn_mode_wool_selector, yangmaoWash, yangmaoWash.getSettingDtos());


        mWashModeList.add(modeAirWashDto);
        mWashModeList.add(modeChemFiberWashDto);
        mWashModeList.add(modeCottonWashDto);
        mWashModeList.add(modeDehydrarationWashDto);
        mWashModeList.add(modeEiderdownWashDto);
        mWashModeList.add(modeHomeTextileWashDto);
        mWashModeList.add(modeJeansWashDto);
        mWashModeList.add(modeKidswearWashDto);
        mWashModeList.add(modeQuickWashWashDto);
        mWashModeList.add(modeRinseWashWashDto);
        mWashModeList.add(modeShirtsWashDto);
        mWashModeList.add(modeSoftWashDto);
        // Unless AppBasic mType equals "102", "单烘干" is inserted after "轻柔" at index 12, which
        // moves "内衣", "桶清洁" and "羊毛" one position later.
        if(!AppBasic.getInstance().mType.equals("102")){
            BaseWashData danhongganWash = new DanhongganWash();
            WashDto modeStovingWashDto = new WashDto("单烘干", R.drawable.btn_mode_stoving_selector, danhongganWash, danhongganWash.getSettingDtos());
            mWashModeList.add(modeStovingWashDto);
        }
        mWashModeList.add(modeUnderwearWashDto);
        mWashModeList.add(modeWashBucketWashDto);
        mWashModeList.add(modeWoolWashDto);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every listener set in onCreateView points here.
        switch (v.getId()) {
            // Back first closes the detail panel and restores the grid; only when the panel is
            // already hidden does it finish the host activity.
            case R.id.back_image:
                if (mFragmentWashSetting.getVisibility() == View.VISIBLE) {
                    mFragmentWashSetting.setVisibility(View.GONE);
                    mOneClick.setVisibility(View.VISIBLE);
                    mModeLayout.setVisibility(View.VISIBLE);
                } else {
                    getActivity().finish();
                }
                break;
            // One-click start needs a network and the device on, each with its own toast. It then
            // sends a fixed combin set only when AppBasic mConn is non-null; with no connection
            // nothing is sent and no message shows.
            case R.id.one_click:
                if (ConstantUtil.isBreakFromNet) {
                    Toast.makeText(getActivity(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
                } else {
                    if (!ConstantUtil.isPower) {
                        Toast.makeText(getActivity(), "远程设备已关机，无法进行此操作！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (AppBasic.getInstance().mConn != null) {
                            ParamDto paramDto = new ParamDto();
                            StatusDto statusDto = new StatusDto();
                            paramDto.combin[1] = "15";
                            paramDto.combin[2] = "2";
                            paramDto.combin[3] = "3";
                            // Water temperature and speed go out as the codes that StatusDto maps
                            // give for the display values "30" and "700".
                            paramDto.combin[4] = statusDto.mWaterTemperature.get("30");
                            paramDto.combin[5] = statusDto.mSpeed.get("700");

                            ConnectionUtil.writeAndFlush(getActivity(), paramDto, "100002");
                            showStartWashDialog();
                        }
                    }
                }
                break;
            // Moving back from the first entry wraps to the last: with 15 programs, position 0
            // becomes 14.
            case R.id.btn_previous:
                if (mCurrentSelectedPosition == 0) {
                    mCurrentSelectedPosition = mWashModeList.size() - 1;
                } else {
                    mCurrentSelectedPosition--;
                }
                selectedModeSetting(mCurrentSelectedPosition);
                break;

            // Moving forward from the last entry wraps to the first: with 15 programs, position 14
            // becomes 0.
            case R.id.btn_next:
                if (mCurrentSelectedPosition + 1 == mWashModeList.size()) {
                    mCurrentSelectedPosition = 0;
                } else {
                    mCurrentSelectedPosition++;
                }
                selectedModeSetting(mCurrentSelectedPosition);
                break;

            // The appointment is refused with a toast when the selected program's isCanYuYue is
            // false. Otherwise the choice list holds the 25 strings "0" to "24".
            case R.id.btn_appointment:
                WashDto washDto = mWashModeList.get(mCurrentSelectedPosition);
                BaseWashData baseWashData = washDto.mWash;
                if (!baseWashData.isCanYuYue()) {
                    Toast.makeText(getActivity(), "该衣物不可预约时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> appointmentArr = new ArrayList<String>();
                for (int i = 0; i <= 24; i++) {
                    appointmentArr.add(String.valueOf(i));
                }


                // The listener stores the chosen index as a string. Because each list value equals
                // its index, choosing index 5 stores "5". If the listener never fires, appointment
                // keeps its earlier value.
                WashSettingDialog dialog = new WashSettingDialog(getActivity(), R.style.WashSettingDialog);
                dialog.settingValues(appointmentArr, "预约", "小时", "预约时间", new WashSettingDialog.WashSettingListener() {
                    @Override
                    public void onCheckedChanged(int index) {
                        appointment = String.valueOf(index);
                    }
                });
                dialog.show();
                break;
            // Builds the full start command from the panel. It uses the same network and power
            // checks as one-click, then fills combin from the setting rows and single from the
            // option switches.
            case R.id.btn_activate:
                if (ConstantUtil.isBreakFromNet) {
                    Toast.makeText(getActivity(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
                } else {
                    if (!ConstantUtil.isPower) {
                        Toast.makeText(getActivity(), "远程设备已关机，无法进行此操作！", Toast.LENGTH_SHORT).show();
                    } else {
                        StatusDto statusDto = new StatusDto();
                        ParamDto paramDto = new ParamDto();
                        // Reads values back from an item view per setting, made by the grid's
                        // adapter, so settings scrolled out of sight are read too.
                        for (int i = 0; i < mWashSettingAdapter.getCount(); i++) {
                            View view = mWashSettingAdapter.getView(i, null, mSettingModeLayout);
                            TextView modeTitle = (TextView) view.findViewById(R.id.mode_title);
                            TextView modeNum = (TextView) view.findViewById(R.id.mode_num);
                            // A row's title text picks its combin slot. The counts for "洗涤", "漂洗"
                            // and "脱水" are sent as the shown text. The other titles are turned
                            // into codes through StatusDto lookup maps. Rows with any other title
                            // leave their slot unset.
                            if (modeTitle.getText().equals("洗涤")) {
                                paramDto.combin[1] = (String) modeNum.getText();
                            } else if (modeTitle.getText().equals("漂洗")) {
                                paramDto.combin[2] = (String) modeNum.getText();
                            } else if (modeTitle.getText().equals("脱水")) {
                                paramDto.combin[3] = (String) modeNum.getText();
                            } else if (modeTitle.getText().equals("烘干")) {
                                paramDto.combin[8] = statusDto.mDryer.get((String) modeNum.getText());
                            } else if (modeTitle.getText().equals("水温")) {
                                paramDto.combin[4] = statusDto.mWaterTemperature.get((String) modeNum.getText());
                            } else if (modeTitle.getText().equals("转速")) {
                                paramDto.combin[5] = statusDto.mSpeed.get((String) modeNum.getText());
                            } else if (modeTitle.getText().equals("污渍类型")) {
                                paramDto.combin[11] = statusDto.mStainType.get((String) modeNum.getText());
                            } else if (modeTitle.getText().equals("脏污程度")) {
                                paramDto.combin[12] = statusDto.mSoilLevel.get((String) modeNum.getText());
                            }
                        }
                        // The program code is looked up by the panel title, which
                        // selectedModeSetting copied from the WashDto mTitle, so titles and
                        // StatusDto mProgramSelection keys must match.
                        String clothesType = mSettingModeTitle.getText().toString().trim();
                        paramDto.combin[0] = statusDto.mProgramSelection.get(clothesType);
                        Log.i(TAG, "------>衣服类型：" + clothesType + ", code:" + paramDto.combin[0]);
                        paramDto.combin[6] = appointment;
                        Log.i(TAG, "----->combin:" + Arrays.toString(paramDto.combin));

                        // Each option switch writes a pair of single slots in opposite order:
                        // checked writes "1" then "256", unchecked writes "256" then "1". For
                        // example, speedup checked gives single[28]="1" and single[29]="256".
                        if (mSwitchSpeedup.isChecked()) {
                            paramDto.single[28] = "1";
                            paramDto.single[29] = "256";
                        } else {
                            paramDto.single[28] = "256";
                            paramDto.single[29] = "1";
                        }
                        if (mSwitchWashAtNight.isChecked()) {
                            paramDto.single[22] = "1";
                            paramDto.single[23] = "256";
                        } else {
                            paramDto.single[22] = "256";
                            paramDto.single[23] = "1";
                        }
                        if (mSwitchDetergent.isChecked()) {
                            paramDto.single[33] = "1";
                            paramDto.single[34] = "256";
                        } else {
                            paramDto.single[33] = "256";
                            paramDto.single[34] = "1";
                        }
                        if (mSwitchWashandwear.isChecked()) {
                            paramDto.single[31] = "1";
                            paramDto.single[32] = "256";
                        } else {
                            paramDto.single[31] = "256";
                            paramDto.single[32] = "1";
                        }
                        if (mSwitchElimination.isChecked()) {
                            paramDto.single[20] = "1";
                            paramDto.single[21] = "256";
                        } else {
                            paramDto.single[20] = "256";
                            paramDto.single[21] = "1";
                        }
                        Log.i(TAG, "----->附加功能：single:" + Arrays.toString(paramDto.single));
                        // As with one-click, the command is sent and the start dialog shown only
                        // while a connection object exists.
                        if (AppBasic.getInstance().mConn != null) {
                            ConnectionUtil.writeAndFlush(getActivity(), paramDto, "100002");
                            showStartWashDialog();
                        }
                    }
                }
                break;
            // Power toggling needs a network but not power-on. The command and the confirmation
            // title depend on the button's tag.
            case R.id.power_image:
                if (ConstantUtil.isBreakFromNet) {
                    Toast.makeText(getActivity(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
                } else {
                    final ParamDto powerParamDto = new ParamDto();
                    String title;
                    // A "normal" tag means the device is on, so single[1] is set with the
                    // shut-down question. Any other tag, including the null tag before any power
                    // report, sets single[0] with the power-on question.
                    if (mPowerImage.getTag() != null && mPowerImage.getTag().toString().equals("normal")) {
                        powerParamDto.single[1] = "1";
                        title = "是否确定关机?";
                    } else {
                        powerParamDto.single[0] = "1";
                        title = "是否确定开机?";
                    }
                    final WashingShutDownDialog powerDialog = new WashingShutDownDialog(getActivity(), R.style.WashSettingDialog, title);
                    powerDialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener() {
                        @Override
                        public void cancelWashing() {
                            powerDialog.cancel();
                        }

                        @Override
                        public void okWashing() {
                            ConnectionUtil.writeAndFlush(getActivity(), powerParamDto, "100001");
                            // Which progress dialog to show is decided by comparing the title
                            // string, so this text must stay identical to the one assigned above.
                            if ("是否确定关机?".equals(title)) {
                                showEndDialog();
                            } else {
                                showStartDialog();
                            }
                            powerDialog.cancel();
                        }
                    });
                    powerDialog.show();
                }
                break;
        }
    }

    /**
     * Resets the detail panel to a program's defaults. mSettingList is replaced with
     * getDefaultSettingDtos, a new adapter is attached, every switch is cleared and the
     * appointment reset, then each switch is shown or hidden by the program's capability flags.
     * Any edits made under the previous program are therefore discarded.
     */
    private void selectedModeSetting(int position) {
        mSettingModeTitle.setText(mWashModeList.get(position).mTitle);
        mWashModeList.get(position).mSettingList = mWashModeList.get(position).mWash.getDefaultSettingDtos();

        mWashSettingAdapter = new WashSettingAdapter(getActivity(), mWashModeList.get(position));
        // The settings grid is looked up again on each call; the activate button later reads item
        // views through this grid.
        mSettingModeLayout = (GridView) mFragmentWashSetting.findViewById(R.id.setting_mode_layout);
        mSettingModeLayout.setAdapter(mWashSettingAdapter);

        mWashSettingAdapter.notifyDataSetChanged();
        BaseWashData wash = mWashModeList.get(position).mWash;
        mSwitchSpeedup.setChecked(false);
        mSwitchWashAtNight.setChecked(false);
        mSwitchDetergent.setChecked(false);
        mSwitchWashandwear.setChecked(false);
        mSwitchElimination.setChecked(false);
        // Re-enabled on every call because a TongqingjieWash selection disables it and the next
        // program must not inherit that.
        mSwitchElimination.setEnabled(true);
        appointment = "0";

        if (wash.isCanJiakuaixi()) {
            mSwitchSpeedup.setVisibility(View.VISIBLE);
        } else {
            mSwitchSpeedup.setVisibility(View.GONE);
        }
        if (wash.isCanYejianxi()) {
            mSwitchWashAtNight.setVisibility(View.VISIBLE);
        } else {
            mSwitchWashAtNight.setVisibility(View.GONE);
        }
        if (wash.isCanXidiji()) {
            mSwitchDetergent.setVisibility(View.VISIBLE);
        } else {
            mSwitchDetergent.setVisibility(View.GONE);
        }
        if (wash.isCanFangzhou()) {
            mSwitchWashandwear.setVisibility(View.VISIBLE);
        } else {
            mSwitchWashandwear.setVisibility(View.GONE);
        }
        if (wash.isCanChuwei()) {
            mSwitchElimination.setVisibility(View.VISIBLE);
        } else {
            mSwitchElimination.setVisibility(View.GONE);
        }

        // These two overrides come after the visibility rules and the resets, so they win.
        // TongqingjieWash forces elimination on and locks the switch; KongqixiWash only pre-checks
        // it and leaves it editable.
        if (wash instanceof TongqingjieWash) {
            mSwitchElimination.setEnabled(false);
            mSwitchElimination.setChecked(true);
        }

        if (wash instanceof KongqixiWash) {
            mSwitchElimination.setChecked(true);
        }
    }

    /**
     * Created on first use with ProgressDialog.show and reused afterwards. Cancelable is true, so
     * Back closes it, but touching outside does not.
     */
    private void showStartDialog() {
        if (mStartDialog == null) {
            mStartDialog = ProgressDialog.show(getActivity(), "", "正在开机...");
            mStartDialog.setCancelable(true);
            mStartDialog.setCanceledOnTouchOutside(false);
        } else {
            mStartDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a status event that arrives with no
     * dialog open does nothing.
     */
    private void hideStartDialog() {
        if (mStartDialog != null && mStartDialog.isShowing()) {
            mStartDialog.dismiss();
        }
    }


    /**
     * Same lazy create-or-reshow pattern as showStartDialog, for the power-off wait.
     */
    private void showEndDialog() {
        if (mEndDialog == null) {
            mEndDialog = ProgressDialog.show(getActivity(), "", "正在关机...");
            mEndDialog.setCancelable(true);
            mEndDialog.setCanceledOnTouchOutside(false);
        } else {
            mEndDialog.show();
        }
    }


    private void hideEndDialog() {
        if (mEndDialog != null && mEndDialog.isShowing()) {
            mEndDialog.dismiss();
        }
    }

    /**
     * Shown after a start command is sent and closed when a StatusSettingEvent reports mIsWorking.
     */
    private void showStartWashDialog() {
        if (mStartWashDialog == null) {
            mStartWashDialog = ProgressDialog.show(getActivity(), "", "正在启动...");
            mStartWashDialog.setCancelable(true);
            mStartWashDialog.setCanceledOnTouchOutside(false);
        } else {
            mStartWashDialog.show();
        }
    }


    private void hideStartWashDialog() {
        if (mStartWashDialog != null && mStartWashDialog.isShowing()) {
            mStartWashDialog.dismiss();
        }
    }

}
