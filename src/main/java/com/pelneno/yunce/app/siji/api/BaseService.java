/*
 * Fetches system configuration constants with one static helper, which hands the caller's params
 * and handler to HttpClientUtil's GET request.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

public class BaseService {
    /**
     * 获得系统常量
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getConfig(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Uses GET rather than POST, and the configuration reply is delivered to the handler.
        HttpClientUtil.http_get("http://api.freight.example/getConfig.action", params, yunCeAsyncHttpResponseHandler);
    }
}
