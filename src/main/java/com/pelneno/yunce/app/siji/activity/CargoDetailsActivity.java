/*
 * Shows one cargo order's details and lets the driver submit a price bid for it. onCreate reads
 * the order id from the intent and either starts the detail request in initView or shows the
 * failure text on the loading overlay. A "success" response goes to valueView, which fills every
 * detail view, wires the bid and call buttons and finally hides the overlay. The bid views
 * (priceLayout, phoneBidBtn, valueMyPrice, valueAddPriceTime) are first looked up in valueView and
 * are updated again later by phoneBid's success callback, so phoneBid must only be reachable after
 * valueView has run; its only entry is the bid button listener that valueView sets.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.CargoService;
import com.pelneno.yunce.app.siji.api.ChannelService;
import com.pelneno.yunce.app.siji.bean.BidInfo;
import com.pelneno.yunce.app.siji.bean.CargoOrder;
import com.pelneno.yunce.app.siji.bean.LocationInfo;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.DateUtil;
import com.pelneno.yunce.app.siji.util.DistanceUtil;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.RegionUtil;
import com.pelneno.yunce.app.siji.util.SaveLocUtil;
import com.pelneno.yunce.app.siji.util.ValidationUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CargoDetailsActivity extends BaseLoginActivity {

    /**
     * Order id from the intent; 0 means none was given, and it is also sent again as an order id
     * when a bid is posted.
     */
    private Long cargoId = null;
    /**
     * Looked up in valueView and changed again by a successful bid, which is why these bid views
     * are fields rather than locals.
     */
    private Button phoneBidBtn = null;
    private RelativeLayout priceLayout = null;
    private TextView valueMyPrice;
    private TextView valueAddPriceTime;
    /**
     * Overlay shown while loading or on failure; it stays visible until valueView reaches its last
     * line.
     */
    private LinearLayout cargoLoadLayout;
    private ProgressBar cargoProgress;
    private TextView cargoText;
    private Button callOurBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cargo_detail);
        // getLongExtra falls back to 0 when the extra is missing, which sends the activity down
        // the failure branch below without any request.
        cargoId = getIntent().getLongExtra("cargoId", 0);
        cargoLoadLayout = (LinearLayout) super.findViewById(R.id.cargo_load_layout);
        cargoProgress = (ProgressBar) super.findViewById(R.id.cargo_progress);
        cargoText = (TextView) super.findViewById(R.id.cargo_text);
        // The Long is unboxed here; it was just assigned from a primitive, so it is never null at
        // this point.
        if (cargoId != 0) {
            cargoLoadLayout.setVisibility(View.VISIBLE);
            cargoProgress.setVisibility(View.VISIBLE);
            cargoText.setText("加载中");
            initView(cargoId);
        } else {
            cargoLoadLayout.setVisibility(View.VISIBLE);
            cargoProgress.setVisibility(View.GONE);
            cargoText.setText("加载失败");
        }
        //头部返回按钮
        ImageView backBtn = (ImageView) findViewById(R.id.cargo_detail_back_btn);
        backBtn.setOnClickListener(HelpUtil.finish(CargoDetailsActivity.this));
    }


    /**
     * 获取货源单详情，并显示到界面上
     */
    private void initView(long cargoId) {
        // Without an active network getActiveNetworkInfo returns null, and the request is skipped
        // in favour of a network error message on the overlay.
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(cargoId));
            // The TypeToken passes the full generic type Result<CargoOrder> to the response
            // handler, since a plain class literal would lose the CargoOrder parameter at runtime.
            ChannelService.cargoDetails(params,
                    new YunCeAsyncHttpResponseHandler(CargoDetailsActivity.this, false, new TypeToken<Result<CargoOrder>>() {
                    }.getType(), new LoadDatahandler() {
                        @Override
                        public void onFailure() {
                            // Keeps the overlay up but hides the spinner, so only the failure text
                            // remains.
                            cargoProgress.setVisibility(View.GONE);
                            cargoText.setText("加载失败");
                            cargoLoadLayout.setVisibility(View.VISIBLE);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(Result result) {
                            Result<CargoOrder> resultObj = result;
                            // Only a "success" type fills the view. Any other type shows the
                            // failure, as a failed request does.
                            if ("success".equals(resultObj.getType())) {
                                valueView(resultObj.getData());
                            } else {
                                onFailure();
                            }
                        }
                    }));
        } else {
            cargoProgress.setVisibility(View.GONE);
            cargoText.setText("网络异常，请检查您的网络连接！");
            cargoLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the detail screen from the loaded order; the overlay is hidden only on the last line,
     * so an exception anywhere above leaves the loading overlay covering the screen.
     */
    private void valueView(final CargoOrder cargoInfo) {
        priceLayout = (RelativeLayout) findViewById(R.id.price_layout);
        phoneBidBtn = (Button) findViewById(R.id.phone_bid_btn);
        valueMyPrice = (TextView) findViewById(R.id.value_my_price);
        valueAddPriceTime = (TextView) findViewById(R.id.value_add_price_time);
        // No bid info means no bid has been placed yet: the button stays enabled and opens the
        // price dialog, and the price block stays hidden; otherwise the button is disabled and the
        // existing price and its time are shown.
        if (cargoInfo.getBidInfo() == null) {
            phoneBidBtn.setEnabled(true);
            phoneBidBtn.setText("我要报价");
            priceLayout.setVisibility(View.GONE);
            phoneBidBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The order is captured as final so the listener can pass its id, car length
                    // and car requirement to the dialog when clicked.
                    phoneBid(CargoDetailsActivity.this, cargoInfo.getCargoId(), cargoInfo.getCarLength(), cargoInfo.getCarRequired());
                }
            });
        } else {
            phoneBidBtn.setEnabled(false);
            phoneBidBtn.setText("已报价");
            priceLayout.setVisibility(View.VISIBLE);

            valueMyPrice.setText("￥" + cargoInfo.getBidInfo().getPrice());
            valueAddPriceTime.setText(DateUtil.getDateStrForPeriod(cargoInfo.getBidInfo().getAddTime()));
        }

        // Groups thousands with no decimals, so 12345.6 is shown as "12,346".
        DecimalFormat f = new DecimalFormat("#,##0");
        // The stored device location may be absent, and the order may lack coordinates; either
        // case falls to the "unknown" text.
        LocationInfo locationInfo = new SaveLocUtil(CargoDetailsActivity.this, "_location_info").queryLocationInfo();
        if (locationInfo != null && cargoInfo.getLongitude() != null && cargoInfo.getLatitude() != null) {
            double juli = DistanceUtil.distance(cargoInfo.getLongitude(), cargoInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getLatitude());
            TextView my_distanceText = (TextView) findViewById(R.id.my_distance);
            // The distance is split at 1000: 1500 gives 1.5 > 1, rounded to 2 and shown with the
            // kilometre label, while 800 gives 0.8 and is shown as "800" metres; exactly 1000 is
            // not greater than 1 and is shown as "1,000" metres.
            my_distanceText.setText(juli / 1000 > 1 ? "离我约" + f.format(Math.round(juli / 1000)) + "公里" : "离我约" + f.format(juli) + "米");
        } else {
            TextView my_distanceText = (TextView) findViewById(R.id.my_distance);
            my_distanceText.setText("当前距离未知");
        }

        if (StringUtils.isNotEmpty(cargoInfo.getDistance())) {
            // The distance arrives as a string and Double.valueOf throws on text that is not a
            // number; values up to 1000 are shown as given, with the metre label.
            if (Double.valueOf(cargoInfo.getDistance()) > 1000) {
                TextView full_distanceText = (TextView) findViewById(R.id.full_distance);
                // Dividing by 100 and then by 10 gives kilometres: "2500" becomes 25, then 2.5,
                // and Math.round makes it 3.
                full_distanceText.setText("全程约" + f.format(Math.round(Double.valueOf(cargoInfo.getDistance()) / 100d / 10d)) + "公里");
            } else {
                TextView full_distanceText = (TextView) findViewById(R.id.full_distance);
                full_distanceText.setText("全程约" + cargoInfo.getDistance() + "米");
            }
        } else {
            TextView full_distanceText = (TextView) findViewById(R.id.full_distance);
            full_distanceText.setText("全程公里数未知");
        }


        TextView startTownText = (TextView) findViewById(R.id.value_area_start_town);
        TextView destinationTownText = (TextView) findViewById(R.id.value_area_end_town);

        TextView startProvinceText = (TextView) findViewById(R.id.value_area_start_province);
        startProvinceText.setText(RegionUtil.getProvinceName(cargoInfo.getStartProvince()));
        String startCity = RegionUtil.getCityName(cargoInfo.getStartCity());
        TextView startCityText = (TextView) findViewById(R.id.value_area_start_city);
        startCityText.setText(startCity);
        String startAddress = RegionUtil.getAddressDetail(cargoInfo.getStartProvince(),
                cargoInfo.getStartCity(), cargoInfo.getStartTown(), "/");
        // Takes the text after the last "/"; with no "/" lastIndexOf gives -1, so index 0 keeps
        // the whole string, and "a/b/c" gives index 4 and "c".
        int index1 = startAddress.lastIndexOf("/") + 1;
        String startTown = startAddress.substring(index1);
        // If the last address part is empty or is the same as the city name, a placeholder in the
        // paler colour is shown instead of a district.
        if (StringUtils.isNotEmpty(startTown) && !startCity.equals(startTown)) {
            startTownText.setText(startTown);
            startTownText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            startTownText.setText("暂无区位置");
            startTownText.setTextColor(Color.parseColor("#78bff0"));
        }


        TextView endProvinceText = (TextView) findViewById(R.id.value_area_end_province);
        endProvinceText.setText(RegionUtil.getProvinceName(cargoInfo.getDestinationProvince()));
        String endCity = RegionUtil.getCityName(cargoInfo.getDestinationCity());
        TextView endCityText = (TextView) findViewById(R.id.value_area_end_city);
        endCityText.setText(endCity);
        String endAddress = RegionUtil.getAddressDetail(cargoInfo.getDestinationProvince(),
                cargoInfo.getDestinationCity(), cargoInfo.getDestinationTown(), "/");
        // Same last-segment extraction as for the start address.
        int index2 = endAddress.lastIndexOf("/") + 1;
        String endTown = endAddress.substring(index2);

        if (StringUtils.isNotEmpty(endTown) && !endCity.equals(endTown)) {
            destinationTownText.setText(endTown);
            destinationTownText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            destinationTownText.setText("暂无区位置");
            destinationTownText.setTextColor(Color.parseColor("#78bff0"));
        }

        //cargo_info
        TextView cargoInfoText = (TextView) findViewById(R.id.value_cargo_info);
        cargoInfoText.setText(cargoInfo.getTitle());

        //货物 件数
        if (StringUtils.isNotEmpty(cargoInfo.getAmount())) {
            TextView cargoNumberText = (TextView) findViewById(R.id.value_cargo_number);
            cargoNumberText.setText(cargoInfo.getAmount());
        }
        if (StringUtils.isNotEmpty(cargoInfo.getVolume())) {
            TextView cargoTijiText = (TextView) findViewById(R.id.value_cargo_tiji);
            cargoTijiText.setText(cargoInfo.getVolume());
        } else {
            TextView cargoTijiText = (TextView) findViewById(R.id.value_cargo_tiji);
            cargoTijiText.setText("-");
        }

        //车类型
        if (StringUtils.isNotEmpty(cargoInfo.getCarLength())) {
            TextView carInfoText = (TextView) findViewById(R.id.value_car_info);
            carInfoText.setText(cargoInfo.getCarLength() + "米");
        } else {
            TextView carInfoText = (TextView) findViewById(R.id.value_car_info);
            carInfoText.setText("-");
        }

        if (StringUtils.isNotEmpty(cargoInfo.getCarRequired())) {
            // The requirement holds either one numeric code or several joined by "|"; each code is
            // mapped to its name through RegionUtil.
            if (cargoInfo.getCarRequired().contains("|")) {
                // "|" is escaped because split takes a regular expression, where a bare "|" is
                // alternation; "1|3" yields ["1", "3"], and Integer.valueOf throws on any part
                // that is not a number.
                String[] carRequiredReslut = cargoInfo.getCarRequired().split("\\|");
                String carRequired = "";
                for (int i = 0; i < carRequiredReslut.length; i++) {
                    carRequired += RegionUtil.getCarRequiredType(Integer.valueOf(carRequiredReslut[i]));
                    // Puts "/" between names but not after the last one, so two codes give
                    // "name1/name2".
                    if (i != carRequiredReslut.length - 1) {
                        carRequired += "/";
                    }
                }
                TextView carTypeText = (TextView) findViewById(R.id.value_car_type);
                carTypeText.setText(carRequired);
            } else {
                TextView carTypeText = (TextView) findViewById(R.id.value_car_type);
                carTypeText.setText(RegionUtil.getCarRequiredType(Integer.valueOf(cargoInfo.getCarRequired())));
            }
        } else {
            TextView carTypeText = (TextView) findViewById(R.id.value_car_type);
            carTypeText.setText("不限");
        }

        ImageView sibuchao = (ImageView) super.findViewById(R.id.sibuchao);
        ImageView chang = (ImageView) super.findViewById(R.id.chao_chang);
        ImageView width = (ImageView) super.findViewById(R.id.chao_width);
        ImageView height = (ImageView) super.findViewById(R.id.chao_height);
        ImageView weight = (ImageView) super.findViewById(R.id.chao_weight);

        // Any non-empty requirement hides the default icon and shows each icon whose keyword
        // appears as a substring; in this branch icons are never set to GONE, so icons without a
        // match keep their layout visibility.
        if (StringUtils.isNotEmpty(cargoInfo.getSpecialRequired())) {
            sibuchao.setVisibility(View.GONE);
            if (cargoInfo.getSpecialRequired().indexOf("超长") != -1) {
                chang.setVisibility(View.VISIBLE);
            }
            if (cargoInfo.getSpecialRequired().indexOf("超高") != -1) {
                height.setVisibility(View.VISIBLE);
            }
            if (cargoInfo.getSpecialRequired().indexOf("超宽") != -1) {
                width.setVisibility(View.VISIBLE);
            }
            if (cargoInfo.getSpecialRequired().indexOf("超重") != -1) {
                weight.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty requirement shows only the default icon and hides all four special icons.
            sibuchao.setVisibility(View.VISIBLE);
            chang.setVisibility(View.GONE);
            width.setVisibility(View.GONE);
            height.setVisibility(View.GONE);
            weight.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(cargoInfo.getStowage())) {
            ImageView peizai = (ImageView) findViewById(R.id.peizai_image);
            peizai.setVisibility(View.VISIBLE);
        } else {
            ImageView peizai = (ImageView) findViewById(R.id.peizai_image);
            peizai.setVisibility(View.GONE);
        }
        //报价倒计时
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH点");

        String loadEndendTimedateString = formatter.format(DateUtil.strToDate(cargoInfo.getLoadEndTime(), "yyyy-MM-dd HH:mm"));
        String unloadEndTimedateString = formatter.format(DateUtil.strToDate(cargoInfo.getUnloadEndTime(), "yyyy-MM-dd HH:mm"));

        TextView valueCargoCarBidEndTimeText = (TextView) findViewById(R.id.value_cargo_car_bidEndTime);
        valueCargoCarBidEndTimeText.setText(loadEndendTimedateString);
        TextView valueCargoCarAlsoTimeText = (TextView) findViewById(R.id.value_cargo_endTime);
        valueCargoCarAlsoTimeText.setText(unloadEndTimedateString + "前");
        // The countdown runs from the current device time to the load end time, so it is fixed
        // when the screen loads and does not update afterwards.
        String countdown = DateUtil.getTimeDifference(new Date(), DateUtil.strToDate(cargoInfo.getLoadEndTime(), "yyyy-MM-dd HH:mm"));
        TextView valueCargoCarCountdown = (TextView) findViewById(R.id.value_distance_countdown);
        valueCargoCarCountdown.setText("剩余" + countdown);

        LinearLayout valueCargoCarOtherInfoLayout = (LinearLayout) findViewById(R.id.value_cargo_car_otherInfo_layout);
        //其他
        TextView otherInfoSay = (TextView) findViewById(R.id.value_cargo_car_otherInfo);
        // The extra info block is hidden entirely when there is no text, rather than shown empty.
        if (StringUtils.isEmpty(cargoInfo.getOtherInfo())) {
            valueCargoCarOtherInfoLayout.setVisibility(View.GONE);
        } else {
            valueCargoCarOtherInfoLayout.setVisibility(View.VISIBLE);
            // The movement method lets long text scroll inside the TextView itself.
            otherInfoSay.setMovementMethod(ScrollingMovementMethod.getInstance());
            otherInfoSay.setText(cargoInfo.getOtherInfo());
        }
        //发货人头像
        ImageView cargoSenderHead = (ImageView) findViewById(R.id.cargo_sender_head);
        // The operator image path is appended to a fixed host prefix and loaded with the app-wide
        // avatar display options.
        ImageLoader.getInstance()
                .displayImage("http://cdn.cargo-app.example" + cargoInfo.getOperatorImage(), cargoSenderHead, AppContext.getInstance().userHeadOptions);
        //发货人姓名
        TextView cargoSenderUsername = (TextView) findViewById(R.id.cargo_sender_username);
        cargoSenderUsername.setText(cargoInfo.getOperatorName());
        //货源单发布时间
        TextView cargoAddTime = (TextView) findViewById(R.id.cargo_add_time);
        cargoAddTime.setText("发布于" + DateUtil.getDateStrForPeriod(cargoInfo.getAddTime()));
        callOurBtn = (Button) super.findViewById(R.id.call_our_Btn);
        callOurBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the customer service number; if starting that activity
                // throws, it tries a direct call intent instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + getResources().getString(R.string.customer_service_phone)));
                    startActivity(intent);
                }

            }
        });
        cargoLoadLayout.setVisibility(View.GONE);
    }


    /**
     * 电话报价
     */
    private void phoneBid(final Activity activity, final long cargoOrderId, final String carLength, final String carRequired) {
        // The dialog is shown before its window content is replaced, because an AlertDialog builds
        // its own content during show and would otherwise overwrite the custom layout.
        final AlertDialog dlgPrice = new AlertDialog.Builder(activity).create();
        dlgPrice.show();

        Window window = dlgPrice.getWindow();
        window.setContentView(R.layout.phone_bid_dialog);


        final EditText bidPice = (EditText) window.findViewById(R.id.bid_price);
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM by default, which keeps the soft
        // keyboard from opening for the EditText; clearing it allows typing the price.
        dlgPrice.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        bidPice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Forces the keyboard to open as soon as the price field takes focus.
                    dlgPrice.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        //取消按钮
        Button phoneBidNoBtn = (Button) window.findViewById(R.id.phone_bid_no);
        phoneBidNoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlgPrice.dismiss();
            }
        });


        Button phoneBidOkBtn = (Button) window.findViewById(R.id.phone_bid_yes);
        phoneBidOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String price = bidPice.getText().toString();
                // Empty or non-positive-integer input keeps the dialog open, shows a hint and
                // returns focus to the field, so nothing is sent.
                if (StringUtils.isEmpty(price) || !ValidationUtil.isPositiveInteger(price)) {
                    Toast.makeText(CargoDetailsActivity.this, "请输入正确的报价金额（整数）", Toast.LENGTH_SHORT).show();
                    bidPice.requestFocus();
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cargo_order_id", String.valueOf(cargoId));
                    params.put("price", price);
                    params.put("cargo_id", String.valueOf(cargoOrderId));
                    // Missing car length and car requirement are sent as empty strings, so both
                    // keys are always present in the request.
                    if (StringUtils.isNotEmpty(carLength)) {
                        params.put("car_length", carLength);
                    } else {
                        params.put("car_length", "");
                    }
                    if (StringUtils.isNotEmpty(carRequired)) {
                        params.put("car_required", carRequired);
                    } else {
                        params.put("car_required", "");
                    }
                    CargoService.quotedPrice(params, new YunCeAsyncHttpResponseHandler(CargoDetailsActivity.this, true, new TypeToken<Result<BidInfo>>() {
                    }.getType(), new LoadDatahandler() {
                        @Override
                        public void onFailure() {
                            Toast.makeText(CargoDetailsActivity.this, "报价失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(Result result) {
                            Result<BidInfo> resultObj = result;
                            // The server message is shown for every parsed response; the dialog
                            // and screen change only when the type is "success".
                            Toast.makeText(CargoDetailsActivity.this, resultObj.getMessage(), Toast.LENGTH_SHORT).show();
                            if ("success".equals(resultObj.getType())) {
                                dlgPrice.dismiss();
                                phoneBidBtn.setEnabled(false);
                                phoneBidBtn.setText("已报价");
                                priceLayout.setVisibility(View.VISIBLE);
                                // The shown price comes from the response data, not from the typed
                                // text, and the time is set to the "just now" label instead of
                                // being formatted.
                                valueMyPrice.setText("￥" + resultObj.getData().getPrice());
                                valueAddPriceTime.setText("刚刚");
                            }
                        }
                    }));
                }
            }
        });

        // Tapping outside does not close the dialog, so the cancel button or the back key must be
        // used.
        dlgPrice.setCanceledOnTouchOutside(false);
    }
}
