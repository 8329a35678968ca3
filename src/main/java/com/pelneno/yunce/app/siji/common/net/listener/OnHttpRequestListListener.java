/*
 * Callback through which a network request delivers a result code, a message and a typed list.
 */
package com.pelneno.yunce.app.siji.common.net.listener;

import java.util.ArrayList;

/**
 * 网络请求结果的回调，返回一个list
 *
 * @param <T>
 */
public interface OnHttpRequestListListener<T> {
    void onResult(int resultCode, String message, ArrayList<T> result);
}
