/*
 * Callback pairing progress updates, given as total and current counts, with a final result
 * carrying one BaseBean.
 */
package com.pelneno.yunce.app.siji.common.net.listener;

import com.pelneno.yunce.app.siji.common.bean.BaseBean;

/**
 * 请求结果的回调
 */
public interface OnResultProgressListener {
    void onProgress(long count, long current);

    void onResult(int requestCode, String resultCode, BaseBean result);
}
