/*
 * Activity shown as a wash error alert, with its title taken from the "title" intent extra. The
 * troubleshooting button opens the fault wiki screen. The cancel-alert button sends a new ParamDto
 * with single[4] set to "1" under code "100001". Both buttons then finish this activity, so at
 * most one of the two actions happens per alert.
 */
package cn.peldevan.icebox_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.peldevan.icebox_app.common.ConnectionUtil;
import cn.peldevan.icebox_app.dto.ParamDto;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;

public class WashingErrorActivityDialog extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_washing_error_dialog);
		
		TextView titles = (TextView) findViewById(R.id.title);
		titles.setText(getIntent().getStringExtra("title"));

		Button trouble_shooting = (Button) findViewById(R.id.btn_trouble_shooting);
		trouble_shooting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(WashingErrorActivityDialog.this,
						WashMachineFixFaultWikiActivity.class));
				finish();
			}
		});

		Button cancel_alert = (Button) findViewById(R.id.btn_cancel_alert);
		cancel_alert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ParamDto paramDto = new ParamDto();
				paramDto.single[4] = "1";
				ConnectionUtil.writeAndFlush(WashingErrorActivityDialog.this,
						paramDto, "100001");
				finish();
			}
		});

	}
}
