/*
 * Runs one phone-verification screen in three modes chosen from the launching intent's "from"
 * extra: new registration, changing the password of the saved account, or resetting a forgotten
 * password. The get-code button validates the number, sends a request for the current mode and,
 * when the server reports success, swaps itself for a countdown timer that calls back to restore
 * it. The next-step button validates number and code, sends a verify request for the same mode
 * and, on success, opens RegisterPasswordActivity with the phone number and mode, then closes this
 * screen. The mode field and the single loading dialog are shared by all request paths.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.AdvertTimer;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

/**
 * Implements the timer's finish callback so the countdown can hand control back to the get-code
 * button.
 */
public class RegisterActivity extends BaseActivity implements
		AdvertTimer.Finish {
	/**
	 * Countdown view that sits in the same place as the get-code button; only one of the two is
	 * visible at a time.
	 */
	private AdvertTimer time;
	private LinearLayout mobilecompany, warn;
	private EditText inputphone, inputcode;
	private TextView next, getcode, menu, service, title;
	private RelativeLayout phonelayout, passwordlayout;
	private ImageView deletephone;
	/**
	 * Holds the loading dialog currently on screen, or null when none is showing.
	 */
	private Dialog dialog = null;
	/**
	 * Stays null in registration mode; otherwise it is "update" or FORGET_PASSWORD. The code
	 * request, the verify request and the extra passed on all branch on it.
	 */
	private String from;
	/**
	 * Also sent as the "from" extra to RegisterPasswordActivity after a reset code is verified.
	 */
	public static final String FORGET_PASSWORD = "FORGET_PASSWORD";
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_get_code_activity);
		initview();
	}

	/**
	 * Called by the timer when the countdown ends, so a new code can be requested.
	 */
	@Override
	public void onFinish() {
		time.setVisibility(View.GONE);
		getcode.setVisibility(View.VISIBLE);
	}

	/** After a code is sent the button gives way to a 60-second countdown, which gives it back when done. */
	private void startcountdown() {
		getcode.setVisibility(View.GONE);
		time.setVisibility(View.VISIBLE);
		time.setTimes(new long[] { 0, 0, 0, 60 });
		time.beginRun();
	}

	/**
	 * Binds the views, picks the mode from the intent, wires the click handlers and sets the
	 * starting state: code button shown and timer hidden.
	 */
	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		warn = (LinearLayout) findViewById(R.id.warn);
		phonelayout = (RelativeLayout) findViewById(R.id.phone_text);
		passwordlayout = (RelativeLayout) findViewById(R.id.password_text);
		phonelayout
				.setBackgroundColor(getResources().getColor(R.color.whilte));
		passwordlayout.setBackgroundColor(getResources().getColor(
				R.color.whilte));
		time = (AdvertTimer) findViewById(R.id.num);
		time.setOnFinishListener(this);
		mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
		mobilecompany.setOnClickListener(this);
		inputphone = (EditText) findViewById(R.id.input_mobile);
		// A missing intent or an empty "from" extra means registration. "update" selects password
		// change, and any other non-empty value selects password reset.
		Intent intent = getIntent();
		if (intent != null
				&& !TextUtils.isEmpty(intent.getStringExtra("from"))) {
			if (intent.getStringExtra("from").equals("update")) {
				title.setText(R.string.update_password);
				from = "update";
				// The number cannot be edited in change mode, so the code goes to the saved
				// account.
				inputphone.setEnabled(false);
				// The field is only filled when a saved account exists; otherwise it stays empty
				// and disabled.
				if (!TextUtils.isEmpty(PreferencesUtil.getString(
						RegisterActivity.this,
						"USER_ACCOUNT", null))) {
					inputphone
							.setText(PreferencesUtil
									.getString(
											RegisterActivity.this,
											"USER_ACCOUNT",
											null));
				}
			} else {
				title.setText(R.string.forget_password_title);
				from = FORGET_PASSWORD;
				inputphone.setHint("请输入注册手机号");
			}
			// The warning block appears only in registration mode.
			warn.setVisibility(View.GONE);
		} else {
			title.setText(R.string.register);
			// The menu view is looked up only in registration mode, so the field stays null in the
			// other two modes.
			menu = (TextView) findViewById(R.id.menu_text);
			menu.setText(R.string.contract_peole);
			menu.setVisibility(View.VISIBLE);
		}

		inputcode = (EditText) findViewById(R.id.input_code);
		getcode = (TextView) findViewById(R.id.get_code);
		next = (TextView) findViewById(R.id.next_step);
		service = (TextView) findViewById(R.id.regisetr_detail);
		service.setOnClickListener(this);
		getcode.setOnClickListener(this);
		next.setOnClickListener(this);
		getcode.setVisibility(View.VISIBLE);
		time.setVisibility(View.GONE);
		// Puts double angle brackets around the terms label, for example "<<terms>>".
		service.setText("<<"
				+ getResources().getString(R.string.warn_regisier_detail)
				+ ">>");
		deletephone = (ImageView) findViewById(R.id.delete_phone);
		deletephone.setOnClickListener(this);
		initeditinputlistern();
	}

	private void initeditinputlistern() {
		// The icon starts hidden. The watcher is attached after the change-mode prefill, so it
		// stays hidden even when the number is already filled in.
		deletephone.setVisibility(View.GONE);
		inputphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear button only while the number field holds text.
				if (!TextUtils.isEmpty(inputphone.getText().toString())) {
					deletephone.setVisibility(View.VISIBLE);
				} else {
					deletephone.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void mOnClick(View v) {
		// Dispatches clicks from every view that registered this activity as its listener, using
		// the view id.
		switch (v.getId()) {
		case R.id.next_step:
			nextstep();
			break;
		case R.id.get_code:
			getcodelistener();
			break;
		case R.id.delete_phone:
			// Clearing the field fires the text watcher, which hides the delete icon again.
			inputphone.setText("");
			break;
		case R.id.back_title:
			customFinish();
			break;
		case R.id.click_menu:
			Utilty.mobile(RegisterActivity.this, getResources().getString(
					R.string.mobile_company));
			break;
		case R.id.regisetr_detail:
			Intent intent2 = new Intent(RegisterActivity.this,
					ShowImageWebviewActivity.class);
			// Opens the terms page in a web-view screen with "url" and "title" extras.
			intent2.putExtra("url",
					"http://app.service.example/v10/common/service/compensate.html");
			intent2.putExtra("title", "register");

			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	private void getcodelistener() {
		// Only an empty field or the exact one-space string counts as empty. A value such as two
		// spaces falls through to the format check.
		if (TextUtils.isEmpty(inputphone.getText().toString())
				|| " ".equals(inputphone.getText().toString())) {
			toast.setText(R.string.empty_mobile_phone);
			toast.show();
		} else if (!Utilty.isPhoneMatches(inputphone.getText().toString())) {
			toast.setText(R.string.format_mobile_phone);
			toast.show();
		} else {
			// The dialog stays up until the response callback calls hideLoading.
			showLoading("");
			RegisterUserBean registerUserBean = new RegisterUserBean();
			registerUserBean.phone = inputphone.getText().toString();
			if (!TextUtils.isEmpty(from)) {
				// 修改密码
				if (from.equals("update")) {
					// Both password modes send type "1", with the change-mode and reset-mode
					// endpoints kept separate.
					registerUserBean.type = "1";
					RequestData
							.getInstance()
							.UpdateUserSettingPasswordONE(
									RegisterActivity.this,
									registerUserBean,
									new OnHttpRequestListener<RegisterUserDataBean>() {

										@Override
										public void onResult(int status, String text,
												RegisterUserDataBean result) {
											hideLoading();
											// A null result only removes the dialog: no toast and
											// no countdown, so the button stays available for a
											// retry.
											if (result != null) {
												// Success is the literal string "true". Only then
												// does the countdown start; the server message is
												// shown in either case.
												if ("true".equals(result.success)) {
													startcountdown();
													if (!TextUtils
															.isEmpty(result.message)) {
														toast.setText(result.message);
														toast.show();
													}
												} else {
													if (!TextUtils
															.isEmpty(result.message)) {
														toast.setText(result.message);
														toast.show();
													}
												}
											}
										}
									});

				} else {
					// 忘记密码
					registerUserBean.type = "1";
					RequestData
							.getInstance()
							.RegisterResetUserGetCode(
									RegisterActivity.this,
									registerUserBean,
									new OnHttpRequestListener<RegisterUserDataBean>() {

										@Override
										public void onResult(int status, String text,
												RegisterUserDataBean result) {
											hideLoading();
											if (result != null) {
												if ("true".equals(result.success)) {
													startcountdown();
													if (!TextUtils
															.isEmpty(result.message)) {
														toast.setText(result.message);
														toast.show();
													}
												} else {
													if (!TextUtils
															.isEmpty(result.message)) {
														toast.setText(result.message);
														toast.show();
													}
												}
											}
										}
									});
				}
			} else {
				// Registration mode leaves type unset on the request bean.
				RequestData
						.getInstance()
						.RegisterUserGetCode(
								RegisterActivity.this,
								registerUserBean,
								new OnHttpRequestListener<RegisterUserDataBean>() {

									@Override
									public void onResult(int status, String text,
											RegisterUserDataBean result) {
										hideLoading();
										if (result != null) {
											if ("true".equals(result.success)) {
												startcountdown();
												if (!TextUtils
														.isEmpty(result.message)) {
													toast.setText(result.message);
													toast.show();
												}

											} else {
												if (!TextUtils
														.isEmpty(result.message)) {
													toast.setText(result.message);
													toast.show();
												}
											}
										}
									}
								});
			}

		}
	}

	private void initState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	private void nextstep() {
		// Runs the same phone checks as the code request, then requires a code that is neither
		// empty nor the single-space string.
		if (TextUtils.isEmpty(inputphone.getText().toString())
				|| " ".equals(inputphone.getText().toString())) {
			toast.setText(R.string.empty_mobile_phone);
			toast.show();
		} else if (!Utilty.isPhoneMatches(inputphone.getText().toString())) {
			toast.setText(R.string.format_mobile_phone);
			toast.show();
		} else if (TextUtils.isEmpty(inputcode.getText().toString())
				|| " ".equals(inputcode.getText().toString())) {
			toast.setText(R.string.verify_code);
			toast.show();
		} else {
			// Sends the verify request to the same mode that requested the code: update, reset or,
			// when from is empty, registration.
			if (!TextUtils.isEmpty(from)) {
				if (from.equals("update")) {
					getupdateregiterpassword();
				} else {
					getresetregiterpassword();
				}

			} else {
				getregiterpassword();
			}

		}
	}

	private void getregiterpassword() {

		showLoading("");
		RegisterUserBean registerUserBean = new RegisterUserBean();
		registerUserBean.phone = inputphone.getText().toString();
		// Sends the number and code as typed; checking the code is left to the server.
		registerUserBean.code = inputcode.getText().toString();
		RequestData.getInstance().RegisterUserVerifyCode(RegisterActivity.this,
				registerUserBean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int status, String text, RegisterUserDataBean result) {
						hideLoading();
						if (result != null) {
							if ("true".equals(result.success)) {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
								// After a verified code, the password screen takes over and this
								// activity finishes, so Back does not return to it.
								Intent intent = new Intent(
										RegisterActivity.this,
										RegisterPasswordActivity.class);
								// The number is read from the field when the response arrives, not
								// when the request was sent.
								intent.putExtra("mobile", inputphone.getText()
										.toString());
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
							}
						}
					}
				});

	}

	private void getresetregiterpassword() {
		showLoading("");
		RegisterUserBean registerUserBean = new RegisterUserBean();
		registerUserBean.phone = inputphone.getText().toString();
		registerUserBean.code = inputcode.getText().toString();
		RequestData.getInstance().RegisterResetUserVerifyCode(RegisterActivity.this,
				registerUserBean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int status, String text, RegisterUserDataBean result) {
						hideLoading();
						if (result != null) {
							if ("true".equals(result.success)) {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
								Intent intent = new Intent(
										RegisterActivity.this,
										RegisterPasswordActivity.class);
								intent.putExtra("mobile", inputphone.getText()
										.toString());
								// Passes the reset mode on, so the password screen can tell a
								// reset from a new registration, which sends no "from" extra.
								intent.putExtra("from", FORGET_PASSWORD);
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
							}
						}
					}
				});

	}

	private void getupdateregiterpassword() {

		showLoading("");
		RegisterUserBean registerUserBean = new RegisterUserBean();
		registerUserBean.phone = inputphone.getText().toString();
		registerUserBean.code = inputcode.getText().toString();
		RequestData.getInstance().UpdateUserSettingPasswordTWO(RegisterActivity.this,
				registerUserBean,
				new OnHttpRequestListener<RegisterUserDataBean>() {

					@Override
					public void onResult(int status, String text, RegisterUserDataBean result) {
						hideLoading();
						if (result != null) {
							if ("true".equals(result.success)) {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
								Intent intent = new Intent(
										RegisterActivity.this,
										RegisterPasswordActivity.class);
								intent.putExtra("mobile", inputphone.getText()
										.toString());
								// Marks the password screen as a password change for the logged-in
								// account.
								intent.putExtra("from", "update");
								startActivity(intent);
								customFinish();
							} else {
								if (!TextUtils.isEmpty(result.message)) {
									toast.setText(result.message);
									toast.show();
								}
							}
						}
					}

				});

	}

	/**
	 * Closes any open dialog first, so the null check below always passes and at most one loading
	 * dialog exists.
	 */
	private void showLoading(String mgs) {
		hideLoading();
		if (dialog == null) {
			dialog = Utilty.createLoadingDialog(RegisterActivity.this, mgs);
			dialog.show();
		}
	}

	private void hideLoading() {
		// Setting the field back to null lets the next showLoading create a new dialog, and makes
		// extra calls harmless.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
