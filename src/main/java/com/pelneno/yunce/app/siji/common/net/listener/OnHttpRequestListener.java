/*
 * Callback through which a network request delivers a result code, a message and one typed object.
 */
package com.pelneno.yunce.app.siji.common.net.listener;

/**
 * 网络请求结果的回调，返回一个实体类
 *
 * @param <T>
 */
public interface OnHttpRequestListener<T> {
    void onResult(int resultCode, String message, T result);
}
