package com.mirizo.pinhui.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mirizo.pinhui.R;

/**
 * 自定义进度对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context, int index) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}

	public CustomProgressDialog setMessage(String strMessage) {
		// Call this after createDialog has set the content view. Without it the TextView is absent
		// and the message is dropped.
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
