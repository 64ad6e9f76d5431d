/*
 * Fills three fields from UserSaver when created. The save button writes all three back and closes
 * the screen. Leaving any other way discards the edits.
 */
package cn.peldevan.icebox_app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.util.UserSaver;

/**
 * 个人信息：姓名、电话、邮箱，保存在 UserSaver
 */
public class ActivityPersonInfo extends Activity implements View.OnClickListener {

    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private EditText mEmailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        mNameEdit = (EditText) findViewById(R.id.person_name);
        mPhoneEdit = (EditText) findViewById(R.id.person_phone);
        mEmailEdit = (EditText) findViewById(R.id.person_email);
        mNameEdit.setText(UserSaver.getUserName(this));
        mPhoneEdit.setText(UserSaver.getUserPhone(this));
        mEmailEdit.setText(UserSaver.getUserEmail(this));
        // Only the save button registers this listener, so no other id reaches onClick.
        findViewById(R.id.person_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_save:
                // Values are stored exactly as typed, with no trimming or checks; an empty field
                // is saved as an empty string.
                UserSaver.setUserName(this, mNameEdit.getText().toString());
                UserSaver.setUserPhone(this, mPhoneEdit.getText().toString());
                UserSaver.setUserEmail(this, mEmailEdit.getText().toString());
                finish();
                break;
        }
    }
}
