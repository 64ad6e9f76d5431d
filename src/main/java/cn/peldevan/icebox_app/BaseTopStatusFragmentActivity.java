/*
 * Support-library FragmentActivity base that gives fragment-hosting screens the same top status
 * bar as BaseTopStatusActivity, so a change to the bar's behaviour has to be made in both classes.
 * onPostCreate finds the icons, wires back and power, and paints them from the ConstantUtil flags.
 * Each StatusSettingEvent received while registered on the default EventBus repaints them on the
 * main thread. A confirmed power tap sends command "100001" with a ParamDto and keeps a progress
 * dialog open until the reported power state changes. The power icon's tag carries the last known
 * state between a tap and the next event.
 */
package cn.peldevan.icebox_app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

public class BaseTopStatusFragmentActivity extends FragmentActivity {
    /**
     * These stay null until onPostCreate, and also when the subclass layout has no view with the
     * matching id.
     */
    private ImageView back_image;
    private ImageView kids_lock_image;
    private ImageView detergent_image;
    private ImageView wifi_image;
    private ImageView sound_image;
    private ImageView power_image;

    /**
     * Built on first use and shown again on later taps, one dialog for power-on and one for
     * power-off.
     */
    private ProgressDialog mStartDialog;
    private ProgressDialog mEndDialog;


    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId())
            {
                case R.id.back_image:
                    BaseTopStatusFragmentActivity.this.finish();
                    break;

                case R.id.power_image:
                    // With no network link the tap ends with a toast, and no dialog or command is
                    // produced.
                    if (ConstantUtil.isBreakFromNet) {
                        Toast.makeText(getApplicationContext(), R.string.break_from_net, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ParamDto paramDto = new ParamDto();
                    String title;
                    // A "normal" tag means the device is on, so slot 1 is flagged to switch it
                    // off. A "disabled" or missing tag flags slot 0 to switch it on.
                    if (power_image.getTag() != null && power_image.getTag().toString().equals("normal")) {
                        paramDto.single[1] = "1";   //关机
                        title = "是否确定关机?";
                    }
                    else{
                        paramDto.single[0] = "1";//开机
                        title = "是否确定开机?";
                    }

                    // okWashing tells the two cases apart by comparing this title with the same
                    // literal, so editing one string without the other would always pick the
                    // power-on dialog.
                    final WashingShutDownDialog dialog = new WashingShutDownDialog(BaseTopStatusFragmentActivity.this, R.style.WashSettingDialog, title);

                    dialog.settingValues(new WashingShutDownDialog.WashingShutDownDialogListener(){
                        @Override
                        public void cancelWashing() {
                            dialog.cancel();
                        }

                        @Override
                        public void okWashing() {
                            // The dialog is shown before the write so it is already visible if the
                            // status event comes back quickly.
                            if ("是否确定关机?".equals(title)) {
                                showEndDialog();
                            } else {
                                showStartDialog();
                            }

                            // ParamDto goes out under code "100001", and the confirmation dialog
                            // closes once the write has been issued.
                            ConnectionUtil.writeAndFlush(BaseTopStatusFragmentActivity.this, paramDto, "100001");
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
        // Stays registered until onDestroy, so events can reach this activity while it is in the
        // background or before its icons have been found.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread for each StatusSettingEvent. Every flag true selects the normal
     * image, and false selects the disabled one.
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

        // An on report hides the start dialog and an off report hides the end dialog. For example,
        // a confirmed power-on keeps the start dialog up until an event with mPower true arrives.
        // The new tag flips what the next tap will send.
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
        // The subclass's onCreate has already set the content view by now, so the bar views inside
        // it can be found here.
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


        // The starting images come from the static ConstantUtil flags. Updates after that come
        // only from events.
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
     * The first call creates and shows the dialog through ProgressDialog.show, and later calls
     * reshow it. It can be cancelled with back but not by an outside touch.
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
     * No effect when the dialog does not exist yet or is not showing.
     */
    private void hideStartDialog() {
        if (mStartDialog != null) {
            if (mStartDialog.isShowing())
                mStartDialog.dismiss();
        }
    }

    /**
     * Mirrors showStartDialog, for the shutdown message.
     */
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
     * Dismisses the shutdown dialog only when it exists and is showing.
     */
    private void hideEndDialog() {
        if (mEndDialog != null) {
            if (mEndDialog.isShowing())
                mEndDialog.dismiss();
        }
    }
}
