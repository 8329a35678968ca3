/*
 * Shows one paged list of quote records fetched with RequestData.getpengorder. It is loaded once
 * when the view is set up, and again whenever a bus event of type 0 arrives. A pull-down reloads
 * page 1 and a pull-up appends the next page. getdata and its callback share pageNo, data and
 * isComplate. isComplate is off while a request is out, and pulls made during that time only end
 * their spinner. Tapping a row opens PriceOrderDetailActivity for the row's quoteId.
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
import com.pelneno.yunce.app.siji.adpater.PriceItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.RefushFragmentEventBean;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

public class PriceWaitFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView listview;
    private PriceItemAdpater adpater;
    /**
     * Page last requested. A fresh load sets it to 1, load-more increments it, and it is
     * decremented back when that page brings nothing.
     */
    private int pageNo = 0;
    /**
     * Non-null only while the loading dialog is shown. hideLoading dismisses it and clears the
     * reference.
     */
    private Dialog loaddialog = null;
    /**
     * Rows shown, in page order. It is replaced on a fresh load, appended to on load-more, and
     * copied into the adapter after every change.
     */
    private ArrayList<RemecondPackertDetailBean.RemcondDataItemBean> data = null;
    /**
     * False until the first response and during every request. Pulls are acted on only while it is
     * true.
     */
    private boolean isComplate;

    /**
     * The bundle becomes the arguments only when non-null. No code in this class reads them.
     */
    public static PriceWaitFragment newInstance(Bundle bundle) {
        PriceWaitFragment f = new PriceWaitFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initView, so no refresh events are delivered after
        // destruction.
        BusProvider.getEventBusInstance().unregister(this);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_haved_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        // From here on, refresh events reach onEventMainThread until onDestroy unregisters.
        BusProvider.getEventBusInstance().register(this);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The adapter is given mode 1. PriceHavedFragment uses mode 2 with the same adapter.
        adpater = new PriceItemAdpater(getActivity(),1);
        listview.setAdapter(adpater);
        listview.setOnItemClickListener(this);
        // Starts the first load right away, so isComplate becomes true once it answers. Pulls made
        // before that answer only stop their spinner.
        getdata(null);



        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rejecting pulls while a request is pending keeps pageNo from being advanced
                // twice before one response is handled.
                if(isComplate){
                    getdata(refreshView.getCurrentMode().toString());
                }else{
                    listview.onRefreshComplete();
                }
            }
        });

    }

    @Override
    void mOnClick(View view) {

    }

    /**
     * 用于刷新
     *
     * @param bean
     */
    public void onEventMainThread(RefushFragmentEventBean bean) {
        // Only type 0 events are handled here. getdata(null) reloads from page 1 and replaces the
        // current rows.
        if (bean != null && bean.type == 0) {
            getdata(null);
            LogUtils.LOGD("gg", "0");
        }
    }

    private void showLoading(String content) {
        // hideLoading always leaves loaddialog null, so a new dialog with the given text is
        // created and shown on every call.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row is taken from the adapter at the clicked position. Rows whose quoteId is empty
        // are ignored.
        RemecondPackertDetailBean.RemcondDataItemBean bean = (RemecondPackertDetailBean.RemcondDataItemBean) adapterView.getAdapter().getItem(i);
        if (bean != null && !TextUtils.isEmpty(bean.quoteId)) {
            Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
            intent.putExtra("detail", "pricedetail");
            intent.putExtra("id", bean.quoteId);
            startActivity(intent);
        }
    }

    /**
     * Example: the load from initView sets pageNo to 1. A pull-up makes it 2. If page 2 is empty
     * or fails, it goes back to 1, and the next pull-up requests page 2 once more.
     */
    private void getdata(String currentMode ) {
        // Only a mode name equal to PULL_TO_LOADMORE appends. A null from initView or from an
        // event, or the pull-down mode, reloads page 1.
        if (PULL_TO_LOADMORE.equals(currentMode)) {
            // Incremented before the request and given back if no rows come back.
            pageNo++;
            LogUtils.LOGD("page", "" + pageNo);
        } else {
            pageNo = 1;
        }
        // Cleared before the request is sent and set again at the end of the callback, so only one
        // pull-started request is pending at a time.
        isComplate = false;
        RequestData.getInstance().getpengorder(getActivity(), pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {

            @Override
            public void onResult(int i, String s, RemecondPackertDetailBean bean) {
                // Always runs first, for failed and successful responses alike, so the dialog and
                // the refresh spinner never stay up.
                hideLoading();
                listview.onRefreshComplete();
                if(bean!=null){
                    // Neither message nor success set sends the body to the returnCode check.
                    // Otherwise the list changes only when success is exactly "true".
                    if (!TextUtils.isEmpty(bean.message) || !TextUtils.isEmpty(bean.success)) {
                        if ("true".equals(bean.success)) {
                            if (PULL_TO_LOADMORE.equals(currentMode)) {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // Null only before any fresh load has filled it. After one,
                                    // new rows go onto the list taken from that response.
                                    if (data == null) {
                                        data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                    }
                                    data.addAll(bean.rows);
                                    // The adapter is emptied and refilled with all accumulated
                                    // rows, not only the latest page.
                                    if (adpater != null) {
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();

                                }


                            } else {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // The old rows are cleared first, and data then refers to the
                                    // response's own list, which later load-mores extend.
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
                                    // An empty fresh page clears the rows and the adapter and
                                    // shows a short centered toast. An empty load-more leaves the
                                    // screen unchanged.
                                    if (data != null && data.size() > 0) {
                                        data.clear();
                                    }
                                    Toast toast = Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    if (adpater != null) {
                                        adpater.clearDatas();
                                    }
                                    adpater.notifyDataSetChanged();
                                }
                            }

                        }
                    } else {
                        // Only returnCode 10000 is handled. The server message is shown if
                        // present, then HomeActivity is finished and LoginActivity is started.
                        if ("10000".equals(bean.returnCode)) {
                            if (!TextUtils.isEmpty(bean.message)) {
                                toast.setText(bean.message);
                                toast.show();
                            }
                            HomeActivity.getInstance().customFinish();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                }
                // A load-more that failed or brought no rows gives its page back, so the next one
                // asks for that page again.
                if (PULL_TO_LOADMORE.equals(currentMode) && (bean == null || !"true".equals(bean.success)
                        || bean.rows == null || bean.rows.isEmpty())) {
                    pageNo--;
                }
                // Set last, after pageNo has been corrected, so the next pull that is let through
                // starts from the right page.
                isComplate = true;
            }
        });
    }


}
