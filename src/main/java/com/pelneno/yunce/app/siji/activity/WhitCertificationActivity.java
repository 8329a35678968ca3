/*
 * Shows a driver's certification image thumbnail and submission time, both taken from intent
 * extras; tapping the thumbnail opens the full image. Status changes arrive by two routes: an
 * "authmark" broadcast caught by AuthReceiver, which is registered in onCreate and unregistered in
 * onDestroy, and a status query sent in onRestart. Status 2 starts location alarms and opens
 * HomeActivity. Status -1 fetches the rejection reason and image, opens
 * UploadCertificationActivity with them and closes this screen. isBack decides whether the Back
 * button is shown and whether the Back key finishes this screen or goes to the home screen.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.UserService;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

//已通过认证
public class WhitCertificationActivity extends BaseLoginActivity {
	private ImageView authenticationFileImg = null;
	private TextView addTimeText = null;

	/**
	 * 1 means the screen was opened from another page: the Back button is shown and the Back key
	 * finishes. Any other value hides the button and sends Back to the home screen.
	 */
	private int isBack;//是否从其他页面返回
	private String fileUrl;
	private String imageUrl;
	private String smallUrl;
	private String smallImageUrl;
	private String addTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_whit_certification);

		ImageView backBtn = (ImageView) findViewById(R.id.certification_back_btn);

		isBack = this.getIntent().getIntExtra("isBack", 0);
		if (isBack != 1) {
			backBtn.setVisibility(View.GONE);
		} else {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(HelpUtil.finish(this));
		}
		// The extras hold paths relative to the image host and are prefixed to form full URLs:
		// imageUrl for the detail view and smallImageUrl for the thumbnail.
		fileUrl = this.getIntent().getStringExtra("userImage");
		imageUrl = "http://cdn.app-images.example" + fileUrl;
		smallUrl = this.getIntent().getStringExtra("userSmallImage");
		smallImageUrl = "http://cdn.app-images.example" + smallUrl;
		addTime = this.getIntent().getStringExtra("addTime");

		authenticationFileImg = (ImageView) findViewById(R.id.receipt_file);
		addTimeText = (TextView) findViewById(R.id.add_time);
		// Loading is gated on the full-size path, while the thumbnail URL comes from its own
		// extra.
		if (StringUtils.isNotEmpty(fileUrl)) {
			ImageLoader.getInstance().displayImage(smallImageUrl, authenticationFileImg);
		}
		if (StringUtils.isNotEmpty(addTime)) {
			addTimeText.setText(addTime);
		} else {
			// When no submission time is passed, "刚刚" (just now) is shown.
			addTimeText.setText("刚刚");
		}
		authenticationFileImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(WhitCertificationActivity.this, ImageDetailsActivity.class);
				it.putExtra("image_url", imageUrl);
				startActivity(it);
			}
		});
		// The receiver must stay registered while the activity lives; onDestroy unregisters it.
		authReceiver = new AuthReceiver();
		IntentFilter authFilter = new IntentFilter();
		authFilter.addAction("android.intent.action.authmark");
		registerReceiver(authReceiver, authFilter);

	}

	private AuthReceiver authReceiver;

	@Override
	protected void onDestroy() {
		unregisterReceiver(authReceiver);
		super.onDestroy();
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// userId is inherited. When it is 0 the user is sent to StartActivity and this screen
		// closes instead of querying status.
		if (userId != 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId + "");
			UserService.getUserStatus(params, new YunCeAsyncHttpResponseHandler(this, true,
					new TypeToken<Result<Double>>() {
					}.getType(), new LoadDatahandler() {

						@Override
						public void onFailure() {
						}
				
						@Override
						public void onSuccess(Result result) {
							Result<Double> resultObj=(Result<Double>)result;
							if ("success".equals(resultObj.getType())) {
								// The status arrives as a Double and is truncated to int, e.g. 2.0
								// becomes 2; values other than 2 and -1 change nothing.
								int userStatus = (new Double(resultObj.getData())).intValue();
								if (userStatus == 2) {

									LocationAlarmManger.startLocationAndAlarm(getApplicationContext());
									Intent it = new Intent(WhitCertificationActivity.this, HomeActivity.class);
									// This screen is not finished, so it stays in the back stack
									// under HomeActivity.
									startActivity(it);

								} else if (userStatus == -1) {
									Map<String, String> params = new HashMap<String, String>();
									params.put("user_id", userId + "");

									// The reason response's data is read as a map with "imageUrl"
									// and "message" entries, both forwarded to the upload screen
									// with userStatus -1.
									UserService
											.getReasonInfo(params, new YunCeAsyncHttpResponseHandler(
													WhitCertificationActivity.this, false,
													new TypeToken<Result<Object>>() {
													}.getType(), new LoadDatahandler() {
														@Override
														public void onSuccess(Result result) {
															Result<Object> resultObj=(Result<Object>) result;
															String userImage = ((Map<String,String>)resultObj.getData()).get("imageUrl");
															Intent intent = new Intent();
															String userStatusCausesoffailure = ((Map<String,String>)resultObj.getData()).get("message");
															intent.setClass(WhitCertificationActivity.this,
																	UploadCertificationActivity.class);
															intent.putExtra("userStatusCausesoffailure",
																	userStatusCausesoffailure);
															String userSmallImage = userImage.replaceFirst("(\\.[^./]*)$", "-small$1");

															intent.putExtra("userImage", userImage);
															intent.putExtra("userStatus", -1);
															startActivity(intent);
															finish();
														}
													}));
								}
							}
						}
					}));

		} else {
			Intent intent = new Intent();
			intent.setClass(this, StartActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键，在主页点击返回键时直接退出而不返回之前页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBack != 1) {
				// Launching the home-category intent puts the app in the background without
				// finishing this activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return true;
			} else {
				finish();
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Handles the "android.intent.action.authmark" broadcast with the same status branches as
	 * onRestart, reading the status from the "userStatus" extra.
	 */
	public class AuthReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int userStatus = intent.getExtras().getInt("userStatus");
			if (userStatus == 2) {
				LocationAlarmManger.startLocationAndAlarm(getApplicationContext());
				Intent it = new Intent(WhitCertificationActivity.this, HomeActivity.class);
				startActivity(it);

			} else if (userStatus == -1) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", userId + "");
				// The reason lookup reuses the inherited userId and then replaces this screen with
				// UploadCertificationActivity.
				UserService.getReasonInfo(params, new YunCeAsyncHttpResponseHandler(
						WhitCertificationActivity.this, true, new TypeToken<Result<Object>>() {
						}.getType(), new LoadDatahandler() {
					@Override
					public void onSuccess(Result result) {
						Result<Object> resultObj=(Result<Object>)result;
						String userImage = ((Map<String,String>)resultObj.getData()).get("imageUrl");
						Intent intent = new Intent();
						String userStatusCausesoffailure =((Map<String,String>)resultObj.getData()).get("message");
						intent.setClass(WhitCertificationActivity.this, UploadCertificationActivity.class);
						intent.putExtra("userStatusCausesoffailure", userStatusCausesoffailure);
						String userSmallImage = userImage.replaceFirst("(\\.[^./]*)$", "-small$1");

						intent.putExtra("userImage", userImage);
						intent.putExtra("userStatus", -1);
						startActivity(intent);
						finish();
					}
				}));
			}
		}
	}

}
