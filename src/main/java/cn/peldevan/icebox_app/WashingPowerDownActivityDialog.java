/*
 * Activity shown as a power-down alert; its one button opens DeviceActivity and finishes this
 * screen. Back presses are swallowed, so that button is the only way out.
 */
package cn.peldevan.icebox_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class WashingPowerDownActivityDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_washing_power_down_dialog);

		Button trouble_shooting = (Button) findViewById(R.id.btn_trouble_shooting);
		trouble_shooting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WashingPowerDownActivityDialog.this,
						DeviceActivity.class));
				finish();
			}
		});

	}
	
	/**
	 * Back is consumed on key down; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(event.getAction()){
		case KeyEvent.ACTION_DOWN:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;

			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
