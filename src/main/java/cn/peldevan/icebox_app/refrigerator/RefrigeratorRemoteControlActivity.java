/*
 * Runs a remote control screen for a fridge with four compartments. Each vertical seek bar stores
 * a compartment value shifted by a fixed offset, and step buttons, drags, checkboxes and mode
 * toggles turn user changes into one-slot UpControlData messages sent through ControlModel. A bar
 * change moves the bar first, then calls setTemperature to derive the value and label from the
 * progress, then calls sendToServer, which reads that stored value. Status arrives as
 * Event.RefrigeratorEvent on the main thread, and dealEvent applies it through the same offsets,
 * skipping any numeric field equal to 256.
 */
package cn.peldevan.icebox_app.refrigerator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.beans.netty.up.UpControlData;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.model.ControlModel;
import cn.peldevan.icebox_app.service.NettyService;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.widgets.VerticalSeekBarSeekBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RefrigeratorRemoteControlActivity extends FragmentActivity implements View.OnClickListener,
        VerticalSeekBarSeekBar.OnSeekBarChangeListener {

    private final String TAG = RefrigeratorRemoteControlActivity.class.getSimpleName();

    private RadioGroup mRefrigeratorRadiogroup;
    /**
     * The four mode toggles behave as a group when one is turned on: onClick unchecks the other
     * three. Turning one off leaves the others as they are.
     */
    private ToggleButton smartModeButton;
    private ToggleButton quickColdButton;
    private ToggleButton quickFreezeButton;
    private ToggleButton holidayModeButton;
    /**
     * cb decides whether the refrigerator compartment bar is enabled, and cbVariable does the same
     * for the changing greenhouse bar. cbChange runs opposite to its wire value: status "1"
     * unchecks it, and a checked box is sent as 0 in slot 15.
     */
    private CheckBox cb, cbVariable, cbChange;

    // 冷藏室
    private VerticalSeekBarSeekBar mSeekBarRefrigeratorCompartment;
    /**
     * Each compartment has a bar, a label showing the value in ˚C and a pair of step buttons that
     * move the bar by one within 0..max.
     */
    private TextView mTextRefrigeratorCompartment;
    private Button mBtnRefrigeratorCompartmentIncrease;
    private Button mBtnRefrigeratorCompartmentDecrease;

    // 转冷室
    private VerticalSeekBarSeekBar mSeekBarCabinSwtich;
    /**
     * The cabin bar's value goes to slot 2 while cbChange is checked and to slot 4 otherwise. The
     * bar is disabled whenever cbChange is unchecked by a click or by status.
     */
    private TextView mTextCabinSwtich;
    private Button mBtnCabinSwtichIncrease;
    private Button mBtnCabinSwtichDecrease;

    // 变温室
    private VerticalSeekBarSeekBar mSeekBarChangingGreenhouse;
    /**
     * Changing greenhouse: the value is sent in slot 3, and cbVariable controls whether the bar is
     * enabled.
     */
    private TextView mTextChangingGreenhouse;
    private Button mBtnChangingGreenhouseIncrease;
    private Button mBtnChangingGreenhouseDecrease;

    // 冷冻室
    private VerticalSeekBarSeekBar mSeekBarTemperature;
    /**
     * Freezer: no checkbox gates this bar, so its step buttons apply whenever the progress is
     * within range.
     */
    private TextView mTextTemperature;
    private Button mBtnTemperatureIncrease;
    private Button mBtnTemperatureDecrease;


    // default refrigerator compartment
    private int mDefaultRefrigeratorCompartment = 2;// 默认冷藏室温度
    /**
     * Shown value = progress - this. With -2, progress 0 shows 2˚C.
     */
    private int mRefrigeratorCompartmentOffset = -2;// 冷藏室温度与滑动条progress的偏移

    // cabin switch
    private int mDefaultCabinSwtich = 3;// 默认转冷室开度
    /**
     * Value = progress - 20, so the start value 3 puts the bar at 23, and progress 0 shows -20˚C.
     * The mDefault* fields are overwritten by setTemperature, so they hold the current value that
     * sendToServer sends, not only the start value.
     */
    private int mCabinSwtichOffset = 20;// 转冷室温度与滑动条progress的偏移

    // changing greenhouse
    private int mDefaultChangingGreenhouse = -5;// 默认变温室温度
    /**
     * Value = progress - 18: the start value -5 maps to progress 13, and progress 0 shows -18˚C.
     */
    private int mChangingGreenhouseOffset = 18;// 变温室温度与滑动条progress的偏移

    // default temperature
    private int mDefaultTemperature = -7;// 默认冷冻室温度
    /**
     * Value = progress - 22: the start value -7 maps to progress 15, and reading 15 back gives 15
     * - 22 = -7.
     */
    private int mTemperatureOffset = 22;// 冷冻室温度与滑动条progress的偏移

    private ArrayList<String> appointmentArr = new ArrayList<String>();
    /**
     * hour is parsed into slot 8 only when sendToServer runs with isTime true. Both strings go
     * back to "256" after each send.
     */
    private String hour = "256";
    private String minute = "256";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refrigerator_remote_control);

        smartModeButton = (ToggleButton) findViewById(R.id.smart_radiobutton);
        quickColdButton = (ToggleButton) findViewById(R.id.quick_cold_radiobutton);
        quickFreezeButton = (ToggleButton) findViewById(R.id.quick_freeze_radiobutton);
        holidayModeButton = (ToggleButton) findViewById(R.id.holiday_radiobutton);

        // All four toggles share this activity as their listener, and onClick tells them apart by
        // view id.
        smartModeButton.setOnClickListener(this);
        quickColdButton.setOnClickListener(this);
        quickFreezeButton.setOnClickListener(this);
        holidayModeButton.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cb);
        cbVariable = (CheckBox) findViewById(R.id.cb_variable);
        cbChange = (CheckBox) findViewById(R.id.cb_change);
        cb.setOnClickListener(this);
        cbVariable.setOnClickListener(this);
        cbChange.setOnClickListener(this);

        // 初始化vertical seek bar开始
        mTextRefrigeratorCompartment = (TextView) this.findViewById(R.id.text_refrigerator_compartment);
        mBtnRefrigeratorCompartmentIncrease = (Button) this.findViewById(R.id.btn_refrigerator_compartment_increase);
        mBtnRefrigeratorCompartmentIncrease.setOnClickListener(this);
        mBtnRefrigeratorCompartmentDecrease = (Button) this.findViewById(R.id.btn_refrigerator_compartment_decrease);
        mBtnRefrigeratorCompartmentDecrease.setOnClickListener(this);

        mSeekBarRefrigeratorCompartment = (VerticalSeekBarSeekBar) this
                .findViewById(R.id.seek_bar_refrigerator_compartment);
        mSeekBarRefrigeratorCompartment.setOnSeekBarChangeListener(this);
        // progress = default + offset, as in dealEvent (2 + (-2) = 0). No label is written here, so
        // labels keep their layout text until setTemperature first runs.
        mSeekBarRefrigeratorCompartment.setProgress(mDefaultRefrigeratorCompartment
                + mRefrigeratorCompartmentOffset);

        mTextCabinSwtich = (TextView) this.findViewById(R.id.text_cabin_swtich);
        mBtnCabinSwtichIncrease = (Button) this.findViewById(R.id.btn_cabin_swtich_increase);
        mBtnCabinSwtichIncrease.setOnClickListener(this);
        mBtnCabinSwtichDecrease = (Button) this.findViewById(R.id.btn_cabin_swtich_decrease);
        mBtnCabinSwtichDecrease.setOnClickListener(this);

        mSeekBarCabinSwtich = (VerticalSeekBarSeekBar) this.findViewById(R.id.seek_bar_cabin_swtich);
        mSeekBarCabinSwtich.setOnSeekBarChangeListener(this);
        // Start progress is 3 + 20 = 23. Setting progress here writes no mDefault* field, because
        // onProgressChanged is empty.
        mSeekBarCabinSwtich.setProgress(mDefaultCabinSwtich + mCabinSwtichOffset);

        mTextChangingGreenhouse = (TextView) this.findViewById(R.id.text_changing_greenhouse);
        mBtnChangingGreenhouseIncrease = (Button) this.findViewById(R.id.btn_changing_greenhouse_increase);
        mBtnChangingGreenhouseIncrease.setOnClickListener(this);
        mBtnChangingGreenhouseDecrease = (Button) this.findViewById(R.id.btn_changing_greenhouse_decrease);
        mBtnChangingGreenhouseDecrease.setOnClickListener(this);

        mSeekBarChangingGreenhouse = (VerticalSeekBarSeekBar) this.findViewById(R.id.seek_bar_changing_greenhouse);
        mSeekBarChangingGreenhouse.setOnSeekBarChangeListener(this);
        mSeekBarChangingGreenhouse.setProgress(mDefaultChangingGreenhouse + mChangingGreenhouseOffset);

        mTextTemperature = (TextView) this.findViewById(R.id.text_temperature);
        mBtnTemperatureIncrease = (Button) this.findViewById(R.id.btn_temperature_increase);
        mBtnTemperatureIncrease.setOnClickListener(this);
        mBtnTemperatureDecrease = (Button) this.findViewById(R.id.btn_temperature_decrease);
        mBtnTemperatureDecrease.setOnClickListener(this);

        mSeekBarTemperature = (VerticalSeekBarSeekBar) this.findViewById(R.id.seek_bar_temperature);
        mSeekBarTemperature.setOnSeekBarChangeListener(this);
        mSeekBarTemperature.setProgress(mDefaultTemperature + mTemperatureOffset);

        // 初始化vertical seek bar结束

        EventBus.getDefault().register(this);
        // EventBus registration comes before the connection and the service start below, so this
        // activity is already a subscriber when they begin.
        ControlModel.getInstance().firstToConnectServer();

        // DEVICE_TYPE is a shared static value. It is set to the fridge type before NettyService
        // is started below.
        ConstantUtil.DEVICE_TYPE = ConstantUtil.FRIDGE_TYPE;
        // 启动NettyService服务
        Intent intentService = new Intent(this, NettyService.class);

        // 要先停止服务再重新启动
        stopService(intentService);


        startService(intentService);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, EventBus would keep holding
        // this destroyed activity and delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted
     * RefrigeratorEvent, so dealEvent can touch views directly.
     */
    public void onEventMainThread(Event.RefrigeratorEvent event) {
        dealEvent(event);
    }

    /**
     * Applies a status snapshot. A numeric field equal to 256 leaves its bar untouched; any other
     * value becomes progress = value + offset. After each setProgress, the progress is read back
     * from the bar and passed to setTemperature, so the label and mDefault* field follow what the
     * bar holds. Example: freeze -18 gives progress -18 + 22 = 4 and the label -18˚C. String
     * fields are compared with equals, so a null one throws NullPointerException. Nothing here is
     * sent back to the server.
     */
    private void dealEvent(Event.RefrigeratorEvent event) {

        if (event != null) {
            if (event.refrigerator != 256) {
                mSeekBarRefrigeratorCompartment.setProgress(event.refrigerator + mRefrigeratorCompartmentOffset);
                setTemperature(mSeekBarRefrigeratorCompartment.getId(), mSeekBarRefrigeratorCompartment.getProgress());
            }

            if (event.freeze != 256) {
                mSeekBarTemperature.setProgress(event.freeze + mTemperatureOffset);
                setTemperature(mSeekBarTemperature.getId(), mSeekBarTemperature.getProgress());
            }

            if (event.rightVariable != 256) {
                mSeekBarChangingGreenhouse.setProgress(event.rightVariable + mChangingGreenhouseOffset);
                setTemperature(mSeekBarChangingGreenhouse.getId(), mSeekBarChangingGreenhouse.getProgress());
            }

            // cbzhibing "1" unchecks cbChange, shows zhibing on the cabin bar and disables it.
            // "256" checks cbChange, shows leftVariable and enables the bar. Any other string
            // leaves both unchanged.
            if (event.cbzhibing.equals("1")) {
                cbChange.setChecked(false);
                if (event.zhibing != 256) {
                    mSeekBarCabinSwtich.setProgress(event.zhibing + mCabinSwtichOffset);
                    setTemperature(mSeekBarCabinSwtich.getId(), mSeekBarCabinSwtich.getProgress());
                }
                mSeekBarCabinSwtich.setEnabled(false);
            } else if (event.cbzhibing.equals("256")) {
                cbChange.setChecked(true);
                if (event.leftVariable != 256) {
                    mSeekBarCabinSwtich.setProgress(event.leftVariable + mCabinSwtichOffset);
                    setTemperature(mSeekBarCabinSwtich.getId(), mSeekBarCabinSwtich.getProgress());
                }
                mSeekBarCabinSwtich.setEnabled(true);
            }

            // Each mode toggle is set from its own field, so unlike onClick, a status can leave
            // several toggles on or all of them off.
            smartModeButton.setChecked(event.smart_radiobutton.equals("1"));
            quickColdButton.setChecked(event.quick_cold_radiobutton.equals("1"));
            quickFreezeButton.setChecked(event.quick_freeze_radiobutton.equals("1"));
            holidayModeButton.setChecked(event.holiday_radiobutton.equals("1"));
            // The box is checked and the refrigerator bar enabled only for "1"; any other value
            // unchecks the box and disables the bar.
            cb.setChecked(event.cb.equals("1"));
            if (event.cb.equals("1")) {
                mSeekBarRefrigeratorCompartment.setEnabled(true);
            } else {
                mSeekBarRefrigeratorCompartment.setEnabled(false);
            }

            // Unlike cb, only "1" and "256" change cbVariable and the changing bar; other values
            // leave them as they were.
            if (event.cbvariable.equals("1")) {
                mSeekBarChangingGreenhouse.setEnabled(true);
                cbVariable.setChecked(true);
            } else if (event.cbvariable.equals("256")) {
                mSeekBarChangingGreenhouse.setEnabled(false);
                cbVariable.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. A step button moves its bar by one only within 0..max, then calls
        // setTemperature before sendToServer so that the new value is what gets sent. At a limit,
        // nothing is sent.
        switch (v.getId()) {
            case R.id.smart_radiobutton:
            case R.id.quick_cold_radiobutton:
            case R.id.quick_freeze_radiobutton:
            case R.id.holiday_radiobutton:
                // Turning a toggle on makes it the only checked one; turning it off changes
                // nothing else. Either way, only the clicked toggle's slot is sent, not the
                // unchecked state of the others.
                if (((ToggleButton) v).isChecked()) {
                    smartModeButton.setChecked(v.getId() == R.id.smart_radiobutton);
                    quickColdButton.setChecked(v.getId() == R.id.quick_cold_radiobutton);
                    quickFreezeButton.setChecked(v.getId() == R.id.quick_freeze_radiobutton);
                    holidayModeButton.setChecked(v.getId() == R.id.holiday_radiobutton);

                    switch (v.getId()) {
                        case R.id.quick_freeze_radiobutton:
                            break;
                    }
                }

                sendToServer(v.getId(), false);
                break;
            case R.id.btn_refrigerator_compartment_increase:
                // Example: progress 3 shows 5˚C. One press gives progress 4, setTemperature stores
                // 6, and slot 0 is sent as 6.
                if (mSeekBarRefrigeratorCompartment.isEnabled()
                        && mSeekBarRefrigeratorCompartment.getProgress() < mSeekBarRefrigeratorCompartment.getMax()) {
                    mSeekBarRefrigeratorCompartment.setProgress(mSeekBarRefrigeratorCompartment.getProgress() + 1);
                    setTemperature(mSeekBarRefrigeratorCompartment.getId(),
                            mSeekBarRefrigeratorCompartment.getProgress());
                    sendToServer(mSeekBarRefrigeratorCompartment.getId(), false);
                }
                break;
            case R.id.btn_refrigerator_compartment_decrease:
                if (mSeekBarRefrigeratorCompartment.isEnabled() && mSeekBarRefrigeratorCompartment.getProgress() > 0) {
                    mSeekBarRefrigeratorCompartment.setProgress(mSeekBarRefrigeratorCompartment.getProgress() - 1);
                    setTemperature(mSeekBarRefrigeratorCompartment.getId(),
                            mSeekBarRefrigeratorCompartment.getProgress());
                    sendToServer(mSeekBarRefrigeratorCompartment.getId(), false);
                }
                break;

            case R.id.cb:
                // Enabling or disabling the bar only gates dragging and the step buttons. Only
                // slot 13 is sent; the current temperature is not resent.
                if (cb.isChecked()) {
                    mSeekBarRefrigeratorCompartment.setEnabled(true);
                } else {
                    mSeekBarRefrigeratorCompartment.setEnabled(false);
                }
                sendToServer(R.id.cb, false);
                break;

            case R.id.cb_change:
                if (!cbChange.isChecked()) {
                    // The bar moves to progress 2 (20 - 18), i.e. -18˚C, which sendToServer writes
                    // to slot 4.
                    mSeekBarCabinSwtich.setProgress(mCabinSwtichOffset - 18);
                    // This must run before sendToServer, because slot 4 is filled from
                    // mDefaultCabinSwtich, which only setTemperature updates.
                    setTemperature(mSeekBarCabinSwtich.getId(), mSeekBarCabinSwtich.getProgress());
                    mSeekBarCabinSwtich.setEnabled(false);
                } else {
                    // Checking re-enables the bar at its current progress and sends slot 15 as 0.
                    mSeekBarCabinSwtich.setEnabled(true);
                }
                sendToServer(R.id.cb_change, false);
                break;

            case R.id.btn_cabin_swtich_increase:
                // sendToServer picks slot 2 or slot 4 from the state of cbChange at the moment it
                // sends.
                if (mSeekBarCabinSwtich.isEnabled() && mSeekBarCabinSwtich.getProgress() < mSeekBarCabinSwtich.getMax()) {
                    mSeekBarCabinSwtich.setProgress(mSeekBarCabinSwtich.getProgress() + 1);
                    setTemperature(mSeekBarCabinSwtich.getId(), mSeekBarCabinSwtich.getProgress());
                    sendToServer(mSeekBarCabinSwtich.getId(), false);
                }
                break;
            case R.id.btn_cabin_swtich_decrease:
                if (mSeekBarCabinSwtich.isEnabled() && mSeekBarCabinSwtich.getProgress() > 0) {
                    mSeekBarCabinSwtich.setProgress(mSeekBarCabinSwtich.getProgress() - 1);
                    setTemperature(mSeekBarCabinSwtich.getId(), mSeekBarCabinSwtich.getProgress());
                    sendToServer(mSeekBarCabinSwtich.getId(), false);
                }
                break;

            case R.id.btn_changing_greenhouse_increase:
                // These buttons do not check isEnabled, so they still step the changing bar and
                // send slot 3 while cbVariable has the bar disabled.
                if (mSeekBarChangingGreenhouse.getProgress() < mSeekBarChangingGreenhouse.getMax()) {
                    mSeekBarChangingGreenhouse.setProgress(mSeekBarChangingGreenhouse.getProgress() + 1);
                    setTemperature(mSeekBarChangingGreenhouse.getId(), mSeekBarChangingGreenhouse.getProgress());
                    sendToServer(mSeekBarChangingGreenhouse.getId(), false);
                }
                break;
            case R.id.btn_changing_greenhouse_decrease:
                if (mSeekBarChangingGreenhouse.getProgress() > 0) {
                    mSeekBarChangingGreenhouse.setProgress(mSeekBarChangingGreenhouse.getProgress() - 1);
                    setTemperature(mSeekBarChangingGreenhouse.getId(), mSeekBarChangingGreenhouse.getProgress());
                    sendToServer(mSeekBarChangingGreenhouse.getId(), false);
                }
                break;

            case R.id.cb_variable:
                // Toggling sends only slot 14; the changing greenhouse value itself is not resent.
                if (cbVariable.isChecked()) {
                    mSeekBarChangingGreenhouse.setEnabled(true);
                } else {
                    mSeekBarChangingGreenhouse.setEnabled(false);
                }
                sendToServer(R.id.cb_variable, false);
                break;


            case R.id.btn_temperature_increase:
                // At progress 0 the freezer shows -22˚C, and each step changes the slot 1 value by
                // one degree.
                if (mSeekBarTemperature.getProgress() < mSeekBarTemperature.getMax()) {
                    mSeekBarTemperature.setProgress(mSeekBarTemperature.getProgress() + 1);
                    setTemperature(mSeekBarTemperature.getId(), mSeekBarTemperature.getProgress());
                    sendToServer(mSeekBarTemperature.getId(), false);
                }
                break;
            case R.id.btn_temperature_decrease:
                if (mSeekBarTemperature.getProgress() > 0) {
                    mSeekBarTemperature.setProgress(mSeekBarTemperature.getProgress() - 1);
                    setTemperature(mSeekBarTemperature.getId(), mSeekBarTemperature.getProgress());
                    sendToServer(mSeekBarTemperature.getId(), false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Left empty, so dragging changes no label or field. The value is read and sent only once the
     * touch ends.
     */
    @Override
    public void onProgressChanged(VerticalSeekBarSeekBar verticalSeekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBarSeekBar verticalSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBarSeekBar verticalSeekBar) {
        // Runs once per drag. The final progress is turned into a value and sent in the slot that
        // matches this bar's id.
        int progress = verticalSeekBar.getProgress();
        setTemperature(verticalSeekBar.getId(), progress);
        sendToServer(verticalSeekBar.getId(), false);
    }


    /**
     * Reverses the progress mapping: value = progress - offset for the bar with this id, stored in
     * its mDefault* field and shown with ˚C. Unknown ids are ignored. Example: cabin progress 23
     * stores 3 and shows 3˚C.
     */
    private void setTemperature(int id, int progress) {

        switch (id) {
            case R.id.seek_bar_refrigerator_compartment:// 设置冷藏室温度
                mDefaultRefrigeratorCompartment = progress - mRefrigeratorCompartmentOffset;
                mTextRefrigeratorCompartment.setText(mDefaultRefrigeratorCompartment + "˚C");
                break;

            case R.id.seek_bar_cabin_swtich:// 设置转冷室
                mDefaultCabinSwtich = progress - mCabinSwtichOffset;
                mTextCabinSwtich.setText(mDefaultCabinSwtich + "˚C");
                break;

            case R.id.seek_bar_changing_greenhouse:// 设置变温室温度
                mDefaultChangingGreenhouse = progress - mChangingGreenhouseOffset;
                mTextChangingGreenhouse.setText(mDefaultChangingGreenhouse + "˚C");
                break;

            case R.id.seek_bar_temperature:// 设置冷冻室温度
                mDefaultTemperature = progress - mTemperatureOffset;
                mTextTemperature.setText(mDefaultTemperature + "˚C");
                break;


            default:
                break;
        }
    }

    /**
     * Builds one control message with code 100 and cmd 100001 and sets only the slot for the given
     * id. The value is read from the toggle, the checkbox or the mDefault* field, so for bar ids
     * setTemperature must run first. Slots: 0 refrigerator, 1 freezer, 2 or 4 cabin, 3 changing, 8
     * smart, 9 holiday, 10 quick cold, 11 quick freeze, 13 cb, 14 cbVariable, 15 cbChange. With
     * isTime true, slot 8 takes the hour instead and the id is ignored.
     */
    private void sendToServer(int id, boolean isTime) {
        UpControlData upControlData = new UpControlData();
        upControlData.setCode(100);
        upControlData.setCmd(100001);
        upControlData.setCombin(null);
        if (isTime) {
            // parseInt throws NumberFormatException unless hour holds digits; while hour is "256",
            // this writes 256.
            upControlData.setSingleByPosition(8, Integer.parseInt(hour));
        } else if (R.id.smart_radiobutton == id) {
            upControlData.setSingleByPosition(8, smartModeButton.isChecked() ? 1 : 0);
        } else if (R.id.quick_cold_radiobutton == id) {
            upControlData.setSingleByPosition(10, quickColdButton.isChecked() ? 1 : 0);
        } else if (R.id.quick_freeze_radiobutton == id) {
            upControlData.setSingleByPosition(11, quickFreezeButton.isChecked() ? 1 : 0);
        } else if (R.id.holiday_radiobutton == id) {
            upControlData.setSingleByPosition(9, holidayModeButton.isChecked() ? 1 : 0);
        } else if (R.id.seek_bar_refrigerator_compartment == id) {
            upControlData.setSingleByPosition(0, mDefaultRefrigeratorCompartment);
        } else if (R.id.seek_bar_temperature == id) {
            upControlData.setSingleByPosition(1, mDefaultTemperature);
        } else if (R.id.seek_bar_changing_greenhouse == id) {// 变温室
            upControlData.setSingleByPosition(3, mDefaultChangingGreenhouse);
        } else if (R.id.seek_bar_cabin_swtich == id) {
            // The same cabin bar writes slot 2 while cbChange is checked and slot 4 otherwise.
            if (cbChange.isChecked()) {
                upControlData.setSingleByPosition(2, mDefaultCabinSwtich);
            } else {
                upControlData.setSingleByPosition(4, mDefaultCabinSwtich);
            }
        } else if (R.id.cb == id) {
            upControlData.setSingleByPosition(13, cb.isChecked() ? 1 : 0);
        } else if (R.id.cb_variable == id) {
            upControlData.setSingleByPosition(14, cbVariable.isChecked() ? 1 : 0);
        } else if (R.id.cb_change == id) {
            // Inverted: a checked cbChange sends 0 and an unchecked one sends 1, matching
            // dealEvent, where cbzhibing "1" unchecks the box. Unchecking also puts the cabin
            // value into slot 4; onClick has just set that value to -18.
            upControlData.setSingleByPosition(15, cbChange.isChecked() ? 0 : 1);
            if (!cbChange.isChecked()) {
                upControlData.setSingleByPosition(4, mDefaultCabinSwtich);
            }
        }

        ControlModel.getInstance().sendControlData(upControlData);
        // hour and minute are reset after every send, so a time set for one message does not carry
        // into the next.
        hour = "256";
        minute = "256";
    }

}
