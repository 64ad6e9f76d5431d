/*
 * Shows the setting_about_version label, a space and the app's version name. When the package info
 * cannot be read, only the label and the space appear.
 */
package cn.peldevan.icebox_app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.util.SystemUtils;

/**
 * 关于：显示本应用的版本
 */
public class ActivityAbout extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = (TextView) findViewById(R.id.about_version);
        version.setText(getString(R.string.setting_about_version) + " " + SystemUtils.getVersionName(this));
    }
}
