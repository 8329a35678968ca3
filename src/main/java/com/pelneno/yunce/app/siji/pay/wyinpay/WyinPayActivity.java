package com.pelneno.yunce.app.siji.pay.wyinpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.net.Uri;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.activity.BaseLoginActivity;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.URLParamsUtil;
import com.pelneno.yunce.app.siji.webview.MyWebChromeClient;

import java.util.HashMap;
import java.util.Map;

//网银收银台
public class WyinPayActivity extends BaseLoginActivity {

	private WebView webView = null;
	private Handler mHandler;
	final class DemoJavaScriptInterface {
		@JavascriptInterface
		public void clickOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "点击了", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wyinpay);

		String actURL = getIntent().getStringExtra("actURL");
		String orderId = getIntent().getStringExtra("orderId");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", "" + orderId);
		actURL = URLParamsUtil.makeURL(actURL, params);
		// The account goes in the POST body: an address is kept in history and logs.
		String account = new Uri.Builder()
				.appendQueryParameter("username", AppContext.getInstance().sharedPreference.getString("username", ""))
				.appendQueryParameter("password", AppContext.getInstance().sharedPreference.getString("passwordMd5", ""))
				.build().getEncodedQuery();
		
		webView = (WebView) findViewById(R.id.shouyin_web);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true); // 设置显示缩放按钮
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName("UTF-8");
		webView.addJavascriptInterface(new DemoJavaScriptInterface(), "payresult");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new PayWebViewClient(this,webView));
		webView.postUrl(actURL, account.getBytes());
		webView.requestFocus(); // 触摸焦点起作用

		ImageView backBtn = (ImageView) findViewById(R.id.shouyin_back_btn);
		backBtn.setOnClickListener(HelpUtil.finish(this));
		
		mHandler = new Handler();
	}

}
