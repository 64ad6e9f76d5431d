/*
 * Confirmation dialog asked before cancelling a running wash. The resume button only closes the
 * dialog. The cancel button calls the CancelWashingListener given to settingValues, which must be
 * set before the dialog is shown. WashingActivity's listener sends the cancel command and closes
 * the dialog itself.
 */
package cn.peldevan.icebox_app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class WashingFinishDialog extends Dialog {
	Context mContext;

	public WashingFinishDialog(Context context) {
		super(context);
		mContext = context;
	}

	public WashingFinishDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	CancelWashingListener mCancelWashingListener;

	public void settingValues(CancelWashingListener cancelWashingListener) {
		mCancelWashingListener = cancelWashingListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_washing_dialog);

		Button resume_washing = (Button) findViewById(R.id.btn_resume_washing);
		resume_washing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resuming sends no command; the wash simply carries on.
				cancel();
			}
		});

		Button cancel_washing = (Button) findViewById(R.id.btn_cancel_washing);
		cancel_washing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mCancelWashingListener.cancelWashing();
			}
		});

	};

	public interface CancelWashingListener {
		public void cancelWashing();
	}
}
