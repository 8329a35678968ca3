package com.pelneno.yunce.app.siji.pay.wyinpay;

import android.app.Activity;
import android.webkit.WebView;

import com.pelneno.yunce.app.siji.webview.MyWebViewClient;

/** Keeps the online-bank cashier's pages in the payment screen's web view. */
public class PayWebViewClient extends MyWebViewClient {

	public PayWebViewClient(Activity activity, WebView webView) {
		super(activity);
	}
}
