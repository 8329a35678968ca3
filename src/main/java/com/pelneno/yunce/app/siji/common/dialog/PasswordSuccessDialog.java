/*
 * Fixed-size dialog that shows a title, a message and a tappable login area. The caller sets their
 * texts and click handler after initView has looked the views up.
 */
package com.pelneno.yunce.app.siji.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.views.BaseDialog;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class PasswordSuccessDialog extends BaseDialog{
	private TextView title,content,login;
	private RelativeLayout log;
	public PasswordSuccessDialog(Context context) {
		super(context);
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Sizes the window from the screen. On a 1080 by 1920 screen the width is 1080/1.08 = 1000
		// and the height is 1920/3.5 = 548.57, cast down to 548.
		params.width = (int) (Utilty.getScreenWidth(context)/1.08); // 宽度
		params.height = (int) (Utilty.getScreenHeight(context)/3.5); // 高度
		dialog.getWindow().setAttributes(params);

	}

	@Override
	protected View initView() {
		View view = mLayoutInflater
				.inflate(R.layout.modiy_password_sucess_dialog, null);
		log = (RelativeLayout) view.findViewById(R.id.logh);
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		login = (TextView) view.findViewById(R.id.login);

		return view;
	}
	/**
	 * The listener goes on the whole logh layout, not on the login text inside it.
	 */
	public void buildLoginActivity(View.OnClickListener click){
		log.setOnClickListener(click);
	}

	/**
	 * These setters write into views found by initView, so they need initView to have run first.
	 */
	public void buildSetTitle(String context){
		title.setText(context);
	}
	public void buildSetContent(String context){
		content.setText(context);
	}
	public void buildSetOk(String context){
		login.setText(context);
	}

}
