/*
 * Shows a page from the url intent extra in a WebView, with a title chosen by the title extra.
 * While a page loads, a loading dialog appears and the ImageView is shown in place of the WebView.
 * When loading ends, the dialog is closed and the two views swap back. Links are opened inside the
 * same WebView.
 */
package com.pelneno.yunce.app.siji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class ShowImageWebviewActivity extends BaseActivity{
	private WebView webview;
	private ImageView imageview;
	private LinearLayout back;
	private TextView title;
	/**
	 * At most one loading dialog exists, because showLoading closes any open one before creating
	 * another and hideLoading sets this field to null.
	 */
	private Dialog loaddialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_photo_webview);
		initView();
	}
		
	private void initView(){
		webview = (WebView) findViewById(R.id.webview);
		imageview = (ImageView) findViewById(R.id.images);
		back = (LinearLayout) findViewById(R.id.back_title);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.name_title);
		title.setText("合同详情");
		webview.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String titleKey = intent.getStringExtra("title");
		// Known title keys map to fixed titles; an unknown or empty key falls back to the
		// large-image title.
		if(!TextUtils.isEmpty(titleKey)){
			if(titleKey.equals("register")){//服务协议
				title.setText("运策物流（司机版）服务协议");
			}else if(titleKey.equals("money")){//定金计算规则
				title.setText("定金计算规则");
			}else if(titleKey.equals("service")){//服务协议
				title.setText("服务协议");
			}else if(titleKey.equals("pay")){//赔付条款
				title.setText("赔付条款");
			}else if(titleKey.equals("hetong")){//合同详情
				title.setText("合同详情");
			}else{
				title.setText("大图");
			}
		}else{
			title.setText("大图");
		}
		// Nothing is loaded when the url extra is missing or empty.
		if(!TextUtils.isEmpty(url)){
			webview.loadUrl(url);
		}
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoading(" ");
				webview.setVisibility(View.GONE);
				imageview.setVisibility(View.VISIBLE);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoading();
				imageview.setVisibility(View.GONE);
				webview.setVisibility(View.VISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	/**
	 * The content text goes to the dialog from Utilty.createLoadingDialog. The null check always
	 * passes, because hideLoading has just cleared the field.
	 */
	private void showLoading(String content){
		hideLoading();
		if( loaddialog== null){
			loaddialog= Utilty.createLoadingDialog(this, content);
			loaddialog.show();
		}
	}
	
	private void hideLoading() {
		if(loaddialog != null){
			loaddialog.dismiss();
			loaddialog = null ;
		}
	}
	
	@Override
	protected void mOnClick(View view) {
		switch (view.getId()) {
			case R.id.back_title:
				customFinish();
				break;
		}
	}
}
