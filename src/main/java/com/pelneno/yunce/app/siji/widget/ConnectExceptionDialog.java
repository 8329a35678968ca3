package com.pelneno.yunce.app.siji.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pelneno.yunce.app.siji.common.views.DeleteDialog;

/**
 * Tells the user there is no network: "确定" opens the network settings (the screen checks again when
 * the user comes back), "取消" closes the screen. onClick shows it.
 */
public class ConnectExceptionDialog extends DeleteDialog implements View.OnClickListener {

	public ConnectExceptionDialog(final Activity activity) {
		super(activity);
		buildSetTitle("网络连接失败");
		buildSetContent("没有可用的网络，请检查网络设置");
		dialog.setCancelable(false);
		buildOkActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		buildCancleActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}
}
