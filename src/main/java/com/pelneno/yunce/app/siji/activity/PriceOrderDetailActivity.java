/*
 * Shows one freight order's details to a driver in one of three modes, chosen by the "detail"
 * intent extra: packertdetail, pricedetail, or any other value (the order/tracking view). initview
 * picks the mode, records it in type and the intent id in sid, and fires the matching fetch;
 * onResume repeats that fetch with the same type and sid. Each fetch callback fills the shared
 * text views and stores values that mOnClick reads later, such as the order's car type and length,
 * the contract file URL, the unload photo URLs and the tracking ids. The set_prce button runs the
 * car check and mismatch dialog in packert mode, or opens CheckMyselfActivity in price mode; when
 * the "stop" extra is given it opens the contract instead.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.common.bean.PackertDataBean;
import com.pelneno.yunce.app.siji.common.net.listener.OnHttpRequestListener;
import com.pelneno.yunce.app.siji.common.views.CircularImage;
import com.pelneno.yunce.app.siji.common.views.DeleteDialog;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;

/**
 * Extends BaseActivity; toast, imageLoader, customFinish and the mOnClick click hook are inherited
 * from it, and every view registered with setOnClickListener(this) is routed to mOnClick below.
 */
public class PriceOrderDetailActivity extends BaseActivity {
    private TextView title;
    private LinearLayout toback;
    private TextView menu;
    private TextView load;
    private TextView checkagreement;
    private LinearLayout mobilecompany;
    private CircularImage mOpenPhotoOne;
    private CircularImage mOpenPhototwo;
    private CircularImage mOpenPhotoThree;
    private TextView needcar;
    private TextView myprice;
    private TextView deadprice;
    /**
     * url holds the contract file from the tracking detail and is read by both contract buttons;
     * url1, url2 and url3 hold the first unload photo of each kind for the full-screen viewer.
     */
    private String url, url1, url2, url3;
    private TextView promote;
    private TextView intotext;

    private TextView loadtext;

    private TextView intotime;

    private TextView loadtime;

    private TextView require;

