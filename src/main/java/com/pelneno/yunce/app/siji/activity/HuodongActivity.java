/*
 * Shows an activity web page titled from the intent. It appends the user id and activity id to the
 * given URL, enables JavaScript and loads it in a WebView. Back first steps through the page
 * history, and the title-bar back image closes the screen.
 */
package com.pelneno.yunce.app.siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.util.HelpUtil;
import com.pelneno.yunce.app.siji.util.URLParamsUtil;
import com.pelneno.yunce.app.siji.webview.MyWebChromeClient;
import com.pelneno.yunce.app.siji.webview.MyWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class HuodongActivity extends BaseLoginActivity {

	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong);
		Intent intent = getIntent();
		String actURL = intent.getStringExtra("actURL");
		// Defaults to 0 when the intent carries no activity id.
		int actId = intent.getIntExtra("actId", 0);
		String actTitle = intent.getStringExtra("actTitle");
		TextView huodongTitle = (TextView) super.findViewById(R.id.huodong_title);
		huodongTitle.setText(actTitle);
		Map<String, Object> params = new HashMap<String, Object>();
		// Uses the userId field inherited from BaseLoginActivity.
		params.put("userId", userId);
		params.put("actId", actId);
		actURL = URLParamsUtil.makeURL(actURL, params);
		this.webView = (WebView) this.findViewById(R.id.huodong);
		WebSettings webSetting = webView.getSettings();
		webSetting.setUseWideViewPort(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Only goes back inside the page history; with no history it returns false so
					// the activity handles back normally.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
						webView.goBack();
						return true;
					}
				}
				return false;
			}
		});
		webView.loadUrl(actURL);
		webView.requestFocus();
		ImageView backBtn = (ImageView) this.findViewById(R.id.huodong_back_btn);
		// The click listener comes from HelpUtil.finish.
		backBtn.setOnClickListener(HelpUtil.finish(this));
	}
}
