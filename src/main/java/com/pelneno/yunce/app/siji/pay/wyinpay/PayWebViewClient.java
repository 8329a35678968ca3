package com.pelneno.yunce.app.siji.pay.wyinpay;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.pelneno.yunce.app.siji.webview.MyWebViewClient;

/**
 * Keeps the online-bank cashier's pages in the payment screen's web view. The cashier ends by sending the
 * browser to its return address (RETURN_PATH), paid or not: the payment screen then closes, and the order
 * screen below shows the order as the server has it.
 */
public class PayWebViewClient extends MyWebViewClient {

	public static final String RETURN_PATH = "/pay/wyinpay/return.action";

	private final Activity activity;
	private final WebView webView;

	public PayWebViewClient(Activity activity, WebView webView) {
		super(activity);
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (RETURN_PATH.equals(Uri.parse(url).getPath())) {
			webView.stopLoading();
			activity.finish();
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
