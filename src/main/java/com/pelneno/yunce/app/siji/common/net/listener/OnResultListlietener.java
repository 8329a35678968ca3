/*
 * Callback receiving an integer result code, a message and a list fixed to BaseBean items.
 */
package com.pelneno.yunce.app.siji.common.net.listener;

import com.pelneno.yunce.app.siji.common.bean.BaseBean;

import java.util.ArrayList;

public interface OnResultListlietener {
    public void onResult(int resultCode, String message, ArrayList<BaseBean> data);
}