    private TextView extra;
    private LinearLayout bottom;
    private TextView setprce;
    /**
     * Order id taken from the fetched detail rather than from the intent; it is what
     * CommitPriceActivity receives.
     */
    private String packertid;
    /**
     * 1 = packertdetail, 2 = pricedetail, 3 = any other detail value; stays -1 when no detail
     * extra is given, and onResume treats -1 like 3.
     */
    private int type = -1;
    /**
     * The intent id, kept so onResume can repeat the same request.
     */
    private String sid;
    private TextView check;
    private LinearLayout headerlayout;
    private TextView packertname;
    private TextView packertin;
    private TextView weight;
    private TextView volume;
    /**
     * Order car type and length, set only by the packert detail request and compared with the
     * driver's saved car in commitprice; they stay null in the other modes.
     */
    private String cartype;
    private String carlong;
    /**
     * Created lazily on the first mismatch and reused afterwards, with its title and buttons
     * rebuilt each time.
     */
    private DeleteDialog mismatchDialog = null;
    private String uploadid;
    /**
     * Raw "stop" extra; set_prce opens the contract only when it equals "stop" exactly.
     */
    private String stop;
    private RelativeLayout btn;
    private String trackingId;
    private String trackingNumber;
    /**
     * Set to "haveprice" only when the pricedetail intent carries a non-empty haveprice extra; the
     * caStatus check in requestpricedetail reads it.
     */
    private String fromprice;
    /**
     * headerlayout1 and headerlayout are both looked up by R.id.header_promote, so they are the
     * same view; headerlayout2 is the R.id.header_layout block that tracking mode hides when there
     * are no unload photos.
     */
    private LinearLayout headerlayout1;
    private LinearLayout headerlayout2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.price_detail_activity);
        initview();
    }
    private LinearLayout price;
    private LinearLayout backgroun;
    /**
     * Binds the views, picks the mode from the intent and starts the first fetch.
     */
    private void initview() {
        headerlayout2=(LinearLayout)findViewById(R.id.header_layout);
        title = (TextView) findViewById(R.id.name_title);
        Intent intent = getIntent();
        setprce = (TextView) findViewById(R.id.set_prce);
        setprce.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.two);
        backgroun = (LinearLayout) findViewById(R.id.bb);
        needcar = (TextView) findViewById(R.id.need_car);
        myprice = (TextView) findViewById(R.id.my_price);
        deadprice = (TextView) findViewById(R.id.dead_price_with);
        promote = (TextView) findViewById(R.id.promote_message);
        checkagreement = (TextView) findViewById(R.id.review_agreement);
        checkagreement.setOnClickListener(this);
        price = (LinearLayout) findViewById(R.id.price);
        headerlayout = (LinearLayout) findViewById(R.id.header_promote);
        check = (TextView) findViewById(R.id.click_full);
        headerlayout1 = (LinearLayout) findViewById(R.id.header_promote);
        btn=(RelativeLayout)findViewById(R.id.bottom);
        backgroun.setBackgroundColor(getResources().getColor(R.color.whilte));
        // Nothing is fetched and type stays -1 when the intent or its detail extra is missing or
        // empty.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("detail"))) {
            // Packert mode hides the prompt header and the price block; the header is made
            // clickable here only, so the "complete basic info" prompt that request may show later
            // opens EditBaseInfoActivity.
            if (intent.getStringExtra("detail").equals("packertdetail")) {
                String id = intent.getStringExtra("id");
                headerlayout1.setVisibility(View.GONE);
                headerlayout2.setVisibility(View.GONE);
                title.setText(R.string.packert_detail);
                headerlayout.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                type = 1;
                setprce.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                headerlayout.setOnClickListener(this);
                request(id);
                sid = id;
            } else if(intent.getStringExtra("detail").equals("pricedetail")){
                headerlayout.setVisibility(View.GONE);
                title.setText(R.string.price_detail);
                setprce.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                setprce.setText(R.string.check);
                if(!TextUtils.isEmpty(intent.getStringExtra("haveprice"))){
                    setprce.setVisibility(View.VISIBLE);
                    fromprice="haveprice";
                }
                price.setVisibility(View.VISIBLE);
                headerlayout2.setVisibility(View.GONE);
                String id = intent.getStringExtra("id");
                requestpricedetail(id);
                type = 2;
                sid = id;
            } else {
                headerlayout.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                title.setText(R.string.order_detail);
                bottom.setVisibility(View.VISIBLE);
                setprce.setVisibility(View.GONE);
                String id = intent.getStringExtra("id");
                sid = id;
                gettrackdetail(id);
                type = 3;

            }
        }
        // Applied after the mode branch, so it overrides set_prce's visibility and label; in modes
        // 1 and 2 the later fetch callback resets set_prce visibility from quoteOpStatus, while
        // gettrackdetail never touches set_prce, so in tracking mode it stays shown.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("stop"))) {
            setprce.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
            stop = intent.getStringExtra("stop");
            setprce.setText("查看合同");
        }

        mobilecompany = (LinearLayout) findViewById(R.id.click_menu);
        mobilecompany.setOnClickListener(this);
        toback = (LinearLayout) findViewById(R.id.back_title);
        toback.setOnClickListener(this);
        load = (TextView) findViewById(R.id.load_packert);
        load.setOnClickListener(this);
        menu = (TextView) findViewById(R.id.menu_text);
        menu.setText(R.string.contract_peole);
        menu.setVisibility(View.VISIBLE);
        mOpenPhotoOne = (CircularImage) findViewById(R.id.photo_one);
        mOpenPhototwo = (CircularImage) findViewById(R.id.photo_two);
        mOpenPhotoThree = (CircularImage) findViewById(R.id.photo_three);
        mOpenPhotoOne.setOnClickListener(this);
        mOpenPhototwo.setOnClickListener(this);
        mOpenPhotoThree.setOnClickListener(this);
        intotext = (TextView) findViewById(R.id.into_adress_new);
        loadtext = (TextView) findViewById(R.id.load_adress_new);
        intotime = (TextView) findViewById(R.id.into_packert_time);
        loadtime = (TextView) findViewById(R.id.arrive_time);
        require = (TextView) findViewById(R.id.back_require);
        extra = (TextView) findViewById(R.id.extra_ask);
        packertname = (TextView) findViewById(R.id.packert_name);
        packertin = (TextView) findViewById(R.id.packert_in);
        weight = (TextView) findViewById(R.id.packert_weight);
        volume = (TextView) findViewById(R.id.packert_volume);


    }


    /**
     * onResume also runs right after onCreate, so the first display sends the initview request a
     * second time; each later return to this screen fetches the detail again and rewrites the
     * views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == 1) {
            request(sid);
        } else if (type == 2) {
            requestpricedetail(sid);
        } else {
            gettrackdetail(sid);
        }
    }

    /**
     * Fetches the order as a quotable packert. Only a response whose success field is the string
     * "true" and whose data is non-null is used; other responses are ignored without a message,
     * and empty fields leave the previous text in place.
     */
    private void request(String id) {
        RequestData.getInstance().getpackertdetail(this, id, new OnHttpRequestListener<PackertDataBean>() {
            @Override
            public void onResult(int status, String text, PackertDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
                    if (bean.data != null) {
                        if (!TextUtils.isEmpty(bean.data.carTypeName) && !TextUtils.isEmpty(bean.data.carLongName)) {
                            // The combined text needs both parts, e.g. carTypeName "Box" and
                            // carLongName "9.6" give "Box,9.6米".
                            needcar.setText(bean.data.carTypeName + "," + bean.data.carLongName + "米");
                            cartype = bean.data.carTypeName;
                            carlong = bean.data.carLongName;
                        }
                        // carTypeStr replaces the displayed text, but cartype and carlong still
                        // come from the separate name fields for the car check.
                        if (!TextUtils.isEmpty(bean.data.carTypeStr)) {
                            needcar.setText(bean.data.carTypeStr);
                        }
                        // A value other than "true" shows the prompt header with its fixed texts;
                        // a missing flag leaves the header as initview set it.
                        if (!TextUtils.isEmpty(bean.data.perfectInfoFlag)) {
                            if (bean.data.perfectInfoFlag.equals("true")) {
                                headerlayout1.setVisibility(View.GONE);
                            } else {
                                headerlayout1.setVisibility(View.VISIBLE);
                                promote.setText("您的基本信息不完善,请完善基本信息后再报价.");
                                check.setText("完善基本信息》");
                            }
                        }
                        packertid = bean.data.id;
                        // Only quoteOpStatus "1" shows the quote button and its bar; any other
                        // value or an absent one hides both, which also overrides the "stop"
                        // extra's visibility.
                        if(!TextUtils.isEmpty(bean.data.quoteOpStatus)){
                            if(bean.data.quoteOpStatus.equals("1")){
                                setprce.setVisibility(View.VISIBLE);
                                btn.setVisibility(View.VISIBLE);
                            }else{
                                setprce.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);
                            }
                        }else{
                            btn.setVisibility(View.GONE);
                            setprce.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(bean.data.allLoadAddrTxt)) {
                            intotext.setText(bean.data.allLoadAddrTxt);
                        }
                        if (!TextUtils.isEmpty(bean.data.allUnloadAddrTxt)) {
                            loadtext.setText(bean.data.allUnloadAddrTxt);
                        }
                        if (!TextUtils.isEmpty(bean.data.loadGoodsTimeStr)) {
                            intotime.setText(bean.data.loadGoodsTimeStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.unLoadGoodsTimeStr)) {
                            loadtime.setText(bean.data.unLoadGoodsTimeStr);
                        }
                        // Where two fields feed one view, the later check wins: needReceiptStr
                        // over isneedreceiptDesc, goodsName over goodsname.
                        if (!TextUtils.isEmpty(bean.data.isneedreceiptDesc)) {
                            require.setText(bean.data.isneedreceiptDesc);
                        }
                        if (!TextUtils.isEmpty(bean.data.needReceiptStr)) {
                            require.setText(bean.data.needReceiptStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.mark)) {
                            extra.setText(bean.data.mark);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsname)) {
                            packertname.setText(bean.data.goodsname);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsName)) {
                            packertname.setText(bean.data.goodsName);
                        }
                        if (!TextUtils.isEmpty(bean.data.packageTypeName)) {
                            packertin.setText(bean.data.packageTypeName);
                        }
                        if (!TextUtils.isEmpty(bean.data.weightStr)) {
                            weight.setText(bean.data.weightStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.isovervolumeDesc)) {
                            volume.setText(bean.data.isovervolumeDesc);
                        }
                    }

                }

            }
        });
    }
    /**
     * Fetches the detail of a quote the driver has already made. Unlike the other two fetches, a
     * failed response with a message is shown as a toast.
     */
    private void requestpricedetail(String id) {
        RequestData.getInstance().getpricedetail(this, id, new OnHttpRequestListener<PackertDataBean>() {
            @Override
            public void onResult(int status, String text, PackertDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
                    if (bean.data != null) {
                        if (!TextUtils.isEmpty(bean.data.carTypeName) && !TextUtils.isEmpty(bean.data.carLongName)) {
                            needcar.setText(bean.data.carTypeName + "," + bean.data.carLongName + "米");
                        }
                        if (!TextUtils.isEmpty(bean.data.allLoadAddrTxt)) {
                            intotext.setText(bean.data.allLoadAddrTxt);
                        }
                        if (!TextUtils.isEmpty(bean.data.allUnloadAddrTxt)) {
                            loadtext.setText(bean.data.allUnloadAddrTxt);
                        }
                        packertid = bean.data.id;
                        // First pass on set_prce: quoteOpStatus "1" shows it relabelled with the
                        // fixed text and shows the bar; the caStatus block that follows can still
                        // change both.
                        if(!TextUtils.isEmpty(bean.data.quoteOpStatus)){
                            if(bean.data.quoteOpStatus.equals("1")){
                                setprce.setVisibility(View.VISIBLE);
                                setprce.setText("去认证");
                                btn.setVisibility(View.VISIBLE);
                            }else{
                                setprce.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);
                            }
                        }else{
                            btn.setVisibility(View.GONE);
                            setprce.setVisibility(View.GONE);
                        }
                        // Decides the final state: caStatus "1" with fromprice "haveprice" shows
                        // both; caStatus "1" without it hides only the bar and leaves set_prce as
                        // quoteOpStatus set it; any other or missing caStatus hides both. E.g.
                        // quoteOpStatus "1", caStatus "1", no haveprice extra gives a visible
                        // set_prce with no bar.
                        if(!TextUtils.isEmpty(bean.data.caStatus)){
                            if(bean.data.caStatus.equals("1")){
                                if(!TextUtils.isEmpty(fromprice)&&fromprice.equals("haveprice")){
                                    setprce.setVisibility(View.VISIBLE);
                                    setprce.setText("去认证");
                                    btn.setVisibility(View.VISIBLE);
                                }else{
                                    btn.setVisibility(View.GONE);
                                }
                            }else{
                                setprce.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);
                            }
                        }else{
                            btn.setVisibility(View.GONE);
                            setprce.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(bean.data.loadGoodsTimeStr)) {
                            intotime.setText(bean.data.loadGoodsTimeStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.unLoadGoodsTimeStr)) {
                            loadtime.setText(bean.data.unLoadGoodsTimeStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.isneedreceiptDesc)) {
                            require.setText(bean.data.isneedreceiptDesc);
                        }
                        if (!TextUtils.isEmpty(bean.data.needReceiptStr)) {
                            require.setText(bean.data.needReceiptStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.mark)) {
                            extra.setText(bean.data.mark);
                        }
                        // dpContractRemark, when present, replaces mark in the extra-requirements
                        // view.
                        if (!TextUtils.isEmpty(bean.data.dpContractRemark)) {
                            extra.setText(bean.data.dpContractRemark);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsname)) {
                            packertname.setText(bean.data.goodsname);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsName)) {
                            packertname.setText(bean.data.goodsName);
                        }
                        if (!TextUtils.isEmpty(bean.data.packageTypeName)) {
                            packertin.setText(bean.data.packageTypeName);
                        }
                        if (!TextUtils.isEmpty(bean.data.weightStr)) {
                            weight.setText(bean.data.weightStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.isovervolumeDesc)) {
                            volume.setText(bean.data.isovervolumeDesc);
                        }
                        // Amounts are shown as received with the 元 suffix appended, e.g. "1200"
                        // becomes "1200元".
                        if (!TextUtils.isEmpty(bean.data.quotation)) {
                            myprice.setText(bean.data.quotation + "元");
                        }
                        if (!TextUtils.isEmpty(bean.data.extraFee)) {
                            deadprice.setText(bean.data.extraFee + "元");
                        }
                        // A tip message also reveals the prompt header, which this mode otherwise
                        // hides.
                        if (!TextUtils.isEmpty(bean.data.tipMsg)) {
                            promote.setText(bean.data.tipMsg);
                            headerlayout1.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(bean!=null&&!TextUtils.isEmpty(bean.message)){
                    toast.setText(bean.message);
                    toast.show();
                }

            }
        });
    }
    /**
     * Fetches the order in tracking mode and also stores what the buttons need: the contract URL,
     * the unload photo URLs, and the unload and tracking ids for LoadPackertActivity.
     */
    private void gettrackdetail(String id) {
        RequestData.getInstance().gettrackdetail(this, id, new OnHttpRequestListener<PackertDataBean>() {
            @Override
            public void onResult(int status, String text, PackertDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.success) && bean.success.equals("true")) {
                    if (bean.data != null) {
                        if (!TextUtils.isEmpty(bean.data.carTypeName) && !TextUtils.isEmpty(bean.data.carLongName)) {
                            needcar.setText(bean.data.carTypeName + "," + bean.data.carLongName + "米");
                        }
                        // The Str pair, when both parts are present, replaces the text built from
                        // the name pair.
                        if (!TextUtils.isEmpty(bean.data.carTypeStr) && !TextUtils.isEmpty(bean.data.carLongStr)) {
                            needcar.setText(bean.data.carTypeStr + "," + bean.data.carLongStr + "米");
                        }
                        if (!TextUtils.isEmpty(bean.data.allLoadAddrTxt)) {
                            intotext.setText(bean.data.allLoadAddrTxt);
                        }
                        if (!TextUtils.isEmpty(bean.data.allUnloadAddrTxt)) {
                            loadtext.setText(bean.data.allUnloadAddrTxt);
                        }
                        // The only place url is set, so in the other two modes both contract
                        // buttons show the "no contract" toast.
                        if (!TextUtils.isEmpty(bean.data.dpContractFile)) {
                            url = bean.data.dpContractFile;
                        }
                        // Each photo view shows the first entry of its list, and that same URL is
                        // saved for the viewer; empty lists leave the view and URL untouched.
                        if (bean.data.traceUnload != null) {

                            if(bean.data.traceUnload.carRealImagesStr != null&&bean.data.traceUnload.carRealImagesStr.size()>0){
                                imageLoader.displayImage(bean.data.traceUnload.carRealImagesStr.get(0), mOpenPhotoOne);
                                url1=bean.data.traceUnload.carRealImagesStr.get(0);
                            }
                            if(bean.data.traceUnload.receiptsRealStr != null&&bean.data.traceUnload.receiptsRealStr.size()>0){
                                imageLoader.displayImage(bean.data.traceUnload.receiptsRealStr.get(0), mOpenPhototwo);
                                url2=bean.data.traceUnload.receiptsRealStr.get(0);
                            }
                            if(bean.data.traceUnload.expressRealImgsStr != null&&bean.data.traceUnload.expressRealImgsStr.size()>0){
                                imageLoader.displayImage(bean.data.traceUnload.expressRealImgsStr.get(0), mOpenPhotoThree);
                                url3=bean.data.traceUnload.expressRealImgsStr.get(0);
                            }

                        }else{
                            // Without unload data the header_layout block is hidden.
                            headerlayout2.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(bean.data.loadGoodsTimeStr)) {
                            intotime.setText(bean.data.loadGoodsTimeStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.unLoadGoodsTimeStr)) {
                            loadtime.setText(bean.data.unLoadGoodsTimeStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.isneedreceiptDesc)) {
                            require.setText(bean.data.isneedreceiptDesc);
                        }
                        if (!TextUtils.isEmpty(bean.data.needReceiptStr)) {
                            require.setText(bean.data.needReceiptStr);
                        }

                        if (!TextUtils.isEmpty(bean.data.mark)) {
                            extra.setText(bean.data.mark);
                        }
                        if (!TextUtils.isEmpty(bean.data.dpContractRemark)) {
                            extra.setText(bean.data.dpContractRemark);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsname)) {
                            packertname.setText(bean.data.goodsname);
                        }
                        if (!TextUtils.isEmpty(bean.data.goodsName)) {
                            packertname.setText(bean.data.goodsName);
                        }

                        if (!TextUtils.isEmpty(bean.data.packageTypeName)) {
                            packertin.setText(bean.data.packageTypeName);
                        }
                        if (!TextUtils.isEmpty(bean.data.weightStr)) {
                            weight.setText(bean.data.weightStr);
                        }
                        if (!TextUtils.isEmpty(bean.data.isovervolumeDesc)) {
                            volume.setText(bean.data.isovervolumeDesc);
                        }
                        if (!TextUtils.isEmpty(bean.data.quotation)) {
                            myprice.setText(bean.data.quotation + "元");
                        }
                        if (!TextUtils.isEmpty(bean.data.extraFee)) {
                            deadprice.setText(bean.data.extraFee + "元");
                        }
                        // uploadid, trackingId and trackingNumber are passed on by the
                        // load_packert button, which adds each one only when it is set.
                        if(!TextUtils.isEmpty(bean.data.unloadId)){
                            uploadid=bean.data.unloadId;
                        }
                        // Unlike price mode, the tip text is set here without changing the
                        // header's visibility.
                        if (!TextUtils.isEmpty(bean.data.tipMsg)) {
                            promote.setText(bean.data.tipMsg);
                        }
                        if (!TextUtils.isEmpty(bean.data.trackingId)) {
                            trackingId=bean.data.trackingId;
                        }
                        if(!TextUtils.isEmpty(bean.data.trackingNumber)){
                            trackingNumber=bean.data.trackingNumber;
                        }
                    }
                }

            }
        });
    }

    /**
     * Dispatches every registered click by view id.
     */
    @Override
    protected void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                customFinish();
                break;
            case R.id.click_menu:
                // Passes the R.string.mobile_company text to Utilty.mobile.
                Utilty.mobile(PriceOrderDetailActivity.this, getResources().getString(R.string.mobile_company));
                break;
            // Each photo opens ImagePagerActivity with a one-element list under "image_urls"; a
            // tap before the photo URL is loaded does nothing.
            case R.id.photo_one:
                if (!TextUtils.isEmpty(url1)) {
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(url1);
                    intent.putStringArrayListExtra("image_urls", urls);
                    startActivity(intent);
                }
                break;
            case R.id.photo_two:
                if (!TextUtils.isEmpty(url2)) {
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(url2);
                    intent.putStringArrayListExtra("image_urls", urls);
                    startActivity(intent);
                }
                break;
            case R.id.photo_three:
                if (!TextUtils.isEmpty(url3)) {
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    ArrayList<String> urls = new ArrayList<String>();
                    urls.add(url3);
                    intent.putStringArrayListExtra("image_urls", urls);
                    startActivity(intent);
                }
                break;
            // The "stop" path and review_agreement below both open ShowImageWebviewActivity with
            // the contract URL and the fixed title "hetong", or toast when url is empty.
            case R.id.set_prce:
                if (!TextUtils.isEmpty(stop) && stop.equals("stop")) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(this, ShowImageWebviewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "hetong");
                        startActivity(intent);
                    } else {
                        toast.setText("没有合同");
                        toast.show();
                    }
                } else {
                    // Type 1 goes through the car check in commitprice. Type 2 opens
                    // CheckMyselfActivity with the driver's own id.
                    if (type == 1) {
                        commitprice();
                    } else if (type ==2){
                        Intent sure = new Intent(PriceOrderDetailActivity.this, CheckMyselfActivity.class);
                        sure.putExtra("id", PreferencesUtil.getString(this, "USER_ID", null));
                        startActivity(sure);
                    }
                }
                break;
            case R.id.review_agreement:
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, ShowImageWebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "hetong");
                    startActivity(intent);
                } else {
                    toast.setText("没有合同");
                    toast.show();
                }
                break;
            // Extras that were never set are left out, so LoadPackertActivity sees them as absent.
            case R.id.load_packert:
                Intent into = new Intent(this, LoadPackertActivity.class);
                if(!TextUtils.isEmpty(uploadid)){
                    into.putExtra("id",uploadid);
                }
                if(!TextUtils.isEmpty(trackingId)){
                    into.putExtra("trackingId",trackingId);
                }
                if(!TextUtils.isEmpty(trackingNumber)){
                    into.putExtra("trackingNumber",trackingNumber);
                }
                startActivity(into);
                // This screen closes once the load screen has been started.
                customFinish();
                break;
            // Only packert mode registers this listener, so in the other modes tapping the header
            // does nothing.
            case R.id.header_promote:
                Intent edit=new Intent(PriceOrderDetailActivity.this,EditBaseInfoActivity.class);
                startActivity(edit);
                break;
            default:
                break;
        }

    }

    /**
     * Checks the driver's saved car against the order before quoting. Nothing happens when either
     * saved value is empty, or before the detail has given the order's car type.
     */
    private void commitprice() {
        // Both saved car values must be non-empty and cartype must have been filled by the packert
        // request; otherwise nothing happens.
        if (!TextUtils.isEmpty(PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_TYPE_NAME", null))
                &&!TextUtils.isEmpty(PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_LONG_NAME", null))
                && cartype != null) {
            // A match needs the saved type name to be a substring of the order's type and the
            // saved length to equal the order's length exactly, e.g. saved "Box" and "9.6" match
            // an order of "Box,Flatbed" and "9.6", and the quote screen opens directly.
            if (cartype.contains(PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_TYPE_NAME", null))
                    && PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_LONG_NAME", null).equals(carlong)) {
                Intent sure = new Intent(PriceOrderDetailActivity.this, CommitPriceActivity.class);
                sure.putExtra("id", packertid);
                startActivity(sure);
            } else if (!cartype.contains(PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_TYPE_NAME", null))
                    && !PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_LONG_NAME", null).equals(carlong)) {
                //弹出dialog
                showDialog(1, packertid);
            } else if (!cartype.contains(PreferencesUtil.getString(PriceOrderDetailActivity.this, "CAR_TYPE_NAME", null))) {
                //弹出dialog
                showDialog(2, packertid);
            } else {
                //弹出dialog
                showDialog(3, packertid);

            }
        }

    }


    /**
     * The type parameter hides the field of the same name: 1, 2 and anything else pick the title
     * for both, type-only or length-only mismatch.
     */
    private void showDialog(int type, final String id) {
        if (mismatchDialog == null) {
            mismatchDialog = new DeleteDialog(this);
        }
        if (type == 1) {
            mismatchDialog.buildSetTitle("车型和车长不符合订单要求");
        } else if (type == 2) {
            mismatchDialog.buildSetTitle("车型不符合订单要求");
        } else {
            mismatchDialog.buildSetTitle("车长不符合订单要求");
        }
        mismatchDialog.buildSetContent("是否确定继续报价?");
        // Confirming still opens CommitPriceActivity with the order id, so a mismatch is a warning
        // and does not block the quote; each call replaces the previous listeners.
        mismatchDialog.buildOkActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sure = new Intent(PriceOrderDetailActivity.this, CommitPriceActivity.class);
                sure.putExtra("id", id);
                startActivity(sure);
                mismatchDialog.getDialog().dismiss();
            }
        });
        mismatchDialog.buildCancleActivity(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mismatchDialog.getDialog().dismiss();
            }
        });
        // Nothing is shown until all three builder calls above have run on the reused dialog.
        mismatchDialog.getDialog().show();
    }
}
