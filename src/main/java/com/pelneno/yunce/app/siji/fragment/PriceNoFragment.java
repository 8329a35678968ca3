/*
 * Shows one paged list of quote records fetched with RequestData.getnoorder, displayed through
 * PackertNOItemAdpater. A pull-down reloads page 1 and a pull-up appends the next page. Nothing is
 * loaded in initView, so the first rows appear when a bus event of type 2 calls getdata. Until
 * then isComplate is false and pulls just stop their spinner. pageNo, data and isComplate are
 * shared between getdata and the response callback, and the flag keeps at most one pull-started
 * request pending. Tapping a row opens PriceOrderDetailActivity with that row's quoteId.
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
import com.pelneno.yunce.app.siji.adpater.PackertNOItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.RefushFragmentEventBean;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

public class PriceNoFragment extends BaseFragment implements PullToRefreshListener, AdapterView.OnItemClickListener {


    private PullToRefreshListView listview;
    private PackertNOItemAdpater adpater;
    /**
     * Page last asked for. It starts at 0, a fresh load resets it to 1, and load-more raises it
     * and lowers it again when nothing comes back.
     */
    private int pageNo = 0;
    /**
     * Holds the loading dialog only while it is visible. hideLoading nulls it after dismissing.
     */
    private Dialog loaddialog = null;
    /**
     * Accumulated rows in page order. A fresh load replaces it with the response list, a load-more
     * appends to it, and the adapter is rebuilt from it after each change.
     */
    private ArrayList<RemecondPackertDetailBean.RemcondDataItemBean> data = null;
    /**
     * Stays false until the first response and whenever a request is outstanding. The pull
     * listener checks it before asking for data.
     */
    private boolean isComplate;

    /**
     * Arguments are set only for a non-null bundle. This class never reads them.
     */
    public static PriceNoFragment newInstance(Bundle bundle) {
        PriceNoFragment f = new PriceNoFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_going_fragment, container, false);
    }

    /**
     * 用于刷新
     *
     * @param bean
     */
    public void onEventMainThread(RefushFragmentEventBean bean) {
        // Only type 2 events reload this list. A null mode makes getdata reset to page 1 and
        // replace the rows.
        if (bean != null && bean.type == 2) {
            getdata(null);
            LogUtils.LOGD("gg", "1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBusInstance().unregister(this);
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so refresh events are received only between
        // initView and onDestroy.
        BusProvider.getEventBusInstance().register(this);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        adpater = new PackertNOItemAdpater(getActivity());
        listview.setAdapter(adpater);
        listview.setOnItemClickListener(this);
        // Both pull directions are enabled. The refresh listener passes the current mode's name to
        // getdata, which decides between reload and load-more.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull during a pending request, or before any load has run, only ends the
                // refresh animation. A second pull therefore cannot move pageNo again before the
                // first answer arrives.
                if (isComplate) {
                    getdata(refreshView.getCurrentMode().toString());
                } else {
                    listview.onRefreshComplete();
                }
            }
        });
    }

    private void showLoading(String content) {
        // Any dialog already showing is dismissed first, which leaves loaddialog null, so a new
        // dialog with the given text is always created and shown.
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
    void mOnClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked row comes from the adapter at that position. Nothing opens for a row with no
        // quoteId.
        RemecondPackertDetailBean.RemcondDataItemBean bean = (RemecondPackertDetailBean.RemcondDataItemBean) adapterView.getAdapter().getItem(i);
        if (bean != null && !TextUtils.isEmpty(bean.quoteId)) {
            Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
            intent.putExtra("detail", "pricedetail");
            intent.putExtra("id", bean.quoteId);
            startActivity(intent);
        }
    }

    /**
     * Example: after a pull-down pageNo is 1. A pull-up raises it to 2. An empty or failed page 2
     * sets it back to 1, so a later pull-up requests page 2 again.
     */
    private void getdata(String currentMode) {

        // Any value other than PULL_TO_LOADMORE, including the null passed by the bus event, is
        // handled as a fresh load from page 1.
        if (PULL_TO_LOADMORE.equals(currentMode)) {
            // Undone when the response is empty or fails, so the following load-more asks again.
            pageNo++;
            LogUtils.LOGD("page", "" + pageNo);
        } else {
            pageNo = 1;
        }
        // Turned off before the request goes out, so the pull listener rejects new pulls until the
        // callback turns it back on.
        isComplate = false;
        RequestData.getInstance().getnoorder(getActivity(), pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {

            @Override
            public void onResult(int i, String s, RemecondPackertDetailBean bean) {
                // Dialog and spinner are cleared before anything else, for failed responses as
                // well as good ones.
                hideLoading();
                listview.onRefreshComplete();
                if (bean != null) {


                    // If both message and success are empty the body is handled as an error and
                    // only its returnCode is checked. With either one set, only a success of
                    // exactly "true" updates the list.
                    if (!TextUtils.isEmpty(bean.message) || !TextUtils.isEmpty(bean.success)) {
                        if ("true".equals(bean.success)) {
                            if (PULL_TO_LOADMORE.equals(currentMode)) {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // Null only when no fresh load has filled it. After one, rows
                                    // are appended to the response list that load stored.
                                    if (data == null) {
                                        data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                    }
                                    data.addAll(bean.rows);
                                    // The adapter is cleared and then given the full accumulated
                                    // list, so it always mirrors data.
                                    if (adpater != null) {
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();


                                }


                            } else {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    listview.setVisibility(View.VISIBLE);
                                    // The previous rows are cleared before data is pointed at the
                                    // response's list. Later load-mores then append to that list.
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
                                    // An empty fresh page empties both the rows and the adapter
                                    // and shows a short centered toast. An empty load-more leaves
                                    // the list unchanged.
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
                        // Only returnCode 10000 is handled. The message is shown when present,
                        // then HomeActivity is finished and LoginActivity is started. Other codes
                        // are ignored.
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
                // Set after the page number has been settled, so the next accepted pull sees the
                // corrected pageNo.
                isComplate = true;
            }
        });
    }
}
