/*
 * Shows the paged cargo results for the search conditions passed in the intent under
 * "searchDataModle", with a header naming the start and end areas and a total count. onCreate
 * builds the header and the list, and the list's first load requests page 1. Pull-to-refresh and
 * load-more on the list call back into onRefresh and onLoadMore, which set isRefresh and let
 * loadCargoList choose the page number. pageNo and isRefresh are fields shared with the async
 * response handler, which reads isRefresh when the reply arrives, so a reply is handled under
 * whatever mode was set last. Tapping a row opens the cargo detail screen.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adapter.SearchCargoListAdapter;
import com.pelneno.yunce.app.siji.api.ChannelService;
import com.pelneno.yunce.app.siji.bean.CargoOrder;
import com.pelneno.yunce.app.siji.bean.Page;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.bean.SearchDataModle;
import com.pelneno.yunce.app.siji.bean.SelectDataModel;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.widget.listview.YCListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SearchCargoResultActivity extends BaseLoginActivity implements YCListView.YCListViewListener{
	private YCListView cargoListView = null;
	private SearchCargoListAdapter searchCargoListAdapter = null;
	/**
	 * Total record count from the last successful page; 0 selects the empty-state text.
	 */
	private long datasize = 0;
	/**
	 * Starts at 0 so that the first load, which runs in append mode, increments it and asks for
	 * page 1.
	 */
	private long pageNo = 0l;
	/**
	 * True when the current request replaces the list, false when it appends; the response handler
	 * reads it.
	 */
	private boolean isRefresh = false;
	//搜索条件对象
	private SearchDataModle searchDataModle;
	private TextView searchResultNumber = null;
	/**
	 * Placeholder shown instead of the list; its progress bar and text switch between the loading,
	 * empty and network-error states.
	 */
	private LinearLayout cargoLoadLayout;
	private ProgressBar cargoProgress;
	private TextView cargoText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);
		// Both the header below and every request read this object.
		searchDataModle =(SearchDataModle)getIntent().getSerializableExtra("searchDataModle");
		searchResultNumber = (TextView)super.findViewById(R.id.search_result_number);
		TextView searchAddress = (TextView)super.findViewById(R.id.search_address);
		searchAddress.setText(initSearchAddress(searchDataModle));
		initSearchCargoList();
		//返回键
		ImageView backBtn = (ImageView) findViewById(R.id.search_back_btn);
       	//返回按钮事件
       	backBtn.setOnClickListener(HelpUtil.finish(this));
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen, for example from the cargo detail, reloads from page 1 and
		// replaces the list.
		onRefresh();
	}
	/**
	 * 初始化查询返回的货源列表
	 */
	public void initSearchCargoList(){
		cargoLoadLayout=(LinearLayout) super.findViewById(R.id.cargo_load_layout);
		cargoProgress=(ProgressBar) super.findViewById(R.id.cargo_progress);
		cargoText=(TextView) super.findViewById(R.id.cargo_text);
		cargoListView = (YCListView)findViewById(R.id.search_cargo_list);
		// Load-more starts enabled; each successful reply enables or disables it again from the
		// page totals.
		cargoListView.setPullLoadEnable(true);
		cargoListView.setYCListViewListener(this);
		loadCargoList();
	}
	/**
	 * 加载货源列表
	 */
	private void loadCargoList(){
		ConnectivityManager connectMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// With no active network, show the error text and a zero count and stop both list
		// indicators; pageNo is left alone, so the next attempt asks for the same page.
		if (info == null){
			cargoProgress.setVisibility(View.GONE);
			cargoText.setText("网络异常，请检查您的网络连接！");
			cargoListView.stopRefresh();
			cargoListView.stopLoadMore();
			searchResultNumber.setText("共" + "0" + "条结果" );
		}else{
			// A refresh always asks for page 1; a load-more asks for the page after the last one,
			// so pageNo 2 becomes 3.
			if(isRefresh){
				pageNo = Long.parseLong("1");
			}else{
				++ pageNo;
			}
			// The search conditions become the request parameters, with a fixed page size of 10.
			Map<String,String> params = searchDataModle.initParams();
			params.put("page_no",pageNo + "");
			params.put("page_count", "10");
			ChannelService.searchGoods(params, new YunCeAsyncHttpResponseHandler(this,false,new TypeToken<Result<Page<CargoOrder>>>() {}.getType(),new LoadDatahandler() {
			    @Override
				public void onFailure() {
					super.onFailure();
					cargoProgress.setVisibility(View.GONE);
					cargoText.setText("暂无货源");
					searchResultNumber.setText("共" + "0" + "条结果" );
					// A failed load-more rolls the page back from 3 to 2, so the next pull retries
					// the same page; a refresh stays on 1.
					if(!isRefresh){
						-- pageNo;
					}
					cargoListView.stopRefresh();
					cargoListView.stopLoadMore();
				}
				@Override
                public void onSuccess(Result result) {
					Result<Page<CargoOrder>> resultObj = result;
					if ("success".equals(resultObj.getType())){
						Page<CargoOrder> page = resultObj.getData();
						// The server's page number and totals replace the local counter.
						pageNo = page.getPageNo();
						datasize = page.getTotalRecord();
						List<CargoOrder> cargoOrderList = page.getObjectList();
						searchResultNumber.setText("共" + datasize + "条结果" );
						// Load-more is turned off on the last page: pageNo 3 with totalPage 3
						// disables it, and pageNo 2 enables it.
						if(pageNo >=  page.getTotalPage()){
							cargoListView.setPullLoadEnable(false);
						}else{
							cargoListView.setPullLoadEnable(true);
						}
						// On the first successful reply the adapter is created only when there are
						// records, so an empty first result leaves the placeholder showing and the
						// next reply takes this branch again.
						if (searchCargoListAdapter == null){
							if(datasize==0){
								cargoProgress.setVisibility(View.GONE);
								cargoText.setText("暂无货源");
							}else{
								cargoLoadLayout.setVisibility(View.GONE);
								cargoListView.setVisibility(View.VISIBLE);
								searchCargoListAdapter = new SearchCargoListAdapter(SearchCargoResultActivity.this, cargoOrderList);
								cargoListView.setOnItemClickListener(new ViewCargoDetail());
								cargoListView.setAdapter(searchCargoListAdapter);
							}
						}else{
							cargoListView.setVisibility(View.VISIBLE);
							// The adapter exists but the server reports no records: a refresh
							// clears and hides the list, while a load-more keeps the shown rows
							// and only shows a toast.
							if(datasize==0){
								cargoLoadLayout.setVisibility(View.VISIBLE);
								cargoProgress.setVisibility(View.GONE);
								cargoText.setText("暂无货源");
								if(isRefresh){
									searchCargoListAdapter.setCargoList(null);
									cargoListView.setVisibility(View.GONE);
								}else{
									Toast.makeText(getApplicationContext(), "目前就这么多信息了，稍后再试试！",Toast.LENGTH_SHORT).show();
								}
							}else{
								cargoLoadLayout.setVisibility(View.GONE);
								// A refresh replaces the rows; a load-more appends the new page to
								// those already shown.
								if(isRefresh){
									searchCargoListAdapter.setCargoList(cargoOrderList);
								}else{
									searchCargoListAdapter.addNewsItems(cargoOrderList);
								}
								searchCargoListAdapter.notifyDataSetInvalidated();
							}
						}

					}else{
						// The server answered without "success": undo a load-more page step as
						// onFailure does, and show the server's message.
						if(!isRefresh){
							-- pageNo;
						}
						searchResultNumber.setText("共" + "0" + "条结果" );
						Toast.makeText(getApplicationContext(), resultObj.getMessage(), Toast.LENGTH_SHORT).show();
					}
					// Both indicators are stopped after either outcome of the reply.
					cargoListView.stopRefresh();
					cargoListView.stopLoadMore();
                }
			}));
		}
	}

	@Override
	public void onRefresh() {
		// Set before loadCargoList, which reads isRefresh to choose between page 1 and the next
		// page.
		pageNo = Long.parseLong("1");
		isRefresh = true;
		loadCargoList();
	}

	@Override
	public void onLoadMore() {
		// Clearing isRefresh makes loadCargoList increment pageNo and append the result.
		isRefresh = false;
		loadCargoList();
	}

	/**
	 * 初始化搜索条件中的地址
	 */
	private String initSearchAddress(SearchDataModle searchDataModle){
		// Builds the header text "start 至 end" from codes looked up in AppContext's province map
		// and its child maps; an empty province code gives "全国" for that side.
		String searchStartAddressDetail= "null";
		String searchEndAddressDetail = "null";
		if(StringUtils.isNotEmpty(searchDataModle.getStartProvince())){
			//出发地址的省级数据
			SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(searchDataModle.getStartProvince());
			if(provinceModel!=null){
				searchStartAddressDetail = provinceModel.getValue();
				//出发地址的市级数据
				if(StringUtils.isNotEmpty(searchDataModle.getStartCity())){
					SelectDataModel cityModel = provinceModel.getChilds().get(searchDataModle.getStartCity());
					if(cityModel!=null){
						searchStartAddressDetail += cityModel.getValue();
						if(StringUtils.isNotEmpty(searchDataModle.getStartTown())){
							SelectDataModel townModel = cityModel.getChilds().get(searchDataModle.getStartTown());
							if(townModel!=null){
								// When a town is found, the text becomes city plus town, without
								// the province.
								searchStartAddressDetail = cityModel.getValue() + townModel.getValue();
							}
						}
					}
				}
			}
		}else{
			searchStartAddressDetail =  "全国";
		}
		//目的地址的省级数据
		if(StringUtils.isNotEmpty(searchDataModle.getEndProvince())){
			SelectDataModel provinceModel = AppContext.getInstance().provinceMap.get(searchDataModle.getEndProvince());
			if(provinceModel!=null){
				searchEndAddressDetail = provinceModel.getValue();
				//目的地址的市级数据
				if(StringUtils.isNotEmpty(searchDataModle.getEndCity())){
					SelectDataModel cityModel = provinceModel.getChilds().get(searchDataModle.getEndCity());
					if(cityModel!=null){
						searchEndAddressDetail +=cityModel.getValue();
						if(StringUtils.isNotEmpty(searchDataModle.getEndTown())){
							SelectDataModel townModel = cityModel.getChilds().get(searchDataModle.getEndTown());
							if(townModel!=null){
								searchEndAddressDetail = cityModel.getValue() + townModel.getValue();
							}
						}
					}
				}
			}
		}else{
			searchEndAddressDetail =  "全国";
		}
		return searchStartAddressDetail +" 至 " + searchEndAddressDetail;
	}

    /**
     * 查看货源详情
     */
    private class ViewCargoDetail implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's data object comes from the adapter through the list; only its id is passed
            // to the detail screen, under "cargoId".
            CargoOrder item = (CargoOrder)parent.getItemAtPosition(position);
            if(item!=null) {
                Intent intent = new Intent();
                intent.putExtra("cargoId", item.getId());
                intent.setClass(SearchCargoResultActivity.this, CargoDetailsActivity.class);
                startActivity(intent);
            }
        }

    }

}
