/*
 * Lists the driver's terminated orders in a pull-to-refresh list that can be pulled from both
 * ends. Nothing loads in initView: getdata first runs when the event bus delivers a
 * RefushFragmentEventBean with type 5, and later it runs for pulls. getdata owns the page counter,
 * the accumulated row list and the isComplate flag that gates pulls. Its callback either replaces
 * the list on a refresh or appends to it on a load-more. Tapping a row opens
 * PriceOrderDetailActivity for that row's trackingId.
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
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.PriceOrderDetailActivity;
import com.pelneno.yunce.app.siji.adpater.OrderEndItemAdpater;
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

public class OrderEndFragment extends BaseFragment implements
        PullToRefreshListener,AdapterView.OnItemClickListener {

    /**
     * Last page asked for. It is 0 before any load and is reset to 1 by every refresh.
     */
    private int pageNo =0;
    /**
     * Rows shown so far. A refresh makes it the reply's own list, and a load-more appends into it
     * before the adapter is refilled from it.
     */
    private ArrayList<TraceDataBean> data ;
    private PullToRefreshListView listview;
    private OrderEndItemAdpater adpater;
    /**
     * At most one loading dialog exists at a time; hideLoading dismisses it and drops the
     * reference.
     */
    private Dialog loaddialog = null;
    /**
     * True once a request's callback has finished. It starts false, so pulls made before the first
     * event-driven load only close the refresh indicator.
     */
    private boolean isComplate;

    public static OrderEndFragment newInstance(Bundle bundle) {
        OrderEndFragment f = new OrderEndFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_end_fragment, container, false);
    }

    /**
     * The event bus calls this for every posted RefushFragmentEventBean, but only type 5 triggers
     * a load. Passing null makes getdata treat it as a refresh from page 1.
     */
    public void onEventMainThread(RefushFragmentEventBean mRefushFragmentEventBean){
        if (mRefushFragmentEventBean != null && mRefushFragmentEventBean.type == 5) {
            getdata(null);
            LogUtils.LOGD("gg", "2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so the bus stops calling this fragment once it is
        // destroyed.
        BusProvider.getEventBusInstance().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Registers before the list exists. An event arriving later calls getdata, which relies on
        // listview and adpater being set below.
        BusProvider.getEventBusInstance().register(this);
        adpater = new OrderEndItemAdpater(getActivity());
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        listview.setAdapter(adpater);
        listview.setOnItemClickListener(this);
        // BOTH lets the user pull down to refresh and pull up to load more. The current mode's
        // string is compared with PULL_TO_LOADMORE in getdata.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is in flight, a new pull sends nothing. The indicator is closed
                // at once so it does not keep spinning.
                if (isComplate) {
                    getdata(refreshView.getCurrentMode().toString());
                }else {
                    listview.onRefreshComplete();
                }
            }
        });
    }

    private void showLoading(String content) {
        // Dismisses any open dialog first, so a second call replaces the dialog instead of
        // stacking another one.
        hideLoading();

        if (loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(getActivity(),content);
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
    void mOnClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter the list reports, and a row whose trackingId is empty
        // ignores the tap. Otherwise the detail screen gets the id plus the fixed "orderdetail"
        // and "stop" extras.
        TraceDataBean mTraceDataBean = (TraceDataBean) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(mTraceDataBean.trackingId))
        {
                Intent intent = new Intent(getActivity(),
                        PriceOrderDetailActivity.class);
                intent.putExtra("detail", "orderdetail");
                intent.putExtra("id", mTraceDataBean.trackingId);
                intent.putExtra("stop","stop");
                startActivity(intent);
        }
    }

    private void getdata(String refreshMode){
        // Load-more advances: after page 1, pulls request 2, then 3, and so on. The counter is
        // stepped back when a page comes back empty or fails, so the next pull asks for it again.
        if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshMode)) {
            pageNo += 1;
            LogUtils.LOGD("page", pageNo+"");
        } else {
            pageNo = 1;
        }
        // Cleared before sending so that pulls during the request are dropped. The callback sets
        // it back whatever the reply.
        isComplate = false;
        RequestData.getInstance().getfailtrace(getActivity(), pageNo, new OnHttpRequestListener<TraceListDataBean>() {

            @Override
            public void onResult(int status, String string, TraceListDataBean bean) {
                // Closes the loading dialog and the refresh indicator first, for every reply
                // including null.
                hideLoading();
                listview.onRefreshComplete();
                if (bean != null) {
                    // The success check runs only when message or success is present. A reply with
                    // neither goes to the returnCode branch and then to the page correction below.
                    if (!TextUtils.isEmpty(bean.message) || !TextUtils.isEmpty(bean.success)) {
                        if ("true".equals(bean.success))
                        {
                            if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshMode)) {
                                // A load-more with rows appends them to data and refills the
                                // adapter from the whole list; with no rows, nothing changes on
                                // screen. Example: 20 rows shown plus a page of 10 gives 30 rows.
                                if (bean.rows != null && bean.rows.size()>0)
                                {
                                    listview.setVisibility(View.VISIBLE);
                                    if (null == data) {
                                        data = new ArrayList<TraceDataBean>();
                                    }
                                    data.addAll(bean.rows);
                                    if(adpater != null){
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();
                                }

                            } else {
                                // A refresh with rows makes data the reply's list. A refresh with
                                // no rows clears data and the adapter and shows a centred "no
                                // data" toast.
                                if (bean.rows != null && bean.rows.size()>0)
                                {
                                    listview.setVisibility(View.VISIBLE);
                                    if (data != null && data.size()>0)
                                    {
                                        data.clear();
                                    }
                                    data = bean.rows;
                                    if(adpater != null){
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();
                                }else {
                                    if (data != null && data.size()>0)
                                    {
                                        data.clear();
                                    }
                                    Toast toast = Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    if (adpater != null)
                                    {
                                        adpater.clearDatas();
                                    }
                                    adpater.notifyDataSetChanged();
                                }

                            }
                        }


                    } else if ("10000".equals(bean.returnCode))
                    {
                        // Reached only when both message and success are empty and returnCode is
                        // "10000". Home is then closed and the login screen opened.
                        if (!TextUtils.isEmpty(bean.message)) {
                            toast.setText(bean.message);
                            toast.show();
                        }
                        HomeActivity.getInstance().customFinish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                // A load-more that failed or brought no rows gives its page back, so the next one
                // asks for that page again.
                if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshMode) && (bean == null || !"true".equals(bean.success)
                        || bean.rows == null || bean.rows.isEmpty())) {
                    pageNo--;
                }
                // Set last, after the page correction, so the next pull sees a settled pageNo.
                isComplate = true;
            }
        });
    }
}
