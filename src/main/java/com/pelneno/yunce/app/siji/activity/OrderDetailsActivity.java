/*
 * Shows the driver's current order and the one action allowed at its status. onResume calls
 * getOrderDetail, whose callback stores the order, its id, earnest money and cargo in fields and
 * then calls initView, which fills the page and lets updateOperateListener attach the operation
 * button's click action. The orderLoadLayout placeholder covers the page while loading or after a
 * failure, and tapping it retries. Tapping the send-location layout starts LocationService and
 * shows a loading dialog, which the LocationBroadcast receiver (registered in onCreate,
 * unregistered in onDestroy) dismisses with a result toast.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adapter.OrderStateListAdapter;
import com.pelneno.yunce.app.siji.api.OrderService;
import com.pelneno.yunce.app.siji.bean.CargoOrder;
import com.pelneno.yunce.app.siji.bean.OrderModel;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.service.LocationService;
import com.pelneno.yunce.app.siji.util.DateUtil;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.RegionUtil;
import com.pelneno.yunce.app.siji.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The back key is overridden so it sends the user to the home screen without finishing this
 * activity.
 */
public class OrderDetailsActivity extends BaseLoginActivity {

    private Button operationBtn;//操作按钮
    private CargoOrder cargo;
    private TextView btnToast,orderStatusText,carrierPriceText,btnShowHetong;
    private ListView orderStateList;//订单状态
    private OrderModel order;
    private OrderStateListAdapter orderStateListAdapter;
    private LinearLayout orderLoadLayout,receiptLayout;
    private long orderId;
    private String earnestMoney;//保证金
    /**
     * Passed to the response handler of getOrderDetail's request, then cleared after the first
     * successful response, so every later reload passes false.
     */
    private Boolean isRes = true;
    private ImageView receiptImg;
    private Button gotoIndexBtn;
    private TextView orderText;
    /**
     * Set to true by initView when the loaded status is not 5, and sent as "boolContract" from the
     * contract link; nothing in this class sets it back to false.
     */
    private boolean orderStatus = false;
    /**
     * Makes initView request focus for the title layout only on its first run, not on the reloads
     * that onResume triggers.
     */
    private Boolean focusableBool = true;
    private LocationBroadcast broadcastReceiver;
    private LoadingDialog loadingLocationDialog;//发送位置时的loading对话框
    private LinearLayout sendLocationLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws an AndroidRuntimeException if a window feature is requested after
        // setContentView, so this call must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//(must be called before adding content)
        setContentView(R.layout.activity_order_details);
        // Created once and reused for every location request; LocationBroadcast acts only while
        // this dialog is showing, so showing it also marks that a request is pending.
        loadingLocationDialog =new LoadingDialog(this, "正在定位...");
        sendLocationLayout = (LinearLayout) findViewById(R.id.send_location_layout);
        sendLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 定位开始,展示loading框
                LocationService.startAlarm(OrderDetailsActivity.this.getApplicationContext());
                loadingLocationDialog.show();
            }
        });
        //订单加载框
        orderLoadLayout =(LinearLayout)super.findViewById(R.id.order_load_layout);
        orderText = (TextView)super.findViewById(R.id.order_text);
        gotoIndexBtn = (Button)super.findViewById(R.id.goto_index_btn);
        //回到首页
        gotoIndexBtn.setVisibility(View.GONE);
        orderLoadLayout.setVisibility(View.VISIBLE);
        gotoIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goIndex = new Intent();
                // The home screen is requested with a custom broadcast action rather than by
                // starting an activity here.
                goIndex.setAction("android.intent.action.goindex");
                sendBroadcast(goIndex);
            }
        });
        orderText.setText("加载中");
        // Tapping the placeholder runs the same request as onResume, which gives a retry after a
        // failed or empty load.
        orderLoadLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getOrderDetail();
            }
        });

        // The receiver is registered in onCreate and removed in onDestroy, so it also receives
        // results while the activity is paused.
        broadcastReceiver = new LocationBroadcast();
        IntentFilter filter = new IntentFilter(
                "yunce.action.location.result");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy(){
        // Pairs with the registerReceiver call in onCreate; it runs before super.onDestroy.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the order and routes the outcome: a usable order goes to initView, and no network,
     * no order or a server failure each set the placeholder text and show the home button. It runs
     * on each onResume and on each tap of the placeholder.
     */
    private void getOrderDetail() {
        ConnectivityManager connectMgr = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some active network exists, not that the server can be reached; a
        // request that fails later is left to the response handler.
        final NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            Map<String, String> params = new HashMap<String, String>();
            // The TypeToken makes the handler parse the response as Result<OrderModel>, which is
            // why onSuccess can cast its argument.
            OrderService.getOrder(params, new YunCeAsyncHttpResponseHandler(this, isRes, new TypeToken<Result<OrderModel>>() {}.getType(), new LoadDatahandler() {
                @Override
                public void onSuccess(Result result) {
                    Result<OrderModel> resultObj = (Result<OrderModel>) result;
                    if ("success".equals(resultObj.getType())) {
                        // The "ordermark" broadcast is sent on every successful response, before
                        // the data is checked, so it also goes out when there is no order.
                        Intent orderMark = new Intent();
                        orderMark.setAction("android.intent.action.ordermark");
                        sendBroadcast(orderMark);
                        if (isRes) {
                            isRes = false;
                        }
                        if (resultObj.getData()!=null) {
                            // For status 99 or 999 only a toast appears: the fields are not
                            // updated, initView does not run and the placeholder keeps its text,
                            // e.g. "加载中" on the first load.
                            if(resultObj.getData().getStatus()==99 || resultObj.getData().getStatus()==999){
                                Toast.makeText(OrderDetailsActivity.this, "订单已删除", Toast.LENGTH_SHORT).show();
                            }else{
                                // The fields are filled before initView because initView and the
                                // click listeners it sets read order, orderId, earnestMoney and
                                // cargo.
                                order = resultObj.getData();
                                orderId=resultObj.getData().getId();
                                earnestMoney = resultObj.getData().getEarnestMoney();
                                cargo=resultObj.getData().getCargoOrder();
                                initView();
                            }
                        }else{
                            // A successful response with null data means the driver has no order,
                            // so the placeholder stays up with the home button.
                            orderText.setText("您还没有订单");
                            gotoIndexBtn.setVisibility(View.VISIBLE);
                            orderLoadLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-"success" type shows the server's message as a toast and leaves
                        // the placeholder showing "加载失败".
                        orderLoadLayout.setVisibility(View.VISIBLE);
                        gotoIndexBtn.setVisibility(View.VISIBLE);
                        orderText.setText("加载失败");
                        Toast.makeText(OrderDetailsActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        } else {
            // With no active network no request is sent at all.
            orderText.setText("网络异常，请检查您的网络连接！");
            gotoIndexBtn.setVisibility(View.VISIBLE);
            orderLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the stored order. It runs again on every reload, so each status branch below sets
     * the visibility of all three status-dependent controls instead of relying on the layout
     * defaults.
     */
    private void initView() {
        LinearLayout orderTitleLayout = (LinearLayout) findViewById(R.id.order_title_layout);
        operationBtn = (Button)findViewById(R.id.operation_btn);
        btnToast = (TextView) findViewById(R.id.btn_toast);
        btnShowHetong = (TextView) findViewById(R.id.btn_show_hetong);
        orderStatusText = (TextView) findViewById(R.id.order_status_mark_text);
        carrierPriceText = (TextView) findViewById(R.id.carrier_price_text);
        receiptLayout = (LinearLayout) findViewById(R.id.receipt_layout);
        // The receipt block is shown only when a receipt path exists; the image loads a thumbnail,
        // and a tap opens the full-size path in ImageDetailsActivity.
        if (StringUtils.isNotEmpty(order.getReceiptUrl())) {
            receiptLayout.setVisibility(View.VISIBLE);
            receiptImg = (ImageView) findViewById(R.id.receipt_img);
            if (StringUtils.isNotEmpty(order.getReceiptUrl())) {
                String smallReceiptUrl=order.getReceiptUrl();
                // Builds the thumbnail path by inserting "-small" before the extension, e.g.
                // "/r/abc.jpg" becomes "/r/abc-small.jpg"; a path without one stays as it is.
                smallReceiptUrl=smallReceiptUrl.replaceFirst("(\\.[^./]*)$", "-small$1");
                // The thumbnail uses the "-small" path built above, while the click handler below
                // passes the unchanged path.
                ImageLoader.getInstance().displayImage("http://cdn.freight-app.example"+smallReceiptUrl,receiptImg);
            }
            receiptImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(OrderDetailsActivity.this, ImageDetailsActivity.class);
                    it.putExtra("image_url", "http://cdn.freight-app.example"+order.getReceiptUrl());
                    startActivity(it);
                }
            });
        } else {
            receiptLayout.setVisibility(View.GONE);
        }

        // Only the first render moves focus to the title layout, because focusableBool is cleared
        // right after.
        if (focusableBool){
            orderTitleLayout.setFocusable(true);
            orderTitleLayout.setFocusableInTouchMode(true);
            orderTitleLayout.requestFocus();
            focusableBool=false;
        }

        // Statuses other than 5 make the contract link send true as "boolContract"; the status-5
        // button in updateOperateListener always sends false.
        if (order.getStatus()!=5) {
            orderStatus = true;
        }

        // Sets a new listener on every render; each click fetches the contract again using the
        // orderId from the latest load.
        btnShowHetong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("order_id", orderId + "");
                // Passes false as the handler flag, unlike the first order load.
                OrderService.getOrderContract(params, new YunCeAsyncHttpResponseHandler(OrderDetailsActivity.this, false, new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
                    @Override
                    public void onSuccess(Result result) {
                        Result<Object> resultObj = (Result<Object>) result;
                        if ("success".equals(resultObj.getType())) {
                            Intent it = new Intent(OrderDetailsActivity.this, ContractActivity.class);
                            // The contract body is handed on as a string built from the data with
                            // toString, under the extra "contractHtml".
                            it.putExtra("contractHtml", resultObj.getData().toString());
                            it.putExtra("orderId", orderId);
                            it.putExtra("boolContract",orderStatus);
                            startActivity(it);
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            }
        });

        // An earlier render of an unhandled status may have hidden it.
        orderStatusText.setVisibility(View.VISIBLE);
        // Status routing: 0 asks for the deposit, 6 waits for payment confirmation, 5 asks for the
        // contract, 2, 7 and 8 are in transport, 99 is terminated, 3 waits for the shipper, and
        // any other value hides the status controls.
        if (order.getStatus() == 0) {//待支付保证金
            orderStatusText.setText("请您支付保证金");
            orderStatusText.setTextColor(getResources().getColor(R.color.orange_yellow));
            btnShowHetong.setVisibility(View.VISIBLE);
            operationBtn.setText("去支付");
            operationBtn.setVisibility(View.VISIBLE);
            operationBtn.setEnabled(true);
            btnToast.setVisibility(View.VISIBLE);
            btnToast.setText(Html.fromHtml("在线支付保证金，如跳单，有赔付<font color='#3498db'>《赔付说明》</font>"));
            btnToast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(OrderDetailsActivity.this, ShowImageWebviewActivity.class);
                    it.putExtra("url", "http://app.example/v10/common/service/compensate.html");
                    it.putExtra("title", "pay");
                    startActivity(it);
                }
            });
            // Only statuses 0, 5 and the transport group attach a click action; in the other
            // branches the button is disabled or hidden.
            updateOperateListener(0,operationBtn,orderStatusText);
        }else if (order.getStatus() == 6){//支付结果确认
            orderStatusText.setText("支付结果确认");
            orderStatusText.setTextColor(getResources().getColor(R.color.orange_yellow));
            btnShowHetong.setVisibility(View.VISIBLE);
            operationBtn.setText("已支付");
            operationBtn.setVisibility(View.VISIBLE);
            operationBtn.setEnabled(false);
            btnToast.setVisibility(View.VISIBLE);
            btnToast.setText("*等待管理员确认订单");
            // Clears the compensation link that an earlier status-0 render may have attached to
            // the same TextView.
            btnToast.setOnClickListener(null);
        }else if (order.getStatus() == 5){//待确认合同  合同确认
            orderStatusText.setText("待您确认合同");
            orderStatusText.setTextColor(getResources().getColor(R.color.orange_yellow));
            btnShowHetong.setVisibility(View.GONE);
            operationBtn.setText("查看合同");
            operationBtn.setVisibility(View.VISIBLE);
            operationBtn.setEnabled(true);
            btnToast.setVisibility(View.GONE);
            updateOperateListener(5,operationBtn,orderStatusText);
        }else if (order.getStatus() == 2 || order.getStatus() == 7 || order.getStatus() == 8){
            orderStatusText.setText("正在运输");
            orderStatusText.setTextColor(getResources().getColor(R.color.orange_yellow));
            btnShowHetong.setVisibility(View.VISIBLE);
            operationBtn.setText("我已将货物送达");
            operationBtn.setEnabled(true);
            operationBtn.setVisibility(View.VISIBLE);
            btnToast.setVisibility(View.VISIBLE);
            btnToast.setText("*请卸货后尽快上传回单，司机运输成功将以货主收到回单为准");
            btnToast.setOnClickListener(null);
            updateOperateListener(2,operationBtn,orderStatusText);
        }else if (order.getStatus() == 99){//异常终止
            orderStatusText.setText("异常终止");
            orderStatusText.setTextColor(getResources().getColor(R.color.red));
            btnShowHetong.setVisibility(View.VISIBLE);
            btnToast.setVisibility(View.GONE);
            operationBtn.setVisibility(View.GONE);

        }else if (order.getStatus() == 3){//待货主收货
            orderStatusText.setText("待货主收货");
            orderStatusText.setTextColor(getResources().getColor(R.color.orange_yellow));
            btnShowHetong.setVisibility(View.VISIBLE);
            operationBtn.setVisibility(View.GONE);
            btnToast.setVisibility(View.GONE);
        }else{
            // An unhandled status hides all four controls; the operation button keeps any listener
            // from an earlier render, but it is hidden.
            orderStatusText.setVisibility(View.GONE);
            btnShowHetong.setVisibility(View.GONE);
            btnToast.setVisibility(View.GONE);
            operationBtn.setVisibility(View.GONE);
        }

        //发车地
        ((TextView) findViewById(R.id.value_area_start_province)).setText(RegionUtil.getProvinceName(order.getCargoOrder().getStartProvince()));
        ((TextView) findViewById(R.id.value_area_start_city)).setText(RegionUtil.getCityName(order.getCargoOrder().getStartCity()));
        //发车区
        String startAddress = RegionUtil.getAddressDetail(order.getCargoOrder().getStartProvince(), order.getCargoOrder().getStartCity(), order.getCargoOrder().getStartTown(), "/");
        // Takes the text after the last "/", e.g. "A/B/C" gives "C"; with no "/", lastIndexOf
        // returns -1 and the whole string is kept. The town is shown only when it is non-empty and
        // differs from the city name; otherwise a placeholder appears in a lighter color.
        String startTown = startAddress.substring(startAddress.lastIndexOf("/") + 1);
        if (StringUtils.isNotEmpty(startTown) && !RegionUtil.getCityName(order.getCargoOrder().getStartCity()).equals(startTown)) {
            ((TextView) findViewById(R.id.value_area_start_town)).setText(startTown);
            ((TextView) findViewById(R.id.value_area_start_town)).setTextColor(Color.parseColor("#3498db"));
        } else {
            ((TextView) findViewById(R.id.value_area_start_town)).setText("暂无区位置");
            ((TextView) findViewById(R.id.value_area_start_town)).setTextColor(Color.parseColor("#9bc7e5"));
        }
        //目的地
        ((TextView) findViewById(R.id.value_area_end_province)).setText(RegionUtil.getProvinceName(order.getCargoOrder().getDestinationProvince()));
        ((TextView) findViewById(R.id.value_area_end_city)).setText(RegionUtil.getCityName(order.getCargoOrder().getDestinationCity()));
        //目的区
        String endAddress = RegionUtil.getAddressDetail(order.getCargoOrder().getDestinationProvince(), order.getCargoOrder().getDestinationCity(), order.getCargoOrder().getDestinationTown(), "/");
        // Same last-segment rule and same fallback as the start town, applied to the destination.
        String endTown = endAddress.substring(endAddress.lastIndexOf("/") + 1);
        if (StringUtils.isNotEmpty(endTown) && !RegionUtil.getCityName(order.getCargoOrder().getDestinationCity()).equals(endTown)) {
            ((TextView) findViewById(R.id.value_area_end_town)).setText(endTown);
            ((TextView) findViewById(R.id.value_area_end_town)).setTextColor(Color.parseColor("#3498db"));
        } else {
            ((TextView) findViewById(R.id.value_area_end_town)).setText("暂无区位置");
            ((TextView) findViewById(R.id.value_area_end_town)).setTextColor(Color.parseColor("#9bc7e5"));
        }
        carrierPriceText.setText("￥" + order.getPrice());
        // cargo.getType() must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and the rest of the render is skipped.
        String cargoType=RegionUtil.getCargoType(Integer.parseInt(cargo.getType()));
        TextView view = (TextView) findViewById(R.id.value_cargo_info);
        // Avoids showing the name twice: with type name "X" and title "X" the text is "X", and
        // with title "Y" it is "X;Y".
        if (cargoType.equals(cargo.getTitle())) {
            view.setText(cargoType);
        } else {
            view.setText(cargoType + ";" + cargo.getTitle());
        }
        ((TextView) findViewById(R.id.value_cargo_number)).setText(cargo.getAmount() + "吨");

        // Only statuses 2 and 3 add the street address to the region text; all other statuses, 7
        // and 8 included, show the region only.
        if(order.getStatus() == 2 || order.getStatus() == 3){
            ((TextView) findViewById(R.id.value_cargo_start_address)).setText(RegionUtil.getAddressDetail(cargo.getStartProvince(), cargo.getStartCity(), cargo.getStartTown(), null) + cargo.getStartAddress());
            ((TextView) findViewById(R.id.value_cargo_end_address)).setText(RegionUtil.getAddressDetail(cargo.getDestinationProvince(), cargo.getDestinationCity(), cargo.getDestinationTown(), null) + cargo.getDestinationAddress());
        }else{
            ((TextView) findViewById(R.id.value_cargo_start_address)).setText(RegionUtil.getAddressDetail(cargo.getStartProvince(), cargo.getStartCity(), cargo.getStartTown(), null));
            ((TextView) findViewById(R.id.value_cargo_end_address)).setText(RegionUtil.getAddressDetail(cargo.getDestinationProvince(), cargo.getDestinationCity(), cargo.getDestinationTown(), null));
        }
        // An empty or null volume shows "-" instead of a number with the unit.
        if (StringUtils.isNotEmpty(cargo.getVolume())) {
            ((TextView) findViewById(R.id.value_cargo_tiji)).setText(cargo.getVolume() + "立方");
        } else {
            ((TextView) findViewById(R.id.value_cargo_tiji)).setText("-");
        }
        // Turns the cargo's "yyyy-MM-dd HH:mm" strings into a month-day-hour form, so the minutes
        // are dropped from the display.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH点");
        String loadEndendTimedateString = formatter.format(DateUtil.strToDate(cargo.getLoadEndTime(), "yyyy-MM-dd HH:mm"));
        String unloadEndTimedateString = formatter.format(DateUtil.strToDate(cargo.getUnloadEndTime(), "yyyy-MM-dd HH:mm"));
        // getAddTime is formatted directly, so it must be a Date or a Number of epoch
        // milliseconds; DateFormat.format rejects other types with IllegalArgumentException.
        String cargoAddTimedateString = formatter.format(cargo.getAddTime());
        ((TextView) findViewById(R.id.order_detail_cargo_quhuo_end_time)).setText(loadEndendTimedateString);
        ((TextView) findViewById(R.id.order_detail_cargo_songhuo_end_time)).setText(unloadEndTimedateString);
        ((TextView) findViewById(R.id.add_cargo_time)).setText(cargoAddTimedateString);
        LinearLayout cargoRemarkLayout = (LinearLayout) findViewById(R.id.order_detail_cargo_remark_layout);
        // Hidden first and shown only when a remark exists, so a reload without a remark does not
        // leave an older remark on screen.
        cargoRemarkLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(cargo.getRemark())) {
            cargoRemarkLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.order_detail_cargo_remark)).setText(cargo.getRemark());
        }
        ((TextView) findViewById(R.id.order_detail_orderId)).setText("订单号" + order.getOrderId());
        // getLogList must not be null. With an empty list the ListView is left as it was, so it
        // keeps its layout visibility or the adapter from an earlier load.
        int logListSize = order.getLogList().size();
        orderStateList = (ListView) super.findViewById(R.id.order_state_list);
        //取消分割线
        orderStateList.setDivider(null);
        if (logListSize != 0) {
            // 运营订单
            orderStateListAdapter = new OrderStateListAdapter(this, order.getLogList());
            orderStateList.setVisibility(View.VISIBLE);
            orderStateList.setAdapter(orderStateListAdapter);
            HelpUtil.setListViewHeightBasedOnChildren(orderStateList);
        }
        // The placeholder is hidden last, so it stays over the page if any step above throws.
        orderLoadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that after returning from payment, contract or receipt
        // upload the page shows the status the server now reports.
        getOrderDetail();
    }

    /**
     * Attaches the operation button's click action for a status: 0 opens the deposit payment, 5
     * fetches and opens the contract, and 2 opens the receipt upload. 6 and 99 set nothing, so the
     * button keeps whatever listener it already had.
     */
    private void updateOperateListener(int status, Button operationBtn, TextView orderStatusText) {
        switch (status) {
            case 0://待支付保证金
                operationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(OrderDetailsActivity.this, PayBondActivity.class);
                        it.putExtra("earnestMoney",earnestMoney);
                        // orderId is sent as a String here but as a long at the contract and
                        // upload screens, so each receiving activity must read it with the
                        // matching type.
                        it.putExtra("orderId", orderId + "");
                        startActivity(it);
                    }
                });
                break;
            // No listener is set for these values.
            case 6:
            case 99://异常终止

                break;
            case 5://待确认合同
                operationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("order_id", orderId + "");
                        OrderService.getOrderContract(params, new YunCeAsyncHttpResponseHandler(OrderDetailsActivity.this, false, new TypeToken<Result<Object>>() {}.getType(), new LoadDatahandler() {
                            @Override
                            public void onSuccess(Result result) {
                                Result<Object> resultObj = (Result<Object>) result;
                                if ("success".equals(resultObj.getType())) {
                                    Intent it = new Intent(OrderDetailsActivity.this, ContractActivity.class);
                                    it.putExtra("contractHtml", resultObj.getData().toString());
                                    it.putExtra("orderId", orderId);
                                    // This button always opens the contract with "boolContract"
                                    // false, unlike the contract link set in initView.
                                    it.putExtra("boolContract",false);
                                    startActivity(it);
                                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                                } else {
                                    Toast.makeText(OrderDetailsActivity.this, "合同获取加载失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
                    }
                });
                break;
            case 2://上传回单
                operationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        Bundle mBundle = new Bundle();
                        // The cargo order travels as a Serializable extra, so CargoOrder must
                        // implement Serializable or putSerializable will not accept it.
                        mBundle.putSerializable("cargoOrder", cargo);
                        intent.putExtras(mBundle);
                        intent.setClass(OrderDetailsActivity.this, UploadReceiptActivity.class);
                        startActivity(intent);
                    }
                });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key launches the home screen and returns true to consume the event, so this
        // activity is not finished and stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            flag = true;
        } else {
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Handles location results only while the loading dialog is showing; broadcasts that arrive
     * when no request is pending are ignored.
     */
    public class LocationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loadingLocationDialog.isShowing()) {
                // The "location_result" extra must be present, because a null value would throw on
                // equals; "0" is the success path and any other value counts as failure.
                if (intent.getStringExtra("location_result").equals("0")) {
                    // 定位成功
                    String locationInfo = intent.getStringExtra("location_info");
                    loadingLocationDialog.dismiss();

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast_location_result, (ViewGroup) findViewById(R.id.llToast));
                    // The location text view is filled and shown only when location_info is
                    // non-empty; otherwise the toast shows its layout without it.
                    if (StringUtils.isNotEmpty(locationInfo)) {
                        TextView locationTextToast = (TextView) layout.findViewById(R.id.locationTextToast);
                        locationTextToast.setVisibility(View.VISIBLE);
                        locationTextToast.setText(locationInfo);
                    }
                    // A custom-view Toast is built on the application context so that it can show
                    // the inflated result layout for a long duration.
                    Toast locationToast = new Toast(getApplicationContext());
                    locationToast.setDuration(Toast.LENGTH_LONG);
                    locationToast.setView(layout);
                    locationToast.show();
                } else {
                    // 定位失败
                    loadingLocationDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "当前位置获取失败",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
