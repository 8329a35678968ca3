package com.pelneno.yunce.app.siji.widget;

import android.app.Activity;
import android.view.View;

import com.pelneno.yunce.app.siji.common.views.DeleteDialog;

/** Tells the driver where fuel cards are collected; "确定" closes it. onClick shows it. */
public class FuelCardAddressDialog extends DeleteDialog implements View.OnClickListener {

	public FuelCardAddressDialog(Activity activity, String address) {
		super(activity);
		buildSetTitle("领卡地址");
		buildSetContent(address);
		buildVisable();
		buildOkOneActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
