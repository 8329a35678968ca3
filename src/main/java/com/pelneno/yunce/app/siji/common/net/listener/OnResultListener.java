/*
 * Callback receiving an integer request code, a result code held as a string, and one BaseBean.
 */
package com.pelneno.yunce.app.siji.common.net.listener;

import com.pelneno.yunce.app.siji.common.bean.BaseBean;

public interface OnResultListener {
    public void onResult(int requestCode, String resultCode, BaseBean data);
}
