/*
 * Base activity for screens with a top status bar. After the subclass has set its layout,
 * onPostCreate finds the bar's icons, wires the back and power clicks, and paints each icon from
 * the ConstantUtil flags. For the activity's whole lifetime it is registered on the default
 * EventBus, and each StatusSettingEvent repaints the same icons on the main thread. Tapping power
 * asks for confirmation, sends a ParamDto under command "100001" through ConnectionUtil, and shows
 * a progress dialog that stays up until an event reports the requested power state. The power
 * icon's tag, "normal" or "disabled", holds the last known power state and decides whether a tap
 * means off or on.
 */
package cn.peldevan.icebox_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

public class BaseTopStatusActivity extends Activity {
    /**
     * Any icon may be null when the subclass layout lacks that id, so every use below is
     * null-checked.
     */
    private ImageView back_image;
    private ImageView kids_lock_image;
    private ImageView detergent_image;
    private ImageView wifi_image;
    private ImageView sound_image;
    private ImageView power_image;

    /**
     * Both dialogs are created on first use and reused afterwards: mStartDialog while powering on,
     * mEndDialog while powering off.
     */
    private ProgressDialog mStartDialog;
    private ProgressDialog mEndDialog;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId())
            {
                case R.id.back_image:
                    BaseTopStatusActivity.this.finish();
                    break;

                case R.id.power_image://电源开关

                    // While ConstantUtil.isBreakFromNet is set, the tap only shows a toast and
                    // sends nothing.
                    if (ConstantUtil.isBreakFromNet) {
                        Toast.makeText(getApplicationContext(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    ParamDto paramDto = new ParamDto();
                    String title;
                    // The tag decides the direction: "normal" means the device is on, so slot 1 is
                    // set. Any other tag, including null before onPostCreate has tagged the icon,
                    // sets slot 0.
                    if (power_image.getTag() != null && power_image.getTag().toString().equals("normal")) {
                        paramDto.single[1] = "1";   //关机
                        title = "是否确定关机?";
                    }
                    else{
                        paramDto.single[0] = "1";//开机
                        title = "是否确定开机?";
                    }

                    // The title also records which action was chosen, because okWashing compares
                    // it with the same literal, so the two strings must stay identical.
                    final WashingShutDownDialog dialog = new WashingShutDownDialog(BaseTopStatusActivity.this, R.style.WashSettingDialog, title);

                    dialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener(){
                        @Override
                        public void cancelWashing() {
                            dialog.cancel();
                        }

                        @Override
                        public void okWashing() {
                            // The progress dialog opens before the command is sent. Only
                            // onEventMainThread closes it, once the reported power state matches
                            // the request.
                            if ("是否确定关机?".equals(title)) {
                                showEndDialog();
                            } else {
                                showStartDialog();
                            }

                            // Sends the on/off flags under command code "100001", with this
                            // activity passed to ConnectionUtil.
                            ConnectionUtil.writeAndFlush(BaseTopStatusActivity.this, paramDto, "100001");
                            dialog.cancel();
                        }
                    });


                    dialog.show();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive before onPostCreate
        // has found the icons. The null checks in the handler cover that case.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this on the main thread for each StatusSettingEvent. Every icon that was
     * found is repainted: the normal image when its flag is true, the disabled image when false.
     */
    public void onEventMainThread(Event.StatusSettingEvent event) {

        if (kids_lock_image != null) {
            if (event.mKidsLock) {
                kids_lock_image.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
            }
            else {
                kids_lock_image.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
            }

        }

        if (detergent_image != null) {
            if (event.mDetergent) {
                detergent_image.setImageResource(R.drawable.btn_top_menu_detergent_normal);
            }
            else {
                detergent_image.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
            }

        }

        if (wifi_image != null) {
            if (event.mWifi) {
                wifi_image.setImageResource(R.drawable.btn_top_menu_wifi_normal);
            }
            else {
                wifi_image.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
            }

        }

        if (sound_image != null) {
            if (event.mSound) {
                sound_image.setImageResource(R.drawable.btn_top_menu_sound_normal);
            }
            else {
                sound_image.setImageResource(R.drawable.btn_top_menu_sound_disabled);
            }

        }

        // A power-on report closes the start dialog and a power-off report closes the end one. For
        // example, after a confirmed shutdown the end dialog stays up until an event arrives with
        // mPower false. Updating the tag makes the next tap send the opposite command.
        if (power_image != null) {
            if (event.mPower) {
                hideStartDialog();
                power_image.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
                power_image.setTag("normal");
            }
            else {
                hideEndDialog();
                power_image.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
                power_image.setTag("disabled");
            }

        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This runs after the subclass's onCreate, so its layout is already set and findViewById
        // can reach the bar views.
        super.onPostCreate(savedInstanceState);

        back_image = (ImageView)this.findViewById(R.id.back_image);
        kids_lock_image = (ImageView)this.findViewById(R.id.kids_lock_image);
        detergent_image =(ImageView)this.findViewById(R.id.detergent_image);
        wifi_image = (ImageView)this.findViewById(R.id.wifi_image);
        sound_image = (ImageView)this.findViewById(R.id.sound_image);
        power_image = (ImageView)this.findViewById(R.id.power_image);

        if (back_image != null) {
            back_image.setOnClickListener(clickListener);
        }
        if (power_image != null) {
            power_image.setOnClickListener(clickListener);
        }

        // The first paint comes from the static ConstantUtil flags. Later changes arrive through
        // onEventMainThread.
        if (kids_lock_image != null) {
            if (ConstantUtil.isChildLock ) {
                kids_lock_image.setImageResource(R.drawable.btn_top_menu_kids_lock_normal);
            }
            else {
                kids_lock_image.setImageResource(R.drawable.btn_top_menu_kids_lock_disabled);
            }
        }
        if (detergent_image != null) {
            if (ConstantUtil.isDetergent) {
                detergent_image.setImageResource(R.drawable.btn_top_menu_detergent_normal);
            }
            else {
                detergent_image.setImageResource(R.drawable.btn_top_menu_detergent_disabled);
            }
        }
        if (wifi_image != null) {
            if (ConstantUtil.isWifi) {
                wifi_image.setImageResource(R.drawable.btn_top_menu_wifi_normal);
            }
            else {
                wifi_image.setImageResource(R.drawable.btn_top_menu_wifi_disabled);
            }
        }
        if (sound_image != null) {
            if (ConstantUtil.isSound) {
                sound_image.setImageResource(R.drawable.btn_top_menu_sound_normal);
            }
            else {
                sound_image.setImageResource(R.drawable.btn_top_menu_sound_disabled);
            }
        }
        if (power_image != null) {
            if (ConstantUtil.isPower) {
                power_image.setImageResource(R.drawable.btn_top_menu_power_swtich_normal);
                power_image.setTag("normal");
            }
            else {
                power_image.setImageResource(R.drawable.btn_top_menu_power_swtich_disabled);
                power_image.setTag("disabled");
            }
        }

    }

    /**
     * ProgressDialog.show creates and displays the dialog in one call, and later calls redisplay
     * the same instance. Back can cancel it, but a touch outside cannot.
     */
    private void showStartDialog() {
        if (mStartDialog == null) {
            mStartDialog = ProgressDialog.show(this, "", "正在开机...");
            mStartDialog.setCancelable(true);
            mStartDialog.setCanceledOnTouchOutside(false);
        }
        else {
            mStartDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void hideStartDialog() {
        if (mStartDialog != null) {
            if (mStartDialog.isShowing())
                mStartDialog.dismiss();
        }
    }

    private void showEndDialog() {
        if (mEndDialog == null) {
            mEndDialog = ProgressDialog.show(this, "", "正在关机...");
            mEndDialog.setCancelable(true);
            mEndDialog.setCanceledOnTouchOutside(false);
        }
        else {
            mEndDialog.show();
        }
    }

    /**
     * Same guard as hideStartDialog, applied to the power-off dialog.
     */
    private void hideEndDialog() {
        if (mEndDialog != null) {
            if (mEndDialog.isShowing())
                mEndDialog.dismiss();
        }
    }
}
