/*
 * Saves a searched route by posting the caller's params through HttpClientUtil, with the reply
 * delivered to the given handler.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

public class RouteService {
    /**
     * 保存搜索线路
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void saveSearchRoute(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Nothing is kept locally; the route is sent to the server.
        HttpClientUtil.http_post("http://api.freight.example/route/saveSearchRoute.action", params, yunCeAsyncHttpResponseHandler);
    }
}
