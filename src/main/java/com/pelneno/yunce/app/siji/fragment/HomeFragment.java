/*
 * Runs the home screen, which holds a recommended-orders list and a paged search list and switches
 * which panel is visible. getRequest calls the recommend endpoint and then hands off to getaadata,
 * which adds page 1 of all orders to the shared list field and fills adpater. getdata sends sbean
 * and pageNo to the search endpoint and keeps the rows in data for sadpater. isComplate and
 * isdComplate stop a pull gesture from starting a second load while one is running. listtype
 * records which list loaded last, so onResume reloads that list when Utilty.COMMIT_PRICE or
 * ADD_ROUTE reads "2".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.EditBaseInfoActivity;
import com.pelneno.yunce.app.siji.activity.FindPackertActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.MessageActivity;
import com.pelneno.yunce.app.siji.activity.PriceOrderDetailActivity;
import com.pelneno.yunce.app.siji.activity.SearchReasltActivity;
import com.pelneno.yunce.app.siji.adpater.NoDataAdpater;
import com.pelneno.yunce.app.siji.adpater.PackertHomeItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.MessageBean;
import com.pelneno.yunce.app.siji.common.bean.RemecondPackertDetailBean;
import com.pelneno.yunce.app.siji.common.bean.SearchEventBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.BusProvider;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

/**
 * 首页 Fragment<br/>
 */
public class HomeFragment extends BaseFragment implements PullToRefreshListener {

    /** 当前请求的页码 */
    private int pageNo = 0;
    private TextView clicktwo;
    private LinearLayout withnopackert;
    private LinearLayout writeinfo;
    private TextView clickone;
    private TextView fillinfo;
    private ImageView titleimage;
    private TextView num;
    private LinearLayout searchlayout;
    private RelativeLayout reconmend;
    private RelativeLayout search;
    /**
     * Placeholder list for a search that returns no rows; pulling it runs the search again from
     * page 1.
     */
    private PullToRefreshListView nosearch;
    private NoDataAdpater nosearchadpater;

    /**
     * Adapter for emptylist; initView fills it with three blank MessageBean rows.
     */
    private NoDataAdpater madpater;
    private LinearLayout recommendlayout;

    /**
     * Placeholder list in the recommend panel; pulling it runs getRequest again as a full reload.
     */
    private PullToRefreshListView emptylist;
    private ImageView menu;
    private ImageView headerlayout;
    /**
     * Recommend list; getaadata fills its adapter from the list field.
     */
    private PullToRefreshListView listView;
    private PackertHomeItemAdpater adpater;
    /**
     * Search criteria that getdata passes unchanged to getsearch.
     */
    private SearchEventBean  sbean;

    private LinearLayout back;
    private LinearLayout rightmenu;
    private TextView title;

    private TextView serachmessage;


    /**
     * Search result list; it is paged through pageNo and holds its rows in data.
     */
    private PullToRefreshListView slistview;
    private PackertHomeItemAdpater sadpater;
    /** 加载对话框 */
    private Dialog loaddialog = null;

    private RelativeLayout findpackert;
    /** 推荐货运 获取数据 */
    private ArrayList<RemecondPackertDetailBean.RemcondDataItemBean> list = new ArrayList<>();

    /**
     * Set when the recommend reply carries return code 3000 or 3001; while set, getaadata shows
     * the count as 0.
     */
    private boolean needinfo = false;


