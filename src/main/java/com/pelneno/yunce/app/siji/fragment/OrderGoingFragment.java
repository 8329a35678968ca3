/*
 * Shows a paged, pull-to-refresh list of trace orders fetched through getgoingtrace, and opens the
 * order detail screen when a row with a tracking id is tapped. initView registers with the event
 * bus, binds the adapter and loads page 1 at once. Later loads come from pulls at either end of
 * the list or from a bus event of type 3. getdata owns pageNo, the data list and the isComplate
 * flag, which stays false while a request is out. The bus registration made in initView is undone
 * in onDestroy.
 */
package com.pelneno.yunce.app.siji.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.PriceOrderDetailActivity;
import com.pelneno.yunce.app.siji.adpater.OrderItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.RefushFragmentEventBean;
import com.pelneno.yunce.app.siji.common.bean.TraceDataBean;
import com.pelneno.yunce.app.siji.common.bean.TraceListDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

/**
 * 订单追踪页 进行中
 * 
 */
public class OrderGoingFragment extends BaseFragment implements
		PullToRefreshListener, OnItemClickListener {

	private PullToRefreshListView listview;
	/**
	 * False from the moment getdata sends a request until its callback ends; while false,
	 * onRefresh only closes the pull indicator, so requests never overlap.
	 */
	private boolean isComplate;
	private OrderItemAdpater adpater;
	/**
	 * Last page asked for: a refresh sets it to 1 and each load-more adds one, so the first
	 * load-more after a refresh asks for page 2.
	 */
	private int pageNo = 0;
	private Dialog loaddialog = null;
	/**
	 * Rows shown so far; after a refresh it becomes the response's own rows list, and later
	 * load-more pages are appended to it.
	 */
	private ArrayList<TraceDataBean> data = null;

	public static OrderGoingFragment newInstance(Bundle bundle) {
		OrderGoingFragment f = new OrderGoingFragment();
		if (bundle != null) {
			f.setArguments(bundle);
		}
		return f;
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.order_going_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getEventBusInstance().unregister(this);
	}

	@Override
	protected void initView(View view) {
		BusProvider.getEventBusInstance().register(this);
		adpater = new OrderItemAdpater(getActivity());
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		listview.setAdapter(adpater);
		listview.setOnItemClickListener(this);
		// Runs before the refresh listener is set, and isComplate stays false until this first
		// answer arrives, so early pulls only close the indicator.
		getdata(null);
		listview.setMode(Mode.BOTH);
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull direction, as the mode's string compared with PULL_TO_LOADMORE, decides
				// between resetting to page 1 and asking for the next page.
				if (isComplate) {
					getdata(refreshView.getCurrentMode().toString());
				} else {
					listview.onRefreshComplete();
				}
			}
		});
	}

	@Override
	void mOnClick(View view) {
	}

	/**
	 * Any open dialog is dismissed first, so loaddialog holds at most one dialog.
	 */
	private void showLoading(String content) {
		hideLoading();
		if (loaddialog == null) {
			loaddialog = Utilty.createLoadingDialog(getActivity(), content);
			loaddialog.show();
		}
	}

	private void hideLoading() {

		if (loaddialog != null) {
			loaddialog.dismiss();
			loaddialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Items come from the adapter bound in initView; a row without a tracking id does nothing
		// on tap.
		TraceDataBean bean = (TraceDataBean) adapterView.getAdapter().getItem(
				position);
		if (!TextUtils.isEmpty(bean.trackingId)) {
			Intent intent = new Intent(getActivity(),
					PriceOrderDetailActivity.class);
			intent.putExtra("detail", "orderdetail");
			intent.putExtra("id", bean.trackingId);
			startActivity(intent);
		}
	}

	/**
	 * Called on the main thread for each posted RefushFragmentEventBean; only type 3 reloads,
	 * starting again from page 1.
	 */
	public void onEventMainThread(RefushFragmentEventBean bean) {
		if (bean != null) {
			if (bean.type == 3) {
				getdata(null);
				LogUtils.LOGD("gg", "0");
			}
		}
	}

	/**
	 * A null or any other refreshMode counts as a refresh and restarts at page 1.
	 */
	private void getdata(final String refreshMode) {
		if (PULL_TO_LOADMORE.equals(refreshMode)) {
			pageNo++;
			LogUtils.LOGD("page", "" + pageNo);
		} else {
			pageNo = 1;
		}
		isComplate = false;
		RequestData.getInstance().getgoingtrace(getActivity(), pageNo,
				new OnHttpRequestListener<TraceListDataBean>() {

					@Override
					public void onResult(int status, String text,
							TraceListDataBean bean) {
						// The dialog and pull indicator are closed on every response, before the
						// bean is examined.
						hideLoading();
						listview.onRefreshComplete();
						if (bean != null) {
							// A bean with neither message nor success set is treated as a status
							// reply; returnCode 10000 closes HomeActivity and opens LoginActivity.
							if (TextUtils.isEmpty(bean.message)
									&& TextUtils.isEmpty(bean.success)) {
								if ("10000".equals(bean.returnCode)) {
									if (!TextUtils.isEmpty(bean.message)) {
										toast.setText(bean.message);
										toast.show();
									}
									HomeActivity.getInstance().customFinish();
									startActivity(new Intent(getActivity(),
											LoginActivity.class));
								}

							} else if ("true".equals(bean.success)) {
								// Load-more with rows appends them to data, then clears and
								// refills the adapter with the whole list: 20 rows shown plus 10
								// returned leaves 30 in the adapter.
								if (PULL_TO_LOADMORE.equals(refreshMode)) {
									if (bean.rows != null
											&& bean.rows.size() > 0) {
										listview.setVisibility(View.VISIBLE);
										if (data == null) {
											data = new ArrayList<TraceDataBean>();
										}
										data.addAll(bean.rows);
										if (adpater != null) {
											adpater.clearDatas();
										}
										adpater.addDatas(data);
										adpater.notifyDataSetChanged();
									}
								} else {
									if (bean.rows != null
											&& bean.rows.size() > 0) {
										listview.setVisibility(View.VISIBLE);
										// Refresh with rows: the old list is emptied and replaced
										// by the response list, so only page 1 is shown.
										if (data != null && data.size() > 0) {
											data.clear();
										}
										data = bean.rows;
										if (adpater != null) {
											adpater.clearDatas();
										}
										adpater.addDatas(data);
										adpater.notifyDataSetChanged();

									} else {
										// Refresh with no rows empties the list and the adapter
										// and shows a centred toast saying there is no data.
										if (data != null && data.size() > 0) {
											data.clear();
										}
										Toast toast = Toast.makeText(
												getActivity(), "暂无数据",
												Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
										if (adpater != null) {
											adpater.clearDatas();
										}
										adpater.notifyDataSetChanged();
									}
								}
							}
						}
						// A load-more that failed or brought no rows gives its page back, so the next one
						// asks for that page again.
						if (PULL_TO_LOADMORE.equals(refreshMode) && (bean == null || !"true".equals(bean.success)
								|| bean.rows == null || bean.rows.isEmpty())) {
							pageNo--;
						}
						// Set last, after any page rollback, so the next pull sees the settled
						// pageNo.
						isComplate = true;
					}
				});
	}
}
