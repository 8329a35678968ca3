/*
 * Lets the user share a fixed sample item to several social platforms through ShareSDK, and shows
 * a province-to-city picker read from a bundled JSON asset. onCreate initialises the SDK, then
 * initview wires the share buttons, builds the shared listener and the default share parameters,
 * and fills the picker. Each share method copies fields out of shareParams into platform-specific
 * parameters and attaches platformActionListener, whose callbacks send codes to handler so the
 * result appears as a toast. The picker reuses one adapter for two grids, swapping its data and
 * which grid is visible, with pos remembering the chosen province.
 */
package com.pelneno.yunce.app.siji.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.adpater.SelectAreaAdpater;
import com.pelneno.yunce.app.siji.common.bean.City;
import com.pelneno.yunce.app.siji.common.bean.Province;
import com.pelneno.yunce.app.siji.common.bean.ShareModel;
import com.pelneno.yunce.app.siji.utilty.AssetsUtils;
import com.pelneno.yunce.app.siji.utilty.LogUtils;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareOtherActivity extends BaseActivity {
    private TextView shareqq, shareweixin, sharefriend, sharekongjian, sharesina;
    /**
     * Default parameters built by initShareParams; every share method reads from it, so it has to
     * be set before any share button is tapped.
     */
    private Platform.ShareParams shareParams;
    private PlatformActionListener platformActionListener;

    private GridView gridview, cityview;
    private SelectAreaAdpater adpater;
    private ArrayList<String> firstList = new ArrayList<String>();
    /**
     * For each province at the same index in firstList, holds the list of its city names.
     */
    private ArrayList<ArrayList<String>> secondList = new ArrayList<ArrayList<String>>();
    /**
     * Only provinces with a non-empty areaId add an entry, so its indices can fall behind those of
     * firstList.
     */
    private ArrayList<String> firstcode = new ArrayList<String>();
    private ArrayList<ArrayList<String>> secondcode = new ArrayList<ArrayList<String>>();
    /**
     * Index of the province last tapped in the province grid; the city grid's click handler uses
     * it to look up both names.
     */
    private int pos;
    private boolean isSinaShowContent;//是否包含微博正文

    private PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    /**
     * Creates the one listener shared by every platform. Each callback only posts a code to
     * handler: -1 for an error, 0 for completion, 1 for a cancel.
     */
    private void setPlatformActionListener() {
        platformActionListener = new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int errorType, Throwable throwable) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onComplete(Platform platform, int errorType, HashMap<String, Object> result) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onCancel(Platform platform, int errorType) {
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**
     * Built on the thread that constructs the activity, so the toasts for share SDK callbacks are
     * shown on that thread; codes other than -1, 0 and 1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    toast.setText(R.string.share_fail);
                    toast.show();
                    break;
                case 0:
                    toast.setText(R.string.share_complete);
                    toast.show();
                    break;
                case 1:
                    toast.setText(R.string.share_to_cancle);
                    toast.show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds shareParams from the model and does nothing when the model is null. An image URL that
     * is null, empty, the text "null" or not starting with http also gets the bundled icon bitmap
     * as image data. The sample URL from initdata does not start with http, so the icon is used.
     */
    private void initShareParams(ShareModel model) {
        if (model != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(1);
            sp.setShareType(4);
            sp.setTitle(model.getTitle());
            sp.setText(model.getText());
            sp.setUrl(model.getUrl());
            sp.setImageUrl(model.getImageUrl());
            String sUrl = model.getUrl();
            String sImageUrl = model.getImageUrl();
            LogUtils.LOGD("shareotheractivity", "//////分享图片资源ImageUrl：" + "\"" + sImageUrl + "\"" + "\r\n"
                    + "分享网页资源Url：" + sUrl);
            if (sImageUrl == null || sImageUrl.length() == 0 || sImageUrl.equals("null") || !sImageUrl.startsWith("http")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_user_current);
                sp.setImageData(bitmap);
            } else {
                sp.setImageUrl(sImageUrl);
            }
            shareParams = sp;
            isSinaShowContent = model.getSinaContentIsShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_share);
        initview();
    }

    private void initview() {
        shareqq = (TextView) findViewById(R.id.share_qq);
        shareweixin = (TextView) findViewById(R.id.share_weixin);
        sharekongjian = (TextView) findViewById(R.id.share_qqkongjian);
        sharefriend = (TextView) findViewById(R.id.share_friend);
        sharesina = (TextView) findViewById(R.id.share_sina);
        shareqq.setOnClickListener(this);
        shareweixin.setOnClickListener(this);
        sharefriend.setOnClickListener(this);
        sharekongjian.setOnClickListener(this);
        sharesina.setOnClickListener(this);
        // Set before initdata runs, so the flag that initShareParams copies from the model
        // overrides this false.
        isSinaShowContent = false;

        adpater = new SelectAreaAdpater(this);
        gridview = (GridView) findViewById(R.id.areagridview);
        gridview.setAdapter(adpater);
        cityview = (GridView) findViewById(R.id.citygridview);
        cityview.setAdapter(adpater);
        initdata();
        // Order matters: initdata builds shareParams and the listener that the share buttons need,
        // and testcity relies on the adapter and both grids set up just above.
        testcity();
    }

    /**
     * Creates the shared listener first, then feeds fixed sample text, title, link and image URL
     * into initShareParams.
     */
    private void initdata() {
        setPlatformActionListener();
        ShareModel model = new ShareModel();
        model.setText("hhh");
        model.setTitle("hh");
        model.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.android.umktshop");
        model.setImageUrl("www.baidu.com");
        model.setSinaContentIsShow(true);
        initShareParams(model);
    }

    @Override
    protected void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.share_qq:
                shareqq();
                break;
            case R.id.share_weixin:
                shareweixin("Wechat");
                break;
            case R.id.share_qqkongjian:
                shareqzone();
                break;
            case R.id.share_friend:
                shareweixin("WechatMoments");
                break;
            case R.id.share_sina:
                sina(isSinaShowContent);
                break;
        }
    }

    /**
     * Builds fresh QQ parameters from shareParams, using its URL as both the title link and the
     * site link, and its title as the site name.
     */
    private void shareqq() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());

        Platform qq = ShareSDK.getPlatform(this, "QQ");
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * Both WeChat targets first check that the WeChat package is installed, and show a toast
     * instead of sharing if it is not. The listener is attached only when one exists, and
     * shareParams is passed on unchanged.
     */
    private void shareweixin(String platformName) {
        if ((platformName.equals("Wechat") || platformName.equals("WechatMoments"))
                && !Utilty.isAvilible(this, "com.tencent.mm")) {
            toast.setText(R.string.no_install_weixin);
            toast.show();
            return;
        }
        Platform plat = ShareSDK.getPlatform(this, platformName);
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        plat.share(shareParams);
    }

    private void sina(boolean isshowcontent) {
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        String shareText = "";
        // Without body text the post is the title plus the URL; with it, the title, a full stop,
        // the text and the URL. For the sample this gives "hh" + "。" + "hhh" + url.
        if (!isshowcontent) {
            shareText = shareParams.getTitle()
                    + shareParams.getUrl();
        } else {
            shareText = shareParams.getTitle() +
                    "。" + shareParams.getText() + shareParams.getUrl();
        }
        sp.setText(shareText);
        String sImageUrl = shareParams.getImageUrl();
        // The image is attached only when the URL looks like an http address; otherwise the post
        // goes out with no image URL.
        if (sImageUrl != null && sImageUrl.length() != 0 && !sImageUrl.equals("null") && sImageUrl.startsWith("http")) {
            sp.setImageUrl(shareParams.getImageUrl());
        }

        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        sp.setImagePath("");
        Platform sina = ShareSDK.getPlatform(this, "SinaWeibo");
        sina.setPlatformActionListener(platformActionListener);
        if (sina != null) {
            // A valid stored account turns on single sign-on; otherwise the old account is removed
            // and authorisation starts before share is called.
            if (sina.isValid()) {
                sina.SSOSetting(true);
            } else {
                sina.removeAccount();
                sina.authorize();
            }
            sina.share(sp);
        }
    }

    /**
     * Copies the same fields as the QQ share except the comment, and always turns single sign-on
     * on.
     */
    private void shareqzone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.SSOSetting(true);
        qzone.share(sp);
    }

    /**
     * Reads city.json from assets and parses it into provinces, filling firstList and secondList
     * at matching indices, so secondList.get(i) lists the cities of firstList.get(i).
     */
    private void testcity() {
        ArrayList<Province> data = new ArrayList<Province>();
        String json = AssetsUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, Province.class));
        int provinceSize = data.size();
        for (int x = 0; x < provinceSize; x++) {
            Province pro = data.get(x);
            firstList.add(pro.areaName);
            if (!TextUtils.isEmpty(pro.areaId)) {
                firstcode.add(pro.areaId);
            }
            ArrayList<City> cities = pro.cities;
            ArrayList<String> xCities = new ArrayList<String>();
            ArrayList<String> code = new ArrayList<>();
            ArrayList<String> citycode = new ArrayList<>();
            int citySize = cities.size();
            for (int y = 0; y < citySize; y++) {
                City cit = cities.get(y);
                xCities.add(cit.areaName);
                code.add(cit.areaId);
            }
            secondcode.add(code);
            secondList.add(xCities);
        }
        // The adapter is emptied before the province names go in, so it never mixes provinces with
        // earlier data.
        if (adpater != null && adpater.getDatas() != null && adpater.getDatas().size() > 0) {
            adpater.clearDatas();
        }
        adpater.addDatas(firstList);
        adpater.notifyDataSetChanged();
        gridview.setVisibility(View.VISIBLE);
        cityview.setVisibility(View.GONE);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping a province swaps the shared adapter's contents for that province's
                // cities and shows the city grid in place of the province grid.
                if (adpater != null && adpater.getDatas() != null && adpater.getDatas().size() > 0) {
                    adpater.clearDatas();
                }
                pos = position;
                adpater.addDatas(secondList.get(position));
                adpater.notifyDataSetChanged();
                cityview.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            }
        });
        cityview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Joins the province and city names with two spaces; for province 2 and then city
                // 0 this is firstList.get(2) + "  " + secondList.get(2).get(0).
                toast.setText(firstList.get(pos) + "  "
                        + secondList.get(pos).get(position));
                toast.show();
            }
        });
    }
}
