/*
 * Shows a pull-to-refresh list of goods rows in one of two modes chosen by the launching intent: a
 * non-empty "from" extra lists everything through getallorder, and otherwise the SearchEventBean
 * under "search" is sent through getsearch. Both loaders share pageNo, the accumulated data list,
 * the loading dialog and the isdComplate flag, and refresh gestures are ignored while a request is
 * pending. First loads and pull-down reset to page one and replace the list. Load-more advances
 * the page and appends rows, giving the page back when nothing arrives. Tapping a row opens
 * PriceOrderDetailActivity with an id chosen by the row's quoteOpStatus.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.PackertHomeItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;
import com.pelneno.yunce.app.siji.common.bean.SearchEventBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;
import java.util.List;

//搜索结果界面
public class SearchReasltActivity extends BaseActivity implements PullToRefreshListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private LinearLayout toback;
    private TextView title;
    /**
     * Set once in onCreate; onResume reads it to pick which loader to run again.
     */
    private int type = -1;//1全部  2搜索
    private SearchEventBean bean;
    private TextView serachmessage;
    /**
     * Rows shown so far across pages. After a page-one load it is the response's own rows list,
     * and later load-more pages are appended into that list.
     */
    private List<RemecondPackertDetailBean.RemcondDataItemBean>
            data;
    private PackertHomeItemAdpater adpater;
    /**
     * Page last requested: 1 after any request that is not a load-more, incremented before a
     * load-more request and decremented again when that page fails or comes back empty.
     */
    private int pageNo = 0;
    private Dialog loaddialog = null;
    /**
     * False from the moment a request is sent until its callback finishes; refresh gestures seen
     * while it is false are closed without fetching.
     */
    private boolean isdComplate;
    private RelativeLayout message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_reasult_activity);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        toback = (LinearLayout) findViewById(R.id.back_title);
        toback.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        message = (RelativeLayout) findViewById(R.id.search);
        serachmessage = (TextView) findViewById(R.id.search_num_message);
        adpater = new PackertHomeItemAdpater(this);
        listView.setAdapter(adpater);
        // BOTH enables pull-down (reload page one) and pull-up (load more); the refresh listeners
        // pass the current mode string so the loaders can tell the two apart.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
            title.setText("全部货源");
            message.setVisibility(View.GONE);
            type = 1;
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Skipping the fetch while a request is pending keeps pageNo from being
                    // advanced twice before the earlier page has returned.
                    if (isdComplate) {
                        getaadata(refreshView.getCurrentMode().toString());
                    } else {
                        listView.onRefreshComplete();
                    }
                }
            });
            getaadata(null);
        } else {
            title.setText("搜索结果");
            type = 2;
            // Search mode needs extras holding a SearchEventBean under "search"; the same bean is
            // reused for every refresh and for onResume.
            bean = (SearchEventBean) intent.getExtras().get("search");
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (isdComplate) {
                        getdata(refreshView.getCurrentMode().toString(), bean);
                    } else {
                        listView.onRefreshComplete();
                    }
                }
            });
            getdata(null, bean);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                customFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first display page one is requested by
        // onCreate and again here; every later return to the activity reloads page one and drops
        // pages added by load-more.
        if (type == 1) {
            getaadata(null);
        } else {
            getdata(null, bean);
        }
    }

    private void showLoading(String text) {
        // Any earlier dialog is dismissed first, so loaddialog holds at most one dialog and the
        // null check below always passes.
        hideLoading();
        if (null == loaddialog) {
            loaddialog = Utilty.createLoadingDialog(this, text);
            loaddialog.show();
        }
    }

    private void hideLoading() {
        if (null != loaddialog) {
            loaddialog.dismiss();
            loaddialog = null;
        }
    }

    /**
     * Fetches one page of search results for bean and updates the adapter and count label in the
     * callback. A null refreshmode, or any value other than PULL_TO_LOADMORE, reloads page one;
     * PULL_TO_LOADMORE requests the next page.
     */
    private void getdata(String refreshmode, SearchEventBean bean) {
        showLoading(" ");
        if (PULL_TO_LOADMORE.equals(refreshmode)) {
            pageNo++;
            LogUtils.LOGD("page", "" + pageNo);
        } else {
            pageNo = 1;
        }
        isdComplate = false;
        RequestData.getInstance().getsearch(this, bean, pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {
            @Override
            public void onResult(int code, String msg, RemecondPackertDetailBean data) {
                // Dialog and refresh indicator are closed before any result handling, so they
                // close on every response, including null or failed ones.
                hideLoading();
                listView.onRefreshComplete();
                if (data != null) {
                    // A response with both message and success empty sits outside the normal
                    // success shape. Only when its returnCode is "10000" does it close
                    // HomeActivity and open LoginActivity; other such responses change nothing on
                    // screen.
                    if (TextUtils.isEmpty(data.message) && TextUtils.isEmpty(data.success)) {
                        if (data != null && "10000".equals(data.returnCode)) {
                            if (!TextUtils.isEmpty(data.message)) {
                                toast.setText(data.message);
                                toast.show();
                            }
                            HomeActivity.getInstance().customFinish();
                            startActivity(new Intent(SearchReasltActivity.this, LoginActivity.class));
                        }
                    } else if ("true".equals(data.success)) {
                        // Load-more appends the new rows to the accumulated list, then refills the
                        // adapter from the whole list. An empty page leaves the list as it was.
                        if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshmode)) {
                            List<RemecondPackertDetailBean.RemcondDataItemBean> datas = data.rows;
                            if (null != datas && datas.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                if (SearchReasltActivity.this.data == null) {
                                    SearchReasltActivity.this.data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                }
                                SearchReasltActivity.this.data.addAll(datas);
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                    SearchReasltActivity.this.adpater.notifyDataSetChanged();
                                }
                                SearchReasltActivity.this.adpater.addDatas(SearchReasltActivity.this.data);
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                                if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                    // The label shows the total rows held. For example, 20 rows
                                    // from page one plus 7 from page two reads 27.
                                    serachmessage.setText(""+ SearchReasltActivity.this.data.size());
                                }
                            } else {
                                // An empty load-more page leaves the rows and label as they were;
                                // the page counter is given back below.
                                if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                    serachmessage.setText("" + SearchReasltActivity.this.data.size());
                                }
                            }
                        } else {
                            List<RemecondPackertDetailBean.RemcondDataItemBean> datas = data.rows;
                            if (null != datas && datas.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                // Old rows are cleared before the field points at the response's
                                // rows, so a reload replaces earlier pages instead of adding to
                                // them.
                                if (SearchReasltActivity.this.data != null && SearchReasltActivity.this.data.size() > 0) {
                                    SearchReasltActivity.this.data.clear();
                                }
                                SearchReasltActivity.this.data = datas;
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                }
                                SearchReasltActivity.this.adpater.addDatas(SearchReasltActivity.this.data);
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                            } else {
                                // An empty page-one reply clears the list and adapter, but the
                                // count label keeps its previous text, because it is only written
                                // when rows remain.
                                if (null != SearchReasltActivity.this.data && SearchReasltActivity.this.data.size() > 0) {
                                    SearchReasltActivity.this.data.clear();
                                }
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                }
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                            }
                            if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                serachmessage.setText("" + SearchReasltActivity.this.data.size());
                            }
                        }

                    }
                }
                // A load-more that failed or brought no rows gives its page back.
                if (PULL_TO_LOADMORE.equals(refreshmode) && (data == null || !"true".equals(data.success)
                        || data.rows == null || data.rows.isEmpty())) {
                    // Example: at page 3 a load-more sends page 4; an empty reply sets pageNo back
                    // to 3, so the next load-more asks for page 4 again.
                    pageNo--;
                }
                // Set last, after pageNo is settled, so the next gesture starts from a consistent
                // page.
                isdComplate = true;
            }

        });
    }


    /**
     * Same paging, dialog and list handling as getdata, but it requests the unfiltered listing
     * through getallorder with no search bean.
     */
    private void getaadata(String refreshmode) {
        showLoading(" ");
        if (PULL_TO_LOADMORE.equals(refreshmode)) {
            pageNo++;
            LogUtils.LOGD("page", "" + pageNo);
        } else {
            pageNo = 1;
        }
        isdComplate = false;
        RequestData.getInstance().getallorder(this, pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {
            @Override
            public void onResult(int code, String msg, RemecondPackertDetailBean data) {
                hideLoading();
                listView.onRefreshComplete();
                if (data != null) {
                    if (TextUtils.isEmpty(data.message) && TextUtils.isEmpty(data.success)) {
                        if (data != null && "10000".equals(data.returnCode)) {
                            if (!TextUtils.isEmpty(data.message)) {
                                toast.setText(data.message);
                                toast.show();
                            }
                            HomeActivity.getInstance().customFinish();
                            startActivity(new Intent(SearchReasltActivity.this, LoginActivity.class));
                        }
                    } else if ("true".equals(data.success)) {
                        if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshmode)) {
                            List<RemecondPackertDetailBean.RemcondDataItemBean> datas = data.rows;
                            if (null != datas && datas.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                if (SearchReasltActivity.this.data == null) {
                                    SearchReasltActivity.this.data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                }
                                SearchReasltActivity.this.data.addAll(datas);
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                    SearchReasltActivity.this.adpater.notifyDataSetChanged();
                                }
                                SearchReasltActivity.this.adpater.addDatas(SearchReasltActivity.this.data);
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                                if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                    serachmessage.setText(""+ SearchReasltActivity.this.data.size());
                                }
                            } else {
                                if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                    serachmessage.setText("" + SearchReasltActivity.this.data.size());
                                }
                            }
                        } else {
                            List<RemecondPackertDetailBean.RemcondDataItemBean> datas = data.rows;
                            if (null != datas && datas.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                if (SearchReasltActivity.this.data != null && SearchReasltActivity.this.data.size() > 0) {
                                    SearchReasltActivity.this.data.clear();
                                }
                                SearchReasltActivity.this.data = datas;
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                }
                                SearchReasltActivity.this.adpater.addDatas(SearchReasltActivity.this.data);
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                            } else {
                                if (null != SearchReasltActivity.this.data && SearchReasltActivity.this.data.size() > 0) {
                                    SearchReasltActivity.this.data.clear();
                                }
                                if (SearchReasltActivity.this.adpater != null) {
                                    SearchReasltActivity.this.adpater.clearDatas();
                                }
                                SearchReasltActivity.this.adpater.notifyDataSetChanged();
                            }
                            if(SearchReasltActivity.this.data!=null&&SearchReasltActivity.this.data.size()>0){
                                serachmessage.setText(""+ SearchReasltActivity.this.data.size());
                            }
                        }

                    }
                }
                // A load-more that failed or brought no rows gives its page back.
                if (PULL_TO_LOADMORE.equals(refreshmode) && (data == null || !"true".equals(data.success)
                        || data.rows == null || data.rows.isEmpty())) {
                    pageNo--;
                }
                isdComplate = true;
            }

        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through parent.getAdapter(), the adapter the ListView itself uses, which includes
        // any header rows, so position maps straight to the tapped item.
        RemecondPackertDetailBean.RemcondDataItemBean
                datas = (RemecondPackertDetailBean.RemcondDataItemBean)
                parent.getAdapter().getItem(position);
        // Rows with an empty quoteOpStatus do nothing. Status "1" or "2" opens the "packertdetail"
        // view by the row's id, and any other status opens "pricedetail" by quoteId.
        if (!TextUtils.isEmpty(datas.quoteOpStatus)) {
            if (datas.quoteOpStatus.equals("1") || datas.quoteOpStatus.equals("2")) {
                Intent intent = new Intent(this, PriceOrderDetailActivity.class);
                intent.putExtra("detail", "packertdetail");
                intent.putExtra("id", datas.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PriceOrderDetailActivity.class);
                intent.putExtra("detail", "pricedetail");
                intent.putExtra("id", datas.quoteId);
                startActivity(intent);
            }
        }
    }


}
