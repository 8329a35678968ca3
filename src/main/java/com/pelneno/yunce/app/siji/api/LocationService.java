/*
 * Reports the device position and asks how often to report it. Both static methods POST the
 * caller's params via HttpClientUtil and return nothing, so callers read results in the handler.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

public class LocationService {
    /**
     * 保存位置信息
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void saveLoc(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Each call sends one location record exactly as the caller built it, with no batching or
        // retry here.
        HttpClientUtil.http_post("http://api.freight.example/location/log.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获得定位信息发送频率 
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getLocTimeInteval(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The endpoint ties the frequency to order status. The interval comes back in the handler,
        // and this class does not store it.
        HttpClientUtil.http_post("http://api.freight.example/location/get_loc_freq_by_order_status.action", params, yunCeAsyncHttpResponseHandler);
    }
}
