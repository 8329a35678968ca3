/*
 * Turns each page alert into a non-cancelable app dialog; its one button confirms the JsResult,
 * which lets the waiting script go on.
 */
package com.pelneno.yunce.app.siji.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the web page's alerts as the app's dialogs. */
public class MyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				})
				.show();
		// True means this client handles the alert, so WebView shows none itself.
		return true;
	}
}
