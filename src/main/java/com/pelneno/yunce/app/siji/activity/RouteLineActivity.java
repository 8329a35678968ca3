/*
 * Shows the route lines of the user whose USER_ID is stored in preferences, in a ListView backed
 * by RouteLineAdpater. getRoute is the single loader. It runs from initview, on every resume, and
 * whenever the adapter calls back through resh, and each successful response replaces the
 * adapter's contents.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.RouteLineAdpater;
import com.pelneno.yunce.app.siji.common.bean.RouteLineBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

/**
 * 司机路线
 */

public class RouteLineActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title,addline;
	private ListView listview;
	private RouteLineAdpater adpater;
	/**
	 * Given to the adapter so it can make this screen fetch the route list again through getRoute.
	 */
	RouteLineAdpater.getrefush resh = new RouteLineAdpater.getrefush() {
		@Override
		public void refush() {
			getRoute();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_line_list_activity);
		initview();
	}
	
	private void initview() {
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText(R.string.route_line_me);
		addline = (TextView) findViewById(R.id.add_line);
		addline.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		adpater = new RouteLineAdpater(this, resh);
		listview.setAdapter(adpater);
		getRoute();
	}

	@Override
	protected void mOnClick(View v) {
		switch (v.getId()) {
		case R.id.back_title:
			customFinish();
			break;
		case R.id.add_line:
			startActivity(new Intent(RouteLineActivity.this, AddRouteLineActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Reloading on resume picks up any route added in AddRouteLineActivity once the user comes
	 * back to this list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getRoute();
	}
	
	/**
	 * Existing rows are cleared before the new ones are added, so the list mirrors the latest
	 * response. An empty data list leaves the list empty, while a null bean leaves the current
	 * rows untouched.
	 */
	private void getRoute(){
		RequestData.getInstance().checkrouteline(RouteLineActivity.this, PreferencesUtil.getString(RouteLineActivity.this, "USER_ID", null),
				new OnHttpRequestListener<RouteLineBean>() {

			@Override
			public void onResult(int statusCode, String msg, RouteLineBean bean) {
				if (bean != null){
					if (adpater != null && adpater.getDatas() != null && adpater.getDatas().size() > 0) {
						adpater.clearDatas();
						adpater.notifyDataSetChanged();
					}
					if (bean.data != null && bean.data.size() > 0) {
						adpater.addDatas(bean.data);
						adpater.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
