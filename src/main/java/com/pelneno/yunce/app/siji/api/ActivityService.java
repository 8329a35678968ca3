/*
 * Wraps one backend call. queryList forwards the caller's parameter map and response handler to
 * HttpClientUtil's POST helper, aimed at the activity list endpoint.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 * 活动相关api
 */
public class ActivityService {
    /**
     * 查询活动列表
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void queryList(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // POST, not GET. The params map is passed on as given, and any result reaches the caller
        // only through the handler, since the method returns nothing.
        HttpClientUtil.http_post("http://api.freight.example/activity/query_list.action", params, yunCeAsyncHttpResponseHandler);
    }
}
