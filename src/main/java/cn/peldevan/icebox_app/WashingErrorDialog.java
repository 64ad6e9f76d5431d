/*
 * Dialog form of the wash error alert that hands both button choices to a caller-supplied listener
 * instead of acting itself. The caller builds it, passes a WashingErrorDialogListener through
 * settingValues, then shows it. The troubleshooting button calls okWashing, and the cancel-alert
 * button calls cancelWashing. The listener must be set before either button is tapped, since both
 * click handlers call it directly.
 */
package cn.peldevan.icebox_app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class WashingErrorDialog extends Dialog {
	Context mContext;
	String mTitle;

	public WashingErrorDialog(Context context) {
		super(context);
		mContext = context;
	}

	public WashingErrorDialog(Context context, int theme,String title) {
		super(context, theme);
		mContext = context;
		mTitle = title;
	}

	/**
	 * Null until settingValues is called.
	 */
	WashingErrorDialogListener mWashingErrorDialogListener;

	public void settingValues(
			WashingErrorDialogListener washingErrorDialogListener) {
		mWashingErrorDialogListener = washingErrorDialogListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_washing_error_dialog);

		Button trouble_shooting = (Button) findViewById(R.id.btn_trouble_shooting);
		trouble_shooting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWashingErrorDialogListener.okWashing();
			}
		});

		Button cancel_alert = (Button) findViewById(R.id.btn_cancel_alert);
		cancel_alert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWashingErrorDialogListener.cancelWashing();
			}
		});

	};

	public interface WashingErrorDialogListener {
		public void okWashing();
		public void cancelWashing();
	}
	
}
