/*
 * Collects two password entries and sends them to the server in one of three modes, chosen from
 * the launching Intent's "from" extra. The value "update" means a password change from old to new,
 * any other non-empty value means a forgotten-password reset for the passed mobile, and no value
 * means setting a password after registration. initview wires the views and picks the mode.
 * mOnClick routes clicks, and register validates input and calls the request method for the mode.
 * Change and reset end in a confirmation dialog; set-password finishes the screen directly. The
 * from field, set only in initview, is the shared state that register and the dialog both branch
 * on.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.AppPushBind;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

/**
 * 设置输入密码   修改密码
 */

public class RegisterPasswordActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title,commit,menu;
	private EditText inputpasswordone,inputpasswordsec;
	private RelativeLayout passwordonelayout,passwordtwolayout;
	/**
	 * Holds "update" for a password change, "FORGET_PASSWORD" for any other non-empty extra, and
	 * null when the extra is missing or empty; register() and the dialog's OK handler both branch
	 * on it.
	 */
	private String from;
	/**
	 * Read from the "mobile" extra and left null when absent; it is sent as phone in reset and set
	 * requests and saved under USER_ACCOUNT on success.
	 */
	private String mobile;
	private LinearLayout mobilecompany;
	private ImageView deletefirst,deleensure,depassone,depasstwo;
	/**
	 * i tracks the first field's visibility (0 masked, 1 shown) and j on the next line does the
	 * same for the second field; each eye tap reads and flips its flag.
	 */
	private int i = 0;
	private int j = 0;
	/**
	 * Stays null until a successful change or reset builds the confirmation dialog; the back
	 * handler checks it so an open dialog is dismissed before the screen finishes.
	 */
	private DeleteDialog deleteDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_input_password_activity);
		initview();
	}
	
	private void initview() {
		depassone = (ImageView) findViewById(R.id.delet_spass);//输入密码框中有内容就显示删除按钮
		depasstwo = (ImageView) findViewById(R.id.delet_pass);
		depassone.setOnClickListener(this);
		depasstwo.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		deletefirst = (ImageView) findViewById(R.id.delete_first);//控制密码输入框的显示与隐藏
		deleensure = (ImageView) findViewById(R.id.delete_ensure);
		deletefirst.setOnClickListener(this);
		deleensure.setOnClickListener(this);
		inputpasswordone = (EditText) findViewById(R.id.input_first_password);//输入密码
		inputpasswordsec = (EditText) findViewById(R.id.input_ensure_password);//确认密码
		commit = (TextView) findViewById(R.id.commit);
		passwordonelayout = (RelativeLayout) findViewById(R.id.password_one);
		passwordtwolayout = (RelativeLayout) findViewById(R.id.password_two);
		passwordonelayout.setBackgroundColor(getResources().getColor(R.color.whilte));
		passwordtwolayout.setBackgroundColor(getResources().getColor(R.color.whilte));
		mobilecompany = (LinearLayout) findViewById(R.id.click_menu);//联系人
		mobilecompany.setOnClickListener(this);
		commit.setOnClickListener(this);
		Intent intent = getIntent();
		// mobile is assigned only for a non-empty extra, so otherwise it stays null and the
		// requests leave phone unset.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("mobile"))) {
			mobile = intent.getStringExtra("mobile");
		}
		
		// In "update" mode the hints turn the fields into old and new password. Other values give
		// new and confirm hints. With no value the screen sets a first password and also shows the
		// contact menu text, the only place menu is initialized.
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("from"))) {
			if (intent.getStringExtra("from").equals("update")) {
				title.setText(R.string.update_password);//修改密码
				from = "update";
				inputpasswordone.setHint(R.string.input_old_passworid);
				inputpasswordsec.setHint(R.string.input_new_passworid);
			}else {
				title.setText(R.string.forget_password_title);//找回密码
				from = "FORGET_PASSWORD";
				inputpasswordone.setHint(R.string.input_new_passworid);
				inputpasswordsec.setHint(R.string.input_ensure_passworid);
			}
		}else {
			title.setText(R.string.set_password);//设置密码
			menu = (TextView) findViewById(R.id.menu_text);
			menu.setText(R.string.contract_peole);
			menu.setVisibility(View.VISIBLE);
		}
		
		// Each watcher shows its field's clear button only while the field has text, so typing
		// brings the button up and emptying the field hides it.
		inputpasswordone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(inputpasswordone.getText().toString())) {
					depassone.setVisibility(View.VISIBLE);
				}else {
					depassone.setVisibility(View.GONE);//隐藏
				}
			}
		});
		
		inputpasswordsec.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(inputpasswordsec.getText().toString())) {
					depasstwo.setVisibility(View.VISIBLE);
				}else {
					depasstwo.setVisibility(View.GONE);//隐藏
				}
			}
		});
	
	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			register();
			break;
		case R.id.back_title:
			if (deleteDialog != null) {
				deleteDialog.getDialog().dismiss();
			}
			customFinish();
			break;
		case R.id.click_menu:
			Utilty.mobile(this, getResources().getString(R.string.mobile_company));
			break;
		case R.id.delet_pass:
			depasstwo.setVisibility(View.GONE);
			inputpasswordsec.setText("");
			break;
		case R.id.delet_spass:
			depassone.setVisibility(View.GONE);//隐藏自己
			inputpasswordone.setText("");
			break;
		case R.id.delete_first:
			// Each tap swaps between the visible-password and masked input types and changes the
			// eye icon. TYPE_CLASS_TEXT is repeated in both branches because setInputType replaces
			// the whole type.
			if (i == 0) {//当前为隐藏密码状态
				inputpasswordone.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
				deletefirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeopen));
				i = 1;
			}else {
				inputpasswordone.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//不能显示密码
				deletefirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeclose));
				i = 0;
			}
			
			break;
		case R.id.delete_ensure:
			// Same toggle as above for the confirm field, keyed on j instead of i.
			if (j == 0) {//当前为隐藏验证密码状态
				inputpasswordsec.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示验证密码
				deleensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeopen));
				j = 1;
			}else {
				inputpasswordsec.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//不能显示验证密码
				deleensure.setBackgroundDrawable(getResources().getDrawable(R.drawable.eyeclose));
				j = 0;
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order: both fields filled, then match (outside update mode), then each
	 * passes Utilty.checkPassword, then dispatch. Any failure shows a toast and returns before a
	 * request is made. For example, "abc" and "abd" in reset mode stop at the mismatch message.
	 */
	private void register(){//密码验证 
		// Only the exact one-space string is rejected here; two spaces "  " get past this test and
		// are left to checkPassword.
		if(TextUtils.isEmpty(inputpasswordone.getText().toString()) || " ".equals(inputpasswordone.getText().toString())){
			toast.setText(R.string.empty_password_phone);
			toast.show();
			return;
		}
		if (TextUtils.isEmpty(inputpasswordsec.getText().toString()) || " ".equals(inputpasswordsec.getText().toString())) {
			toast.setText(R.string.empty_ensure_password_phone);
			toast.show();
			return;
		}
		// In update mode the fields hold the old and new password, so they are not required to
		// match and the empty block skips the comparison.
		if (!TextUtils.isEmpty(from) && from.equals("update")) {
			
		}else {
			if (!inputpasswordone.getText().toString().equals(inputpasswordsec.getText().toString())) {
				toast.setText(R.string.different_password);
				toast.show();
				return;
			}
		}
		
		// Both fields are checked separately because in update mode they hold different passwords.
		if(!Utilty.checkPassword(inputpasswordone.getText().toString())){
			toast.setText(R.string.verify_password);
			toast.show();
			return;
		}
		if(!Utilty.checkPassword(inputpasswordsec.getText().toString())){
			toast.setText(R.string.verify_password);
			toast.show();
			return;
		}
		
		// A null from means first-time setting. "update" means change, and any other value means
		// reset.
		if (!TextUtils.isEmpty(from)) {
			if (from.equals("update")) {
				getupdateregiterpassword();//修改密码
			}else {
				update();//找回密码
			}
		}else {
			setpassword();//设置密码
		}
	}
	
	/**
	 * Sends the first field as pass (old password) and the second as newPass. On success it shows
	 * the server message if there is one, then the confirmation dialog. On failure it shows only
	 * the message. A null bean gives no feedback at all.
	 */
	private void getupdateregiterpassword(){
		RegisterUserBean  registerbean = new RegisterUserBean();
		registerbean.pass = inputpasswordone.getText().toString();
		registerbean.newPass = inputpasswordsec.getText().toString();
		RequestData.getInstance().UpdateUserSettingPasswordTHREE(RegisterPasswordActivity.this, registerbean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String msg, RegisterUserDataBean bean) {
				if (bean != null) {
					if ("true".equals(bean.success)) {//修改成功
						if (!TextUtils.isEmpty(bean.message)) {
							toast.setText(bean.message);
							toast.show();
						}
						changepassworddialog();
					}else {
						if (!TextUtils.isEmpty(bean.message)) {
							toast.setText(bean.message);
							toast.show();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Sends phone (when known) and the confirm field's text as pass, with source "2" and type "1".
	 * On success, mobile is saved as USER_ACCOUNT only when the server message is non-empty,
	 * because the save sits inside that check, and then the dialog is shown.
	 */
	private void update(){//找回、忘记密码
		RegisterUserBean  registerbean = new RegisterUserBean();
		new AppPushBind();
		if (!TextUtils.isEmpty(mobile)) {
			registerbean.phone = mobile;
		}
		long currentTime = System.currentTimeMillis();
		registerbean.pass = MD5.digest2Str(inputpasswordsec.getText().toString()+":" +  inputpasswordsec.getText().toString());
		registerbean.pass = inputpasswordsec.getText().toString();
		registerbean.source = "2";
		registerbean.type = "1";
		RequestData.getInstance().RegisterResetUserSettingPassword(RegisterPasswordActivity.this, registerbean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String msg, RegisterUserDataBean bean) {
				if (bean != null) {
					if ("true".equals(bean.success)) {//修改成功
						if (!TextUtils.isEmpty(bean.message)) {
							toast.setText(bean.message);
							toast.show();
							
							PreferencesUtil.setString(RegisterPasswordActivity.this, "USER_ACCOUNT", mobile, null);
						}
						changepassworddialog();
					}else {
						if (!TextUtils.isEmpty(bean.message)) {
							toast.setText(bean.message);
							toast.show();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Uses the same request fields as the reset flow but the registration endpoint. On success it
	 * saves USER_ACCOUNT (again only with a non-empty message) and finishes directly, without the
	 * dialog.
	 */
	private void setpassword(){//注册完成，设置密码
		RegisterUserBean  registerbean = new RegisterUserBean();
		new AppPushBind();
		if (!TextUtils.isEmpty(mobile)) {
			registerbean.phone = mobile;
		}
		long currentTime = System.currentTimeMillis();
		registerbean.pass = MD5.digest2Str(inputpasswordsec.getText().toString()+":" +  inputpasswordsec.getText().toString());
		registerbean.pass = inputpasswordsec.getText().toString();
		registerbean.source = "2";
		registerbean.type = "1";
		RequestData.getInstance().RegisterUserSettingPassword(RegisterPasswordActivity.this, registerbean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

			@Override
			public void onResult(int statusCode, String msg, RegisterUserDataBean bean) {
				if (bean != null) {
					if ("true".equals(bean.success)) {//设置成功
						if (!TextUtils.isEmpty(bean.message)) {
							PreferencesUtil.setString(RegisterPasswordActivity.this, "USER_ACCOUNT", mobile, null);//保存用户账号
							toast.setText(bean.message);
							toast.show();
						}
						customFinish();
					}else {
						if (!TextUtils.isEmpty(bean.message)) {
							toast.setText(bean.message);
							toast.show();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Builds a one-button dialog. In update mode, OK saves mobile as USER_ACCOUNT, clears the
	 * stored PASSWORD, finishes this screen and HomeActivity, and opens LoginActivity, so the user
	 * signs in again with the new password. In reset mode it only closes the screen.
	 */
	private void changepassworddialog(){
		deleteDialog = new DeleteDialog(this);
		deleteDialog.buildVisable();
		deleteDialog.buildSetTitle(getResources().getString(R.string.update_password_title));
		deleteDialog.buildSetContent(getResources().getString(R.string.update_password_content));
		deleteDialog.buildOkOneActivity(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(from)) {
					if (from.equals("update")) {//修改密码
						deleteDialog.getDialog().dismiss();
						PreferencesUtil.setString(RegisterPasswordActivity.this, "USER_ACCOUNT",  mobile, null);//修改登录的账号
						PreferencesUtil.setString(RegisterPasswordActivity.this, "PASSWORD", "", null);//修改密码清空
						customFinish();
						HomeActivity.getInstance().customFinish();
						startActivity(new Intent(RegisterPasswordActivity.this, LoginActivity.class));
					}else {//忘记或者找回
						deleteDialog.getDialog().dismiss();
						customFinish();
					}
					deleteDialog.getDialog().dismiss();
					customFinish();
				}
			}
			});
		deleteDialog.getDialog().show();
	}
}
