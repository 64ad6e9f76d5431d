/*
 * Shows the device home screen with a fridge tile and a washer tile, and enables only the tile
 * that matches the current device type. onCreate loads the saved device into the shared AppBasic
 * singleton, and a QR scan started by the submit button replaces it through onActivityResult and
 * fenxi, which also persist it with UserSaver. onStart runs a one-time update check and stops
 * NettyService. A handler loop runs a ProcessTask every five seconds to set
 * ConstantUtil.isBackground, which the status event handler reads before it opens the washing
 * screen. Pressing Back twice within two seconds ends the process.
 */
package cn.peldevan.icebox_app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.peldevan.icebox_app.beans.response.ResponseData;
import cn.peldevan.icebox_app.beans.response.ResponseUpdateInfo;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.model.AppUpdateModel;
import cn.peldevan.icebox_app.model.IModelListener;
import cn.peldevan.icebox_app.qr.MipcaActivityCapture;
import cn.peldevan.icebox_app.refrigerator.RefrigeratorRemoteControlActivity;
import cn.peldevan.icebox_app.service.NettyService;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.util.ProcessTask;
import cn.peldevan.icebox_app.util.UserSaver;

import de.greenrobot.event.EventBus;

public class DeviceActivity extends FragmentActivity implements View.OnClickListener {

    private View mWashingMachine;
    private TextView mRefrigeratorMachineText;
    private TextView mWashingMachineText;

