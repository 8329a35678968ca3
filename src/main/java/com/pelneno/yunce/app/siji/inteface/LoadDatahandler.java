package com.pelneno.yunce.app.siji.inteface;

import android.widget.Toast;

import com.pelneno.yunce.app.siji.AppContext;
import com.pelneno.yunce.app.siji.bean.Result;

/**
 * What a screen does with the answer of an older-API call. onSuccess gets every answer that could be
 * read, whatever its type; onFailure runs when none could (no reply, an HTTP error, a body that is no
 * Result) and tells the user so. Callers override it to act as well (calling super) or instead.
 */
public abstract class LoadDatahandler {

    public abstract void onSuccess(Result result);

    public void onFailure() {
        Toast.makeText(AppContext.getInstance(), "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
