package com.pelneno.yunce.app.siji.inteface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.utilty.Utilty;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

import cz.msebera.android.httpclient.Header;

/**
 * The loopj handler of every older-API call: reads the reply as the given type (a Result of the
 * payload the caller expects; dates written "yyyy-MM-dd HH:mm:ss") and hands it to the
 * LoadDatahandler on the main thread. With showLoading, a screen shows the loading dialog while the
 * request runs.
 */
public class YunCeAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final Context context;
    private final boolean showLoading;
    private final Type type;
    private final LoadDatahandler handler;
    private Dialog loading;

    public YunCeAsyncHttpResponseHandler(Context context, boolean showLoading, Type type, LoadDatahandler handler) {
        this.context = context;
        this.showLoading = showLoading;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = Utilty.createLoadingDialog(context, "");
            loading.show();
        }
    }

    @Override
    public void onFinish() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Result result = null;
        try {
            if (responseBody != null) {
                result = GSON.fromJson(new String(responseBody, Charset.forName("UTF-8")), type);
            }
        } catch (RuntimeException notAResult) {
            result = null;
        }
        if (result == null) {
            handler.onFailure();
        } else {
            handler.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handler.onFailure();
    }
}
