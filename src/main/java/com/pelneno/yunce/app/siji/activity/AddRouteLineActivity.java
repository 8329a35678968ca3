/*
 * Lets the user pick a start and an end city, then saves that pair as a route for the stored user.
 * Each address row opens SelectCityListActivity for a result, tagged by request code and a "from"
 * extra; onActivityResult copies the returned city name into the visible text and its code into
 * startcode or endcode. The save click needs both codes, builds a RouteLineItemBean from them and
 * the shown names, and sends it through RequestData.addmember; only a reply whose success is
 * "true" ends the screen.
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
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.RouteLineItemBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class AddRouteLineActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_line_activity);
		initview();
	}

	private LinearLayout back;
	private TextView title;
	private LinearLayout linearbackground;
	private TextView addline;
	private RelativeLayout startadree, endadree;
	private TextView start, end;
	/**
	 * Stay null until a city list result carries a non-empty code; the save click checks these
	 * codes, not the visible text.
	 */
	public String startcode, endcode;

	private void initview() {

		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.add_route_line_me);
		addline = (TextView) findViewById(R.id.save);
		addline.setOnClickListener(this);
		startadree = (RelativeLayout) findViewById(R.id.start_adress);
		startadree.setOnClickListener(this);
		endadree = (RelativeLayout) findViewById(R.id.end_adress);
		endadree.setOnClickListener(this);
		start = (TextView) findViewById(R.id.start_adress_text);
		end = (TextView) findViewById(R.id.end_adress_text);
		linearbackground = (LinearLayout) findViewById(R.id.linear_background);
		linearbackground.setBackgroundColor(getResources().getColor(
				R.color.whilte));

	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {

			case R.id.start_adress:
				Intent intent = new Intent(this, SelectCityListActivity.class);
				intent.putExtra("from", "start");
				// Request code 1 marks the start pick and 2 the end pick; onActivityResult relies
				// on this pairing to know which side to fill.
				startActivityForResult(intent, 1);
				break;
			case R.id.end_adress:
				Intent intents = new Intent(this, SelectCityListActivity.class);
				intents.putExtra("from", "end");
				startActivityForResult(intents, 2);
				break;
			case R.id.save:
				if (TextUtils.isEmpty(startcode)) {
					toast.setText("请选择起始地");
					toast.show();
					return;
				}
				if (TextUtils.isEmpty(endcode)) {
					toast.setText("请选择目的地");
					toast.show();
					return;
				}
				if (TextUtils.isEmpty(startcode)
						|| TextUtils.isEmpty(endcode)) {
					toast.setText("请选择起始地");
					toast.show();
					return;
				} else {
					// memberId comes from the stored USER_ID preference with a null default, and
					// the names are read from the TextViews, so they carry whatever text each row
					// shows at save time.
					RouteLineItemBean routeLineItemBean = new RouteLineItemBean();
					routeLineItemBean.memberId = PreferencesUtil.getString(
							this, "USER_ID", null);
					routeLineItemBean.startCode = startcode;
					routeLineItemBean.endCode = endcode;
					routeLineItemBean.startName = start.getText().toString();
					routeLineItemBean.endName = end.getText().toString();
					RequestData.getInstance().addmember(
							AddRouteLineActivity.this, routeLineItemBean,
							new OnHttpRequestListener<PersonDetailBean>() {

								@Override
								public void onResult(int errorCode,
										String errorMsg,
										final PersonDetailBean result) {
									if (result != null
											&& !TextUtils
													.isEmpty(result.success)) {
										// Any non-null reply with a non-empty success shows its
										// message, while a null reply or empty success shows
										// nothing; on "true" the shared static Utilty.ADD_ROUTE is
										// set to "2" before the screen finishes.
										if (result.success.equals("true")) {

											toast.setText(result.message);
											toast.show();
											Utilty.ADD_ROUTE = 2 + "";
											customFinish();

										} else {

											toast.setText(result.message);
											toast.show();
										}

									}

								}
							});

				}
				break;

			case R.id.back_title:
				customFinish();
				break;

		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored; a city or code that comes back empty leaves the earlier
		// value in place, so a shown name and its code can come from different picks.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:

					Bundle bundle = data.getExtras();
					if (!TextUtils.isEmpty(bundle.getString("city"))) {

						start.setText(bundle.getString("city"));
					}
					if (!TextUtils.isEmpty(bundle.getString("code"))) {

						startcode = bundle.getString("code");

					}
					break;
				case 2:
					Bundle bundle1 = data.getExtras();
					if (!TextUtils.isEmpty(bundle1.getString("city"))) {
						end.setText(bundle1.getString("city"));
					}
					if (!TextUtils.isEmpty(bundle1.getString("code"))) {
						endcode = bundle1.getString("code");
					}
					break;
				default:
					break;
			}
		}
	}
}
