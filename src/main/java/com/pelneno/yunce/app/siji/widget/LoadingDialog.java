package com.pelneno.yunce.app.siji.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;

/** A spinner with a message, shown while the screen waits; the user cannot close it. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context, R.style.loading_dialog);
		View view = View.inflate(context, R.layout.loading_dialog, null);
		((TextView) view.findViewById(R.id.loading_text)).setText(message);
		setCancelable(false);
		setContentView(view);
	}
}
