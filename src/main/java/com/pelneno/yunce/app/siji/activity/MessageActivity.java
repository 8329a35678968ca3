/*
 * Lists the user's messages in a pull-to-refresh list, 20 per page. getmessage loads page 1 on
 * start, on a pull from the top and on resume after a message was opened; on a load-more pull it
 * fetches the next page and appends it, and isComplate blocks new pulls while a request is
 * pending. Tapping a message calls read, which marks it read on the server and opens a detail
 * screen chosen by its type, using an id taken from its extend JSON. Where the callbacks check for
 * returnCode "10000", they close this screen and HomeActivity and open LoginActivity.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.MessageItemAdpater;
import com.pelneno.yunce.app.siji.common.bean.MessageBean;
import com.pelneno.yunce.app.siji.common.bean.MessageDataBean;
import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.bean.RegisterUserBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.PullToRefreshListener;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements PullToRefreshListener, AdapterView.OnItemClickListener {
    private LinearLayout back;
    private TextView title;
    private PullToRefreshListView messagelistview;
    private MessageItemAdpater adpater;
    /**
     * Last page requested: 1 after a fresh load, raised before a load-more request and lowered
     * again when that request fails or brings no rows.
     */
    private int pageNo = 0;
    private Dialog loaddialog=null;
    /**
     * Rows collected across pages; the whole list is given to the adapter after each load.
     */
    private ArrayList<MessageBean> data=null;
    /**
     * False while a getmessage request is pending; any pull that arrives then is ended at once
     * without a request.
     */
    private boolean isComplate;
    /**
     * Becomes 1 once a message has been opened, and from then on every resume reloads page 1.
     */
    private int messageRead=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_message_activity);
        initview();

    }

    private void initview() {
        back = (LinearLayout) findViewById(R.id.back_title);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.name_title);
        title.setText(R.string.message_title);

        messagelistview = (PullToRefreshListView) findViewById(R.id.message_list);

        adpater = new MessageItemAdpater(MessageActivity.this);
        messagelistview.setAdapter(adpater);
        messagelistview.setOnItemClickListener(this);
        messagelistview.setBackgroundColor(getResources().getColor(R.color.gray));
        // The first load runs here, before the list mode is set, and it resets pageNo to 1.
        getmessage(null);
        messagelistview.setMode(PullToRefreshBase.Mode.BOTH);
        messagelistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The name of the current mode is passed as model; only a name equal to
                // PULL_TO_LOADMORE loads more, and any other name refreshes from page 1.
                if(isComplate) {
                    getmessage(refreshView.getCurrentMode().toString());
                }else{
                    // Ends the pull indicator at once so that a second request cannot overlap the
                    // one in flight.
                    messagelistview.onRefreshComplete();
                }
            }
        });
    }

    private void showLoading(String msg) {
        hideLoading();
        if(loaddialog == null) {
            loaddialog = Utilty.createLoadingDialog(this, msg);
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
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but messageRead is still 0 then, so page 1 is
        // not loaded twice.
        if(messageRead==1){
            getmessage(null);
        }
    }

    private void getmessage(final String model) {
        showLoading(" ");
        // Example: after pages 1 and 2, a load-more asks for page 3, while a plain pull sets
        // pageNo back to 1.
        if (PULL_TO_LOADMORE.equals(model)) {
            pageNo++;
            LogUtils.LOGD("page", pageNo + "");
        } else {
            pageNo = 1;
        }
        // Cleared before the request is sent and set again at the end of the callback.
        isComplate=false;
        RegisterUserBean rb = new RegisterUserBean();
        rb.page = pageNo + "";
        rb.rows = "20";
        RequestData.getInstance().GetMessageList(this, rb, new OnHttpRequestListener<MessageDataBean>() {
            @Override
            public void onResult(int resultCode, String resultText, MessageDataBean responseBean) {
                hideLoading();
                // The spinner and the pull indicator stop on every response, including a null one.
                messagelistview.onRefreshComplete();
                if (responseBean != null) {

                    // When a bean carries neither message nor success, only returnCode "10000" is
                    // acted on: this screen and HomeActivity close and the login screen opens.
                    if (TextUtils.isEmpty(responseBean.message) && TextUtils.isEmpty(responseBean.success)) {
                        if ("10000".equals(responseBean.returnCode)) {
                            if (!TextUtils.isEmpty(responseBean.message)) {
                                toast.setText(responseBean.message);
                                toast.show();
                            }
                             customFinish();
                            HomeActivity.getInstance().customFinish();
                            startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                        }
                    }else {
                        if ("true".equals(responseBean.success)) {
                            // Load-more keeps data and appends to it, and the adapter is cleared
                            // and refilled with the whole list; for example, 20 earlier rows plus
                            // 7 new ones show 27.
                            if (PullToRefreshListener.PULL_TO_LOADMORE.equals(model)) {
                                if (responseBean.rows != null && responseBean.rows.size() > 0) {
                                    messagelistview.setVisibility(View.VISIBLE);
                                    if (data == null) {
                                        data = new ArrayList<>();
                                    }
                                    data.addAll(responseBean.rows);
                                    if (adpater != null) {
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();
                                }
                            } else {
                                // A refresh replaces data with the response rows; an empty result
                                // clears the adapter and shows a centered toast instead.
                                if (responseBean.rows != null && responseBean.rows.size() > 0) {
                                    messagelistview.setVisibility(View.VISIBLE);
                                    if (data != null && data.size() > 0) {
                                        data.clear();
                                    }
                                    // data now refers to the response's own list, so later
                                    // load-more rows are appended to that list.
                                    data = responseBean.rows;
                                    if (adpater != null) {
                                        adpater.clearDatas();
                                    }
                                    adpater.addDatas(data);
                                    adpater.notifyDataSetChanged();
                                } else {
                                    if (data != null && data.size() > 0) {
                                        data.clear();
                                    }
                                    Toast toast = Toast.makeText(MessageActivity.this, "暂无数据", Toast.LENGTH_SHORT);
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
                }
                // A load-more that failed or brought no rows gives its page back.
                if (PULL_TO_LOADMORE.equals(model) && (responseBean == null || !"true".equals(responseBean.success)
                        || responseBean.rows == null || responseBean.rows.isEmpty())) {
                    // Example: a load-more for page 4 that brings no rows leaves pageNo at 3, so
                    // the next pull asks for page 4 again.
                    pageNo--;
                }
                // Set on every response, so the next pull is accepted.
                isComplate = true;
            }
        });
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list view's own adapter; a message without an id or a type is
        // ignored.
        final MessageBean data = (MessageBean) parent.getAdapter().getItem(position);
        if (!TextUtils.isEmpty(data.id) && !TextUtils.isEmpty(data.type)) {
            read(data.id, data.type,data);

        }
    }
    /**
     * Marks message mid as read on the server and, on any non-null reply, opens the screen its
     * type points to.
     */
    private void read(final String mid, final String type, final MessageBean messageBean){
        RequestData.getInstance().GetRead(MessageActivity.this, mid, new OnHttpRequestListener<PersonDetailBean>() {
            @Override
            public void onResult(int resultCode, String resultText, PersonDetailBean responseBean) {
               if(responseBean!=null){
                   // Each id defaults to a single space and is replaced only when extend has a
                   // non-null value for its key.
                   String unloadId=" ";
                   String orderId=" ";
                   String checkId=" ";
                   // Set even when no screen opens, so the list reloads page 1 when this activity
                   // resumes.
                   messageRead=1;
                   if(!TextUtils.isEmpty(messageBean.extend)){
                       // A parse error is printed, and the ids already read, or their defaults,
                       // are still used for navigation.
                       try {
                           JSONObject jb=new JSONObject(messageBean.extend);
                           if(!jb.isNull("unloadId")){
                               unloadId=jb.getString("unloadId");
                           }
                           if(!jb.isNull("quoteId")){
                               orderId=jb.getString("quoteId");
                           }
                           if(!jb.isNull("id")){
                               checkId=jb.getString("id");
                           }
                       }catch (JSONException e){
                           e.printStackTrace();
                       }

                       // Type "4" opens the price order detail with quoteId, "5" opens
                       // CheckMyselfActivity with id, and any other type opens LoadPackertActivity
                       // with unloadId; nothing opens when extend is empty.
                       if(type.equals("4")){
                           Intent intent=new Intent(MessageActivity.this, PriceOrderDetailActivity.class);
                           intent.putExtra("id",orderId);
                           intent.putExtra("detail","pricedetail");
                           startActivity(intent);
                       }else if(type.equals("5")){
                           Intent intent=new Intent(MessageActivity.this, CheckMyselfActivity.class);
                           intent.putExtra("id",checkId);
                           startActivity(intent);
                       }else {
                           Intent intent=new Intent(MessageActivity.this, LoadPackertActivity.class);
                           intent.putExtra("id",unloadId);
                           startActivity(intent);
                       }

                   }
                   // This is checked after navigation, so a reply with returnCode "10000" can
                   // start both a detail screen and the login screen.
                   if ("10000".equals(responseBean.returnCode)) {
                       if (!TextUtils.isEmpty(responseBean.message)) {
                           toast.setText(responseBean.message);
                           toast.show();
                       }
                       customFinish();
                       HomeActivity.getInstance().customFinish();
                       startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                   }

               }
            }
        });
    }
}