    /**
     * A null bundle leaves the fragment's arguments unset.
     */
    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment f = new HomeFragment();
        if (bundle != null) {
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
    /**
     * Pairs with the register call in initView, so the bus stops delivering events to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getEventBusInstance().unregister(this);

    }
    @Override
    protected void initView(View view) {
        BusProvider.getEventBusInstance().register(this);
        title = (TextView)view.findViewById(R.id.name_title);
        title.setText(R.string.index_title);
        title.setVisibility(View.GONE);

        titleimage = (ImageView)view.findViewById(R.id.imageview_title);
        titleimage.setVisibility(View.VISIBLE);

        reconmend = (RelativeLayout)view.findViewById(R.id.recommend);
        search = (RelativeLayout)view.findViewById(R.id.search);
        reconmend.setVisibility(View.VISIBLE);
        search.setVisibility(View.GONE);

        nosearch = (PullToRefreshListView)view.findViewById(R.id.no_search);
        nosearchadpater = new NoDataAdpater(getActivity(),2);
        nosearch.setAdapter(nosearchadpater);
        emptylist = (PullToRefreshListView)view.findViewById(R.id.list_more);
        clickone = (TextView) view.findViewById(R.id.click_me);
        clicktwo = (TextView) view.findViewById(R.id.click_search);

        clickone.setOnClickListener(this);
        clickone.setVisibility(View.GONE);
        clicktwo.setOnClickListener(this);
        withnopackert = (LinearLayout) view.findViewById(R.id.with_no_packert);
        writeinfo = (LinearLayout) view.findViewById(R.id.write_info);
        /** 点击完善资料 */
        fillinfo = (TextView) view.findViewById(R.id.fill_info);
        fillinfo.setOnClickListener(this);
        searchlayout = (LinearLayout) view.findViewById(R.id.search_list);

        /** 推荐请求列表 */
        recommendlayout = (LinearLayout) view.findViewById(R.id.remcond_list);
        recommendlayout.setBackgroundColor(getResources().getColor(R.color.whilte));
        back = (LinearLayout)view.findViewById( R.id.back_title );
        back.setVisibility(View.GONE);
        findpackert = (RelativeLayout)view.findViewById( R.id.find_packert );
        findpackert.setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        adpater = new PackertHomeItemAdpater(getActivity());
        listView.setAdapter(adpater);
        /** 搜索看更多列表 */
        slistview = (PullToRefreshListView) view.findViewById(R.id.search_listview);
        sadpater  = new PackertHomeItemAdpater(getActivity());
        slistview.setAdapter(sadpater);
        // Both pull directions fire onRefresh, and getdata reads the mode string to choose between
        // paging on and starting again at page 1.
        slistview.setMode(PullToRefreshBase.Mode.BOTH);
        slistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // isdComplate starts false and stays false while a search runs, so a pull before
                // the first getdata reply, or during one, just ends the gesture.
                if(isdComplate){
                    getdata(refreshView.getCurrentMode().toString());
                }else{
                    slistview.onRefreshComplete();
                }

            }
        });


        emptylist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A null mode makes this a full reload of the recommend panel.
                getRequest(null);
            }
        });
        nosearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A null mode resets pageNo to 1 in getdata.
                getdata(null);
            }
        });

        //添加一个自定义的footview，点击跳转到搜索结果页
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.bootom_lineatouty,null);
        // The footer is added to the inner ListView that PullToRefreshListView wraps, and a tap on
        // it opens the search result screen with from=index.
        listView.getRefreshableView().addFooterView(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchReasltActivity.class);
                intent.putExtra("from","index");
                startActivity(intent);
            }
        });
        madpater = new NoDataAdpater(getActivity(),1);
        emptylist.setAdapter(madpater);
        // Three empty rows are built once and passed to both placeholder adapters.
        ArrayList<MessageBean>emptyrows = new ArrayList<>();
        for(int i=0;i<3;i++){
            MessageBean messageBean = new MessageBean();
            emptyrows.add(messageBean);
        }
        madpater.addDatas(emptyrows);
        madpater.notifyDataSetChanged();
        nosearchadpater.addDatas(emptyrows);
        nosearchadpater.notifyDataSetChanged();
        serachmessage = (TextView)view.findViewById(R.id.search_num_message);
        menu = (ImageView)view.findViewById( R.id.menu_title );
        menu.setVisibility(View.VISIBLE);
        headerlayout = (ImageView)view.findViewById( R.id.header_layout );
        headerlayout.setVisibility(View.VISIBLE);
        withnopackert.setVisibility(View.GONE);
        writeinfo.setVisibility(View.GONE);
        rightmenu = (LinearLayout)view.findViewById( R.id.click_menu );
        rightmenu.setOnClickListener(this);
        num = (TextView)view.findViewById( R.id.num_message );
        // The item click listeners are set before the first load fills the lists.
        initlister();

        // First load; it sets listtype to 1.
        getRequest(null);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // isComplate goes false in getRequest and true again at the end of getaadata, so a
                // pull during that time only ends the gesture.
                if(isComplate){
                    getRequest(refreshView.getCurrentMode().toString());
                }else
                    listView.onRefreshComplete();
            }
        });
    }

    /** 显示加载对话框 */
    private void showLoading(String content) {
        // Calling hideLoading first clears loaddialog, so the null check always passes and a new
        // dialog replaces any old one.
        hideLoading();
        if(loaddialog==null){
            loaddialog = Utilty.createLoadingDialog(getActivity(), content);
            loaddialog.show();
        }
    }
    /** 隐藏进度框 */
    private void hideLoading() {
        // The null check makes repeated calls do nothing, and nulling the field lets showLoading
        // build a new dialog.
        if(loaddialog!=null){
            loaddialog.dismiss();
            loaddialog = null;
        }
    }
    /**
     * isComplate guards listView pulls and isdComplate guards slistview pulls. listtype is -1
     * before any load, 1 after getRequest and 2 after getdata.
     */
    private boolean isComplate = true;
    private boolean isdComplate;
    private  int listtype = -1;
    /**
     * 获取推荐货源
     */
    private void getRequest(final String refreshMode){
        // listtype is set before the network check, so even an offline attempt counts as the
        // recommend list for onResume.
        listtype = 1;
        if(!Utilty.isNetAvaliable(getActivity())){
            Toast toast = Toast.makeText(getActivity(),"网络连接中断。。",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            // Offline, each pull gesture is ended after 1000 ms, and isComplate stays as it was.
            listView.postDelayed(new Runnable(){
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            },1000);

            emptylist.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptylist.onRefreshComplete();
                }
            },1000);
        }else{
            showLoading("");
            reconmend.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
            isComplate = false;
            // The counter reads 0 until getaadata writes the new total.
            num.setText("0");
            RequestData.getInstance().getrecommend(getActivity(), "id",new OnHttpRequestListener<RemecondPackertDetailBean>() {
                @Override
                public void onResult(int status, String text, RemecondPackertDetailBean bean) {
                    // Success needs a non-null bean whose success string is exactly "true".
                    if(bean != null && !TextUtils.isEmpty(bean.success)&&bean.success.equals("true") ){
                        // Without braces, only list.clear() depends on the isEmpty check. needinfo
                        // is reset on every successful reply, including one with no data.
                        if(!list.isEmpty())
                            list.clear();
                            needinfo = false;
                        // When the reply has no data, the visibility of the panels is left as it
                        // was.
                        if(bean.data!=null&&bean.data.size()>0){
                            list.addAll(bean.data);
                            withnopackert.setVisibility(View.GONE);
                            writeinfo.setVisibility(View.GONE);
                            recommendlayout.setVisibility(View.VISIBLE);
                            searchlayout.setVisibility(View.GONE);
                        }
                    }else {
                        // The all-orders rows below replace what the list held, as on success.
                        list.clear();
                        if(bean != null){
                            // The codes 3000 and 3001 switch to the write_info prompt and set
                            // needinfo, which pins the count at 0.
                            if("3000".equals(bean.returnCode)||"3001".equals(bean.returnCode)) {
                                withnopackert.setVisibility(View.GONE);
                                writeinfo.setVisibility(View.VISIBLE);
                                recommendlayout.setVisibility(View.GONE);
                                needinfo = true;
                            }else{
                                // Failure codes other than 3000 and 3001 only show the server
                                // message, and only when one is present.
                                if(!TextUtils.isEmpty(bean.message)) {
                                    toast.setText(bean.message);
                                    toast.show();

                                }
                            }
                        }
                    }

                    // Runs after every recommend reply, success or failure. The follow-up call
                    // hides the dialog and sets isComplate back to true.
                    getaadata(refreshMode);
                }
            });
        }
    }
    private void getaadata(final String refreshMode) {
        // The recommend list is rebuilt on every load, so it always takes the first page of all
        // orders, whatever page the search list has reached.
        RequestData.getInstance().getallorder(getActivity(), 1,new OnHttpRequestListener<RemecondPackertDetailBean>() {
            @Override
            public void onResult(int status, String text, RemecondPackertDetailBean bean) {
                // The dialog and both pull gestures are ended whatever the reply holds.
                hideLoading();
                listView.onRefreshComplete();
                emptylist.onRefreshComplete();
                if(bean!=null&&!TextUtils.isEmpty(bean.success)&&bean.success.equals("true")){
                    if(bean.rows!=null&&bean.rows.size()>0){
                        // All-orders rows go after the recommend rows. For example, 2 recommend
                        // rows plus 5 rows here make a list of 7, and the counter shows "7".
                        list.addAll(bean.rows);
                    }
                }
                // The adapter is emptied before the whole list is added back in.
                if(adpater!=null&&adpater.getDatas()!=null)
                    adpater.clearDatas();
                // While needinfo is set the count stays 0, even if all-orders rows were added to the
                // list.
                if(needinfo){
                    num.setText("0");
                }else{
                    num.setText(""+list.size());
                }
                adpater.addDatas(list);
                adpater.notifyDataSetChanged();
                adpater.setsize(list.size());
                // Set on failure as well, so pulling works again after any reply.
                isComplate = true;
            }
        });
    }

    /**
     * A SearchEventBean whose cartype is "1" hides both search lists and reloads the recommend
     * panel. Any other value, or a null event, is ignored.
     */
    public void onEventMainThread(SearchEventBean ev) {
       if(ev!=null&&!TextUtils.isEmpty(ev.cartype)&&ev.cartype.equals("1")){
           nosearch.setVisibility(View.GONE);
           slistview.setVisibility(View.GONE);
           getRequest(null);
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any listtype other than 1 falls to the else branch. So at -1, before any load has run, a
        // flag set to "2" triggers getdata.
        if(listtype == 1){
            if(Utilty.COMMIT_PRICE.equals("2")||Utilty.ADD_ROUTE.equals("2")){
                // Both flags go back to "1" before the reload, so the next resume skips it unless
                // a flag is set to "2" again.
                Utilty.COMMIT_PRICE="1";
                Utilty.ADD_ROUTE = "1";
                getRequest(null);
                LogUtils.LOGD("log","onresume");
            }
        }else{
            if(Utilty.COMMIT_PRICE.equals("2")||Utilty.ADD_ROUTE.equals("2")){
                Utilty.COMMIT_PRICE="1";
                Utilty.ADD_ROUTE = "1";
                getdata(null);
                LogUtils.LOGD("log","onresume");
            }
        }
    }

    private void initlister()
    {
        // Status "1" or "2" opens the detail screen with the order id. Any other non-empty status
        // opens the price detail screen with quoteId. A null bean or an empty status does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read through the AdapterView's own adapter, which takes the list's
                // header and footer rows into account. Those rows give null, and the check below
                // drops them.
                RemecondPackertDetailBean.RemcondDataItemBean bean = (RemecondPackertDetailBean.RemcondDataItemBean) adapterView.getAdapter().getItem(i);
                if (bean == null || TextUtils.isEmpty(bean.quoteOpStatus)) return;
                if (bean.quoteOpStatus.equals("1") || bean.quoteOpStatus.equals("2")) {
                    Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
                    intent.putExtra("detail", "packertdetail");
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
                    intent.putExtra("detail", "pricedetail");
                    intent.putExtra("id", bean.quoteId);
                    startActivity(intent);
                }
            }
        });


        // Uses the same status rules as the recommend list, applied to search rows.
        slistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RemecondPackertDetailBean.RemcondDataItemBean bean = (RemecondPackertDetailBean.RemcondDataItemBean) adapterView.getAdapter().getItem(i);
                if (bean == null || TextUtils.isEmpty(bean.quoteOpStatus)) return;
                if (bean.quoteOpStatus.equals("1") || bean.quoteOpStatus.equals("2")) {
                    Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
                    intent.putExtra("detail", "packertdetail");
                    intent.putExtra("id", bean.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PriceOrderDetailActivity.class);
                    intent.putExtra("detail", "pricedetail");
                    intent.putExtra("id", bean.quoteId);
                    startActivity(intent);
                }
            }
        });


    }

    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;
    /**
     * Records the time of the latest panel switch made through click_me or click_search.
     */
    private long mPressedTime = 0;
    private final int DELAY_TIME = 1000;
    @Override
    void mOnClick(View view) {
        switch (view.getId()){
            case R.id.click_menu:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.find_packert:
               startActivity(new Intent(getActivity(), FindPackertActivity.class));
                break;
            case R.id.click_me:
                // Shows the search panel with whatever sadpater already holds; no request is sent.
                recommendlayout.setVisibility(View.GONE);
                searchlayout.setVisibility(View.VISIBLE);
                withnopackert.setVisibility(View.GONE);
                writeinfo.setVisibility(View.GONE);
                reconmend.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                nosearch.setVisibility(View.GONE);
                slistview.setVisibility(View.VISIBLE);
                mPressedTime = System.currentTimeMillis();
                break;

            case R.id.click_search:
                // Returns to the recommend panel, shows click_me, and reloads through getRequest.
                searchlayout.setVisibility(View.GONE);
                recommendlayout.setVisibility(View.VISIBLE);
                reconmend.setVisibility(View.VISIBLE);
                clickone.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                mPressedTime = System.currentTimeMillis();
               getRequest(null);
                break;
            case R.id.fill_info:
                startActivity(new Intent(getActivity(), EditBaseInfoActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Search rows for slistview. A fresh search points it at the reply's rows, and load-more adds
     * to it.
     */
    private ArrayList<RemecondPackertDetailBean.RemcondDataItemBean> data = null;

    /** 获取点击搜索的接口 处理返回数据 */
    private void getdata(final String refreshMode) {
        // listtype is set before the network check, and the counter reads 0 until a reply gives a
        // total.
        listtype = 2;
        serachmessage.setText("0");

        if(!Utilty.isNetAvaliable(getActivity())){
            Toast toast = Toast.makeText(getActivity(),"网络连接中断。。",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            slistview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slistview.onRefreshComplete();
                }
            },1000);
            nosearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nosearch.onRefreshComplete();
                }
            },1000);

        }else{
            showLoading(" ");
            // If refreshMode equals PULL_TO_LOADMORE, the page goes up by one, for example from 2
            // to 3. Any other value, including null, goes back to page 1.
            if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshMode)) {
                pageNo++;
                LogUtils.LOGD("page", "" + pageNo);
            } else {
                pageNo=1;
            }
            // Blocks slistview pulls until this request's callback runs.
            isdComplate = false;
            RequestData.getInstance().getsearch(getActivity(), sbean, pageNo, new OnHttpRequestListener<RemecondPackertDetailBean>() {
                @Override
                public void onResult(int status, String text, RemecondPackertDetailBean bean) {
                    hideLoading();
                    nosearch.onRefreshComplete();
                    slistview.onRefreshComplete();
                    if(bean!=null){
                        // A reply with neither message nor success is checked only for return code
                        // 10000. That code closes HomeActivity and opens LoginActivity.
                        if(TextUtils.isEmpty(bean.message)&&TextUtils.isEmpty(bean.success)){
                            if(bean!=null&&"10000".equals(bean.returnCode)){
                                if(!TextUtils.isEmpty(bean.message)){
                                    toast.setText(bean.message);
                                    toast.show();
                                }
                                HomeActivity.getInstance().customFinish();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                        else if("true".equals(bean.success)){
                            // On load-more, new rows are added to data, and the adapter is emptied
                            // and refilled with all of data. An empty page leaves the list as it
                            // is and only shows the count again.
                            if (PullToRefreshListener.PULL_TO_LOADMORE.equals(refreshMode)) {
                                if (bean.rows != null && bean.rows.size() > 0) {
                                    slistview.setVisibility(View.VISIBLE);
                                    if(data==null)
                                        data = new ArrayList<RemecondPackertDetailBean.RemcondDataItemBean>();
                                      data.addAll(bean.rows);
                                    if(sadpater!=null){
                                        sadpater.clearDatas();
                                        sadpater.notifyDataSetChanged();
                                    }
                                    sadpater.addDatas(data);
                                    sadpater.notifyDataSetChanged();
                                    if(data!=null&&data.size()>0)
                                        serachmessage.setText(""+data.size());
                                } else {
                                    if (data != null && data.size() > 0) {
                                        serachmessage.setText("" + data.size());
                                    }
                                }
                            } else {
                                // On a fresh search, the rows replace data. An empty reply shows
                                // the nosearch placeholder and hides the result list.
                                if(bean.rows!=null&&bean.rows.size()>0){
                                    slistview.setVisibility(View.VISIBLE);
                                    if(data!=null&&data.size()>0)
                                        data.clear();
                                   // The clear before this line empties the old list object; data
                                   // then refers to the reply's own rows, which later load-more
                                   // pages are added to.
                                   data = bean.rows;
                                    nosearch.setVisibility(View.GONE);
                                    if(sadpater!=null){
                                        sadpater.clearDatas();
                                    }
                                    sadpater.addDatas(data);
                                    sadpater.notifyDataSetChanged();
                                }else{
                                    if(data!=null&&data.size()>0){
                                        data.clear();
                                    }
                                    nosearch.setVisibility(View.VISIBLE);
                                    slistview.setVisibility(View.GONE);
                                    if(sadpater!=null){
                                        sadpater.clearDatas();
                                    }
                                    sadpater.notifyDataSetChanged();
                                }
                                // When data is empty, the counter keeps the "0" set at the start
                                // of getdata.
                                if(data!=null&&data.size()>0)
                                    serachmessage.setText(""+data.size());
                            }

                        }
                    }

                    // Set after every reply, including a failure or a null bean, so pulling works
                    // again.
                    isdComplate = true;
                }
            });
        }
    }
}
