/*
 * Shows the driver's fuel cards as a paged, pull-to-refresh list and offers an address lookup from
 * the title bar. Each page request goes through loadFuelCardList, which onResume, onRefresh and
 * onLoadMore start after setting the shared pageNo and isRefresh fields. The server reply then
 * decides whether the empty-state layout or the list is shown, and whether rows replace or extend
 * the adapter. Pressing back sends the user to the home screen rather than closing this screen.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adapter.FuelCardListAdapter;
import com.pelneno.yunce.app.siji.api.FuelCardService;
import com.pelneno.yunce.app.siji.bean.FuelCard;
import com.pelneno.yunce.app.siji.bean.Page;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.widget.FuelCardAddressDialog;
import com.pelneno.yunce.app.siji.widget.listview.YCListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：油卡
 * 
 */
public class FuelCardActivity extends BaseLoginActivity implements
		YCListView.YCListViewListener {

	private YCListView fuelCardList;
	/**
	 * True when the running request should replace the list, false when it should append a further
	 * page; it also decides whether a failure rolls pageNo back.
	 */
	private boolean isRefresh;
	/**
	 * 1-based page number of the latest request, later overwritten by the page number the server
	 * reports.
	 */
	private long pageNo = Long.parseLong("1");
	private FuelCardListAdapter fuelCardListAdapter;
	private RelativeLayout fuelCardTitleLayout;
	private LinearLayout nofuelCardLayout;
	private TextView fuelCardAddressBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuel_card);
		this.fuelCardAddressBtn = (TextView) findViewById(R.id.fuel_card_address_btn);
		// Sends an empty parameter map; on a "success" reply the returned string goes to a
		// FuelCardAddressDialog through its onClick, otherwise a load-failure toast appears.
		this.fuelCardAddressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> dataMap = new HashMap<String, String>();
				FuelCardService.getAddress(dataMap, new YunCeAsyncHttpResponseHandler(
						FuelCardActivity.this, true, new TypeToken<Result<String>>() {
						}.getType(), new LoadDatahandler() {

							@Override
							public void onSuccess(Result resultObj) {
								Result<String> rt = resultObj;
								if ("success".equals(rt.getType())) {
									new FuelCardAddressDialog(FuelCardActivity.this, rt.getData()).onClick(null);
								} else {
									Toast.makeText(FuelCardActivity.this.getApplicationContext(),
											"数据加载失败，稍后再试试！", Toast.LENGTH_SHORT).show();
								}
							}

						}));
			}
		});
		this.fuelCardTitleLayout = (RelativeLayout) this.findViewById(R.id.fuel_card_title_layout);
		this.nofuelCardLayout = (LinearLayout) super.findViewById(R.id.no_fuel_card_layout);
		// Stays hidden until the first reply shows whether any cards exist.
		this.nofuelCardLayout.setVisibility(View.GONE);
		this.fuelCardList = (YCListView) findViewById(R.id.fuel_card_list);
		this.fuelCardList.setPullLoadEnable(true);
		this.fuelCardList.setYCListViewListener(this);
	}

	@Override
	public void onRefresh() {
		pageNo = Long.parseLong("1");
		isRefresh = true;
		loadFuelCardList();
	}

	@Override
	public void onLoadMore() {
		pageNo += Long.parseLong("1");
		isRefresh = false;
		loadFuelCardList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen returns to the foreground, so the list is
		// rebuilt after any other screen has been used.
		pageNo = Long.parseLong("1");
		isRefresh = true;
		loadFuelCardList();
	}

	/**
	 * 加载油卡列表
	 */
	private void loadFuelCardList() {
		Map<String, String> params = new HashMap<String, String>();
		// Requests 10 cards per page.
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageCount", "10");
		FuelCardService.queryList(params, new YunCeAsyncHttpResponseHandler(this, true,
				new TypeToken<Result<Page<FuelCard>>>() {
				}.getType(), new LoadDatahandler() {

					@Override
					public void onSuccess(Result res) {
						Result<Page<FuelCard>> resultObj = res;
						if ("success".equals(resultObj.getType())) {
							Page<FuelCard> page = resultObj.getData();
							// Adopts the server's page number so later onLoadMore increments start
							// from what was actually returned.
							pageNo = page.getPageNo();
							long datasize = page.getTotalRecord();
							List<FuelCard> fuelCards = page.getObjectList();
							// Turns off pull-to-load on the last page, e.g. pageNo 3 with
							// totalPage 3 disables it, while pageNo 2 keeps it on.
							if (pageNo >= page.getTotalPage()) {
								fuelCardList.setPullLoadEnable(false);
							} else {
								fuelCardList.setPullLoadEnable(true);
							}
							// The adapter is created only by the first reply that has records;
							// while it is null an empty reply only shows the empty-state layout.
							if (fuelCardListAdapter == null) {
								if (datasize == 0) {
									nofuelCardLayout.setVisibility(View.VISIBLE);
									fuelCardTitleLayout.setBackgroundColor(getResources().getColor(R.color.fuel_card_bar_color));
									fuelCardAddressBtn.setVisibility(View.GONE);
									fuelCardList.setVisibility(View.GONE);
								} else {
									nofuelCardLayout.setVisibility(View.GONE);
									fuelCardTitleLayout.setBackgroundColor(getResources().getColor(R.color.action_bar_color));
									fuelCardAddressBtn.setVisibility(View.VISIBLE);
									fuelCardList.setVisibility(View.VISIBLE);
									fuelCardListAdapter = new FuelCardListAdapter(FuelCardActivity.this, fuelCards);
									fuelCardList.setAdapter(fuelCardListAdapter);
								}
							} else {
								// datasize is the total record count, not this page's size. Zero
								// on a refresh clears the adapter and shows the empty state; on
								// load-more the list stays and only a toast appears.
								if (datasize == 0) {
									if (isRefresh) {
										nofuelCardLayout.setVisibility(View.VISIBLE);
										fuelCardTitleLayout.setBackgroundColor(getResources().getColor(R.color.fuel_card_bar_color));
										fuelCardAddressBtn.setVisibility(View.GONE);
										fuelCardList.setVisibility(View.GONE);
										fuelCardListAdapter.setFuelCardList(null);
									} else {
										nofuelCardLayout.setVisibility(View.GONE);
										fuelCardTitleLayout.setBackgroundColor(getResources().getColor(R.color.action_bar_color));
										fuelCardAddressBtn.setVisibility(View.VISIBLE);
										fuelCardList.setVisibility(View.VISIBLE);
										Toast.makeText(getApplicationContext(), "目前就这么多信息了，稍后再试试！", Toast.LENGTH_SHORT).show();
									}
								} else {
									nofuelCardLayout.setVisibility(View.GONE);
									fuelCardTitleLayout.setBackgroundColor(getResources().getColor(R.color.action_bar_color));
									fuelCardAddressBtn.setVisibility(View.VISIBLE);
									fuelCardList.setVisibility(View.VISIBLE);
									// A refresh replaces the adapter's rows, while load-more
									// appends the new page to them.
									if (isRefresh) {
										fuelCardListAdapter.setFuelCardList(fuelCards);
									} else {
										fuelCardListAdapter.addNewsItems(fuelCards);
									}
									fuelCardListAdapter.notifyDataSetChanged();
								}
							}
						} else {
							// Undoes the onLoadMore increment, e.g. a failed request for page 3
							// sets pageNo back to 2 so the next load-more asks for page 3 again.
							if (!isRefresh) {
								pageNo--;
							}
							Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
						}
						// Both indicators are stopped whichever way the request went, so neither
						// spinner stays visible.
						fuelCardList.stopRefresh();
						fuelCardList.stopLoadMore();
					}

					@Override
					public void onFailure() {
						super.onFailure();
						// Same rollback as for a non-success reply, so a failed network call does
						// not skip a page.
						if (!isRefresh) {
							pageNo--;
						}
						fuelCardList.stopRefresh();
						fuelCardList.stopLoadMore();
					}
				}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed without finishing, so this screen stays on the stack under the home
		// screen.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截back按键，处理返回按键事件

			Intent intent = new Intent(Intent.ACTION_MAIN); // 设置Acation为主页
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置flag为Activity的新任务栈
			// 将副分类设置为主页
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
