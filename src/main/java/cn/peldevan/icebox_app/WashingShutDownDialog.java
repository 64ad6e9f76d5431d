/*
 * Yes/no dialog for switching the machine off or on, with the question text passed in as the
 * constructor title. Confirming calls okWashing on the listener set through settingValues, which
 * must be set before the button is tapped. Declining closes the dialog directly and never calls
 * the listener's cancelWashing.
 */
package cn.peldevan.icebox_app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WashingShutDownDialog extends Dialog {
	Context mContext;
	String mTitle;

	public WashingShutDownDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * The title is applied only in onCreate, so it must be given here; dialogs built with the
	 * one-argument constructor show no title text.
	 */
	public WashingShutDownDialog(Context context, int theme,String title) {
		super(context, theme);
		mContext = context;
		mTitle = title;
	}

	WashingShutDownDialogListener mWashingShutDownDialogListener;

	public void settingValues(
			WashingShutDownDialogListener  washingShutDownDialogListener) {
		mWashingShutDownDialogListener = washingShutDownDialogListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_shut_down_dialog);
		
		TextView titles = (TextView) findViewById(R.id.title);
		titles.setText(mTitle);

		Button okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWashingShutDownDialogListener.okWashing();
			}
		});

		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});

	};

	public interface WashingShutDownDialogListener {
		public void okWashing();
		public void cancelWashing();
	}
	
}
