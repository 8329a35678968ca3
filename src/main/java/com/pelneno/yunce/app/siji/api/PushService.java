/*
 * Registers push bindings with the server using GET. Neither method takes a handler, so callers
 * never see the reply.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 * 推送相关api
 */
public class PushService {
    /**
     * 保存绑定关系
     * @param params
     */
    public static void pushBind(Map<String, String> params){
        // Uses the two-argument http_get overload, which takes no handler.
        HttpClientUtil.http_get("http://api.freight.example/push/save_bind.action", params);
    }
    /**
     * 绑定百度推送
     * @param params
     */
    public static void bindBaiduPush(Map<String, String> params){
        // Same no-handler pattern, this time for the Baidu push binding.
        HttpClientUtil.http_get("http://api.freight.example/push/bind_push.action", params);
    }
}
