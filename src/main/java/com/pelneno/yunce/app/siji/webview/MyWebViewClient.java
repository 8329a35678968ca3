package com.pelneno.yunce.app.siji.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelneno.yunce.app.siji.widget.LoadingDialog;

/** Opens the links of the screen's web page in the same view, with the loading dialog up while a page loads. */
public class MyWebViewClient extends WebViewClient {

	private final Activity activity;
	private LoadingDialog loading;

	public MyWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (loading == null && !activity.isFinishing()) {
			loading = new LoadingDialog(activity, "加载中...");
			loading.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