    private View mRefrigeratorMachine;
    private View mSubmit;
    /**
     * Request code given to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private static final int SCANNING_REQUEST_CODE = 1;

    private final String TAG = "DeviceActivity";

    private AppUpdateModel mAppUpdateModel;
    /**
     * Delay in milliseconds before each background check, used both for the first check and for
     * every re-queued one.
     */
    private final int DELAY_CHECK = 5 * 1000;
    /**
     * Task of the check that is running now, kept so onDestroy can cancel it.
     */
    private ProcessTask mProcessTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_main);

        mAppUpdateModel = new AppUpdateModel(TAG);

        mWashingMachine = findViewById(R.id.washing_machine_layout);
        mWashingMachineText = (TextView) findViewById(R.id.washing_machine_text);
        mRefrigeratorMachine = findViewById(R.id.refrigerator_layout);
        mRefrigeratorMachineText = (TextView) findViewById(R.id.refrigerator_text);

        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);

        // With no saved MAC, setDeviceBackground is not called here, so neither tile gets a click
        // listener and only the scan button responds.
        if (TextUtils.isEmpty(UserSaver.getMac(this))) {
            Toast.makeText(this, "请先添加设备”", Toast.LENGTH_SHORT).show();
        } else {
            // Copies the saved device into the shared AppBasic fields that other screens read;
            // setDeviceBackground must come after this because it decides from mDeviceType.
            AppBasic.getInstance().mMacAddress = UserSaver.getMac(this);
            AppBasic.getInstance().mBrand = UserSaver.getBrand(this);
            AppBasic.getInstance().mDeviceType = UserSaver.getDevicetype(this);
            AppBasic.getInstance().mType = UserSaver.getType(this);
            AppBasic.getInstance().mSubModel = UserSaver.getSubmodel(this);
            setDeviceBackground();
        }

        // Starts the background-check loop, with the first check five seconds from now.
        mHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK_CALL,DELAY_CHECK);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag lives on ConstantUtil rather than on this activity, so the update check runs
        // once per process instead of on every onStart.
        if (!ConstantUtil.isCheckAppUpdate) {
            checkVersion();
            ConstantUtil.isCheckAppUpdate = true;
        }

        // NettyService is stopped whenever this screen becomes visible; MainActivity starts it
        // again when the washer screen opens.
        Intent intentService = new Intent(this, NettyService.class);
        stopService(intentService);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intentService = new Intent(this, NettyService.class);
        stopService(intentService);
        // Ends the poll chain: the queued check and the one that may be running.
        mHandler.removeMessages(MSG_PROCESS_TASK_CALL);
        if (mProcessTask != null) {
            mProcessTask.cancel(true);
        }

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event.StatusSettingEvent event) {
        // Opens the washing screen only when the event reports that the machine is working, that
        // screen is not already started, and the last background check found the app in the
        // foreground.
        if (event.mIsWorking && !ConstantUtil.washActivityStart &&!ConstantUtil.isBackground) {
            startActivity(new Intent(this, WashingActivity.class));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tile clicks only arrive here for the tile that setDeviceBackground gave this
            // listener.
            case R.id.refrigerator_layout:
                startActivity(new Intent(this, RefrigeratorRemoteControlActivity.class));
                break;
            case R.id.washing_machine_layout:
                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.submit:
                Intent scanIntent = new Intent();
                scanIntent.setClass(DeviceActivity.this, MipcaActivityCapture.class);
                // CLEAR_TOP removes any activities above an existing scanner instance in the task
                // before it is delivered.
                scanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(scanIntent, SCANNING_REQUEST_CODE);
                break;

        }
    }


    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SCANNING_REQUEST_CODE:
                // A cancelled scan is ignored; a successful one carries its text under the
                // "result" extra.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String idData = bundle.getString("result");
                    fenxi(idData);
                }
                break;
        }
    }


    /**
     * Static, so it is shared across instances; exit sets it on the first Back press, and MSG_EXIT
     * clears it two seconds later.
     */
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back never reaches super.onKeyDown; exit() decides what happens instead.
                isKey = false;
                exit();
                break;
            default:
                isKey = super.onKeyDown(keyCode, event);
                break;
        }

        return isKey;
    }

    /**
     * Example: Back at t=0 sets isExit and queues MSG_EXIT for t=2000. A second Back before then
     * goes to the home screen and kills the process; after t=2000 the flag is cleared and the next
     * press starts over.
     */
    private void exit() {

        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Killing the process also drops every static flag, such as those in ConstantUtil and
            // isExit.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void checkVersion() {
        mAppUpdateModel.checkVersion(new IModelListener() {
            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast; it assumes the model delivers a ResponseData wrapping a
                // ResponseUpdateInfo.
                ResponseData<ResponseUpdateInfo> data = (ResponseData<ResponseUpdateInfo>) obj;
                final ResponseUpdateInfo info = data.getData();
                // Only the exact string "y" shows the dialog; any other value just logs.
                if (info.getNeedUpdate().equals("y")) {
                    final WashingShutDownDialog dialog = new WashingShutDownDialog(DeviceActivity.this,
                            R.style.WashSettingDialog, "有新版本是否下载？");
                    dialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener() {

                        @Override
                        public void cancelWashing() {
                            dialog.cancel();
                        }

                        @Override
                        public void okWashing() {
                            // Hands the download link to whichever app handles VIEW for that URI.
                            Intent it = new Intent("android.intent.action.VIEW",
                                    Uri.parse(info.getDownloadLink()));
                            startActivity(it);
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    Log.d(TAG, "------>" + "已经是最新版本了");
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final int MSG_EXIT = 1;
    private static final int MSG_PROCESS_TASK_CALL = 2;

    /**
     * The handler is built during activity construction on the main thread, so both message types
     * and the listener they set up run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXIT:
                    isExit = false;
                    break;

                case MSG_PROCESS_TASK_CALL:
                    // Drops any queued check so that only one check chain is pending at a time.
                    mHandler.removeMessages(MSG_PROCESS_TASK_CALL);
                    mProcessTask = new ProcessTask(getApplicationContext());
                    mProcessTask.setProcessCheckFinishedListener(new ProcessTask.IProcessCheckFinishedListener() {
                        @Override
                        public void OnProcessCheckFinished(boolean isBackground) {
                            if (isBackground) {
                                ConstantUtil.isBackground = true;
                            } else {
                                ConstantUtil.isBackground = false;
                            }
                            // The next check is queued five seconds after this one finishes, not
                            // after it started, so checks never overlap.
                            mHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK_CALL, DELAY_CHECK);
                            mProcessTask.cancel(true);
                        }
                    });
                    mProcessTask.execute("");
                    break;
            }
        }
    };

    /**
     * Example: "AA_b_c_d_e" splits into five parts, giving MAC AA, brand b, device type c, type d
     * and submodel e. Any other count, such as "AABB" (one part) or three parts, is treated as a
     * bare washer MAC with a fixed brand, type "100" and an empty submodel.
     */
    private void fenxi(String idData) {
        if (idData == null) {
            Toast.makeText(this, "扫描失败，请重新扫描", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] idDataArr = idData.split("_");
        if (idDataArr.length >1 && idDataArr.length == 5) {
            AppBasic.getInstance().mMacAddress = idDataArr[0];
            AppBasic.getInstance().mBrand = idDataArr[1];
            AppBasic.getInstance().mDeviceType = idDataArr[2];
            AppBasic.getInstance().mType = idDataArr[3];
            AppBasic.getInstance().mSubModel = idDataArr[4];
        } else {
            AppBasic.getInstance().mMacAddress = idData;
            AppBasic.getInstance().mBrand = "sanyo";
            AppBasic.getInstance().mDeviceType = ConstantUtil.WASHER_TYPE;
            AppBasic.getInstance().mType = "100";
            AppBasic.getInstance().mSubModel = "";
        }

        // Persisting the values lets the next onCreate restore the same device without scanning
        // again.
        UserSaver.setMac(this, AppBasic.getInstance().mMacAddress);
        UserSaver.setBrand(this, AppBasic.getInstance().mBrand);
        UserSaver.setDevicetype(this, AppBasic.getInstance().mDeviceType);
        UserSaver.setType(this, AppBasic.getInstance().mType);
        UserSaver.setSubmodel(this, AppBasic.getInstance().mSubModel);
        Toast.makeText(this, "扫描成功:" + AppBasic.getInstance().mMacAddress, Toast.LENGTH_SHORT).show();
        setDeviceBackground();

    }

    private void setDeviceBackground() {
        // Both tiles are reset to disabled and unclickable first, so a tile enabled for an earlier
        // device does not stay active after a scan of a different type.
        mRefrigeratorMachine.setOnClickListener(null);
        mRefrigeratorMachine.setBackgroundResource(R.drawable.rectangle_disable_bg);
        mRefrigeratorMachineText.setTextColor(getResources().getColor(android.R.color.white));
        mWashingMachine.setOnClickListener(null);
        mWashingMachine.setBackgroundResource(R.drawable.rectangle_disable_bg);
        mWashingMachineText.setTextColor(getResources().getColor(android.R.color.white));

        // A device type other than the fridge or washer constant leaves both tiles disabled and
        // ConstantUtil.DEVICE_TYPE unchanged.
        if (ConstantUtil.FRIDGE_TYPE.equals(AppBasic.getInstance().mDeviceType)) {
            mRefrigeratorMachine.setOnClickListener(this);
            mRefrigeratorMachine.setBackgroundColor(getResources().getColor(R.color.ripe_plum));
            mRefrigeratorMachineText.setTextColor(getResources().getColor(android.R.color.white));
            ConstantUtil.DEVICE_TYPE=ConstantUtil.FRIDGE_TYPE;
        } else if (ConstantUtil.WASHER_TYPE.equals(AppBasic.getInstance().mDeviceType)) {
            mWashingMachine.setOnClickListener(this);
            mWashingMachine.setBackgroundColor(getResources().getColor(R.color.ripe_plum));
            mWashingMachineText.setTextColor(getResources().getColor(android.R.color.white));
            ConstantUtil.DEVICE_TYPE=ConstantUtil.WASHER_TYPE;
        }
    }

}
