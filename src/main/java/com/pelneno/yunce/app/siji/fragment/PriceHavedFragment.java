/*
 * Shows one paged list of quote records fetched with RequestData.gethaveorder: a pull-down reloads
 * page 1 and a pull-up appends the next page. initView loads nothing itself, so the list is first
 * filled when a bus event of type 1 calls getdata. Until then isComplate stays false and every
 * pull only ends its spinner. getdata and its response callback share pageNo, data and isComplate.
 * The flag is cleared when a request goes out and set again when it answers. Tapping a row opens
 * PriceOrderDetailActivity for that row's quoteId.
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
import android.widget.TextView;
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

public class PriceHavedFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView listview;
    private TextView content;
    private PriceItemAdpater adpater;
    /**
     * Last page requested. It is 0 before any load, set to 1 by any call that is not a load-more,
     * and moved up or down by load-more.
     */
    private int pageNo = 0;
    /**
     * Non-null only while a loading dialog is showing, because hideLoading dismisses it and resets
     * it to null.
     */
    private Dialog loaddialog = null;
    /**
     * Rows shown so far, in page order. A fresh load points it at the response's own list, a
     * load-more appends to it, and the adapter is refilled from it each time.
     */
    private ArrayList<RemecondPackertDetailBean.RemcondDataItemBean> data = null;
    /**
     * False from creation until the first response arrives, and false again while any request is
     * out. The pull listener only starts a request when this is true.
     */
    private boolean isComplate;

    /**
     * The bundle is attached only when it is non-null. Nothing in this class reads the arguments.
     */
    public static PriceHavedFragment newInstance(Bundle bundle) {
        PriceHavedFragment f = new PriceHavedFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_haved_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBusInstance().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so refresh events reach onEventMainThread
        // only between those two calls.
        BusProvider.getEventBusInstance().register(this);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        // The adapter is given mode 2. PriceWaitFragment builds the same adapter with 1.
        adpater = new PriceItemAdpater(getActivity(), 2);
        listview.setAdapter(adpater);
        listview.setOnItemClickListener(this);
        // BOTH allows both pull directions. The listener below tells them apart by the name of the
        // current mode.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull that arrives while a request is pending, or before the first event-driven
                // load, only stops the spinner. This way one response can never be matched with
                // two page increments.
                if(isComplate) {
                    getdata(refreshView.getCurrentMode().toString());
                }else{
                    listview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * hideLoading runs first and always leaves loaddialog null, so the check below always passes
     * and a fresh dialog with the given text is shown.
     */
    private void showLoading(String content) {
        hideLoading();
        if (loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(getActivity(), content);
            loaddialog.show();
        }
    }

    /**
     * 用于刷新
     *
     * @param bean
     */
    public void onEventMainThread(RefushFragmentEventBean bean) {
        // Other event types are meant for the sibling lists. getdata(null) takes the fresh-load
        // path: it goes back to page 1 and replaces the rows.
        if (bean != null && bean.type == 1) {
            getdata(null);
            LogUtils.LOGD("gg", "1");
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row is read from the list's own adapter at the clicked position. Rows with no
        // quoteId open nothing.
        RemecondPackertDetailBean.RemcondDataItemBean bean = (RemecondPackertDetailBean.RemcondDataItemBean) adapterView.getAdapter().getItem(i);
        if (bean != null && !TextUtils.isEmpty(bean.quoteId)) {
            Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
            intent.putExtra("detail", "pricedetail");
            // Only this list adds a haveprice extra. The other two quote lists send just detail
            // and id.
            intent.putExtra("haveprice", "havaprice");
            intent.putExtra("id", bean.quoteId);
            startActivity(intent);
        }
    }

    /**
     * Example: a pull-down sets pageNo to 1. A pull-up then makes it 2. If page 2 brings rows they
     * are appended; otherwise pageNo drops back to 1, and the next pull-up asks for page 2 again.
     */
    private void getdata(String currentMode) {
        // The mode name from the pull listener is compared with PULL_TO_LOADMORE. A null from the
        // bus event, or any other mode, counts as a fresh load.
        if (PULL_TO_LOADMORE.equals(currentMode)) {
            // Advanced before the request; an empty or failed load-more gives the page back.
            pageNo++;
            LogUtils.LOGD("page", "" + pageNo);
        } else {
            pageNo = 1;
        }
        // Cleared before the request is sent, so pulls made while it is in flight are turned away.
        isComplate = false;
        RequestData.getInstance().gethaveorder(getActivity(), pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {

            @Override
            public void onResult(int i, String s, RemecondPackertDetailBean bean) {
                // Runs first for every response, whether or not it succeeded, so the dialog and
                // the pull spinner are always cleared.
                hideLoading();
                listview.onRefreshComplete();
                if (bean != null) {


                    // A body with neither message nor success set goes to the returnCode check. A
                    // body that has one of them but whose success is not exactly "true" changes
                    // nothing on screen.
                    if (!TextUtils.isEmpty(bean.message) || !TextUtils.isEmpty(bean.success)) {
                        if ("true".equals(bean.success)) {
                            if (PULL_TO_LOADMORE.equals(currentMode)) {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // Only null if no fresh load has filled it yet; after one,
                                    // this is the list object taken from that response.
                                    if (data == null) {
                                        data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                    }
                                    data.addAll(bean.rows);
                                    if (adpater != null) {
                                        // The adapter is emptied and given the whole accumulated
                                        // list, not just the new page.
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();
                                }


                            } else {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // The old rows are cleared before the field is repointed. The
                                    // response's list then becomes the one later load-mores append
                                    // to.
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
                                    // An empty first page clears the rows and the adapter and
                                    // shows a short centered toast. A load-more with no rows
                                    // instead leaves the screen as it was.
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
                        // Only returnCode 10000 is acted on. The server's message is shown if
                        // there is one, then HomeActivity is finished and LoginActivity is
                        // started; any other code is ignored.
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
                // Set only after all handling above, so the next pull is accepted only once this
                // response is fully applied.
                isComplate = true;
            }
        });
    }
}
