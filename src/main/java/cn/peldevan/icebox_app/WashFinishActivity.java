/*
 * Shows the wash-finished layout and closes itself when the OK button is pressed. It returns no
 * result to its caller and keeps no state.
 */
package cn.peldevan.icebox_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 洗衣完成的提示，按钮关闭
 */
public class WashFinishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wash_finish);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
