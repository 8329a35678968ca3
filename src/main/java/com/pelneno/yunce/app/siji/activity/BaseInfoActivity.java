/*
 * Shows the signed-in user's profile and first saved route, and links to editing both. initview
 * first asks RequestData for the car type list, then loads the user details and the route list for
 * the stored USER_ID; onResume repeats the last two requests, so returning from
 * EditBaseInfoActivity or RouteLineActivity reloads the page. carlist is shared state: the details
 * callback uses it to turn the user's car type code into a label, so that label appears only if
 * the car type reply has already arrived.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.CarType;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.CircularImage;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import java.util.ArrayList;

public class BaseInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_info_activity);
		initview();
	}

	private LinearLayout back;
	private TextView title;
	private LinearLayout base;
	private TextView edit;

	private CircularImage headerimage;
	private TextView name;
	private TextView account;
	private TextView cartype;
	private TextView carlong;

	private TextView route;

	private void initview() {
		getcartype();

		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.base_info);
		edit = (TextView) findViewById(R.id.edit_base_info);
		edit.setOnClickListener(this);
		base = (LinearLayout) findViewById(R.id.base);
		base.setBackgroundColor(getResources().getColor(R.color.whilte));
		headerimage = (CircularImage) findViewById(R.id.header_photo);
		account = (TextView) findViewById(R.id.account);
		name = (TextView) findViewById(R.id.my_name);
		cartype = (TextView) findViewById(R.id.car_type_text);
		carlong = (TextView) findViewById(R.id.car_long_text);

		addlinelayout = (RelativeLayout) findViewById(R.id.add_route_layout);
		addlinelayout.setOnClickListener(this);
		route = (TextView) findViewById(R.id.route_line_me);
		getpersondetail();
		getRoute();
	}

	/**
	 * Filled only by a reply whose success is "true" with a non-empty data list; otherwise it
	 * stays null or keeps its earlier list.
	 */
	private ArrayList<CarType.Car> carlist;

	private void getcartype() {
		RequestData.getInstance().getcartype(BaseInfoActivity.this, "carType",
				new OnHttpRequestListener<CarType>() {

					@Override
					public void onResult(int errorCode, String errorMsg,
							final CarType result) {

						if (result != null
								&& !TextUtils.isEmpty(result.success)) {
							if (result.success.equals("true")) {
								if (result.data != null && result.data.size() > 0) {

									carlist = result.data;

								}
							}
						}

					}
				});
		
	}

	@Override
	protected void mOnClick(View v) {

		// Edit opens EditBaseInfoActivity and the route row opens RouteLineActivity, both without
		// a result; onResume does the refresh on return.
		switch (v.getId()) {

			case R.id.back_title:
				customFinish();
				break;

			case R.id.edit_base_info:
				startActivity(new Intent(this, EditBaseInfoActivity.class));
				break;

			case R.id.add_route_layout:
				startActivity(new Intent(this, RouteLineActivity.class));
				break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		getpersondetail();
		getRoute();

	}

	/**
	 * Bound in initview; clicks on it open RouteLineActivity.
	 */
	private RelativeLayout addlinelayout;

	private void getpersondetail() {
		RequestData.getInstance().getuserinfo(BaseInfoActivity.this,
				PreferencesUtil.getString(this, "USER_ID", null),
				new OnHttpRequestListener<PersonDetailBean>() {

					@Override
					public void onResult(int errorCode, String errorMsg,
							final PersonDetailBean result) {

						// Each field is set only when the reply value is non-empty, so blanks keep
						// what the view already shows; the header image is loaded through
						// imageLoader from the squNO value.
						if (result != null && result.data != null) {

							if (!TextUtils.isEmpty(result.data.name)) {
								name.setText(result.data.name);
							}
							if (!TextUtils.isEmpty(result.data.account)) {
								account.setText(result.data.account);
							}
							if (!TextUtils.isEmpty(result.data.squNO)) {
								imageLoader.displayImage(result.data.squNO,
										headerimage);
							}
							if (!TextUtils.isEmpty(result.data.carType)) {
								// Scans every Car for one whose value equals the user's carType
								// and shows its label; the loop does not break, so the last match
								// wins, and no match leaves the text unchanged.
								if (carlist != null && carlist.size() > 0) {
									for (int i = 0; i < carlist.size(); i++) {
										if (result.data.carType
												.equals(carlist.get(i).value)) {
											cartype.setText(carlist.get(i).label);
										}
									}

								}
							}
							if (!TextUtils.isEmpty(result.data.carLength)) {
								carlong.setText(result.data.carLength);
							}

						} else if (result != null
								&& "10000".equals(result.returnCode)) {
							// Reached only when data is null and returnCode equals "10000": the
							// message is shown if present, HomeActivity is finished through its
							// static instance and LoginActivity is opened, without finishing this
							// screen here.
							if (!TextUtils.isEmpty(result.message)) {
								
								toast.setText(result.message);
								toast.show();
							}
							HomeActivity.getInstance().customFinish();
							startActivity(new Intent(BaseInfoActivity.this,LoginActivity.class));
						}
					}
				});

	}

	private void getRoute() {

		RequestData.getInstance().checkrouteline(BaseInfoActivity.this,
				PreferencesUtil.getString(BaseInfoActivity.this, "USER_ID", null),
				new OnHttpRequestListener<RouteLineBean>() {

					@Override
					public void onResult(int errorCode, String errorMsg,
							final RouteLineBean result) {

						// Only the first route in the list is shown; a null reply leaves the old
						// text, while an empty list or a blank start or end name clears it.
						if (result != null) {
							if (result.data != null && result.data.size() > 0) {
								if (!TextUtils.isEmpty(result.data.get(0).startName)
										&& !TextUtils
												.isEmpty(result.data.get(0).endName)) {
									String start = "";
									String end = "";
									
									// Each name is cut to its first five characters: a start of
									// "ABCDEFG" and an end of "XY" show as "ABCDE-XY".
									if(result.data.get(0).startName.length()>5){
										start=result.data.get(0).startName.substring(0,5);
									}else{
										start=result.data.get(0).startName;
									}
									
									if(result.data.get(0).endName.length()>5){
										end=result.data.get(0).endName.substring(0,5);
									}else{
										end=result.data.get(0).endName;
									}

									route.setText(start + "-" + end);
								} else {
									route.setText("");
								}
							} else {
								route.setText("");
							}
						}

					}
				});

	}
}
