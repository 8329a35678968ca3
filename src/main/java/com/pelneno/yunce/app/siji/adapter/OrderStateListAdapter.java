/*
 * Lists the log entries of an order, each row showing the log text and a relative time from
 * DateUtil. The entry list is shared with the caller and grows through addNewsItems.
 */
package com.pelneno.yunce.app.siji.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.bean.OrderLog;
import com.pelneno.yunce.app.siji.util.DateUtil;

import java.util.List;

public class OrderStateListAdapter extends BaseAdapter {
	private List<OrderLog> orderStateList;
	private LayoutInflater layoutInflater;
	private Activity activity;

	public OrderStateListAdapter(Activity activity,
			List<OrderLog> orderStateList) {
		this.orderStateList = orderStateList;
		// Inflates with the application context rather than the activity, so rows take the
		// application's theme.
		layoutInflater = LayoutInflater.from(activity.getApplication());
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orderStateList.size();
	}

	@Override
	public Object getItem(int location) {
		return orderStateList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = layoutInflater.inflate(R.layout.order_state_item, null);
		}
		final OrderLog stateLog = orderStateList.get(position);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.state_list_layout);
		// Forces the row container visible on every bind, so a recycled row is shown whatever its
		// earlier visibility was.
		linearLayout.setVisibility(View.VISIBLE);

		TextView orderStateText = (TextView) view
				.findViewById(R.id.order_state_text);

		orderStateText.setText(stateLog.getLogInfo());
		TextView locationShow = (TextView) view
				.findViewById(R.id.show_time_text);
		locationShow.setText(DateUtil.getDateStrForPeriod(stateLog
				.getCreateTime()));

		return view;

	}

	public void addNewsItems(List<OrderLog> newStateList) {
		// Appends in place; the caller must notify the adapter for new entries to show.
		orderStateList.addAll(newStateList);
	}
}
