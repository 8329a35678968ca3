/*
 * Wraps two GET requests for the fuel card feature, one for address data and one for the card
 * list. Both hand the caller's params and handler straight to HttpClientUtil.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 * 油卡相关api
 */
public class FuelCardService {
    /**
     * 获得地址信息
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getAddress(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The address lookup sits under the fuel card path, and its result arrives only through
        // the handler.
        HttpClientUtil.http_get("http://api.freight.example/oilcard/get_address.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 查询加油卡列表
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void queryList(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Has the same name as ActivityService.queryList but a different endpoint and verb, so
        // calls need to be qualified by class.
        HttpClientUtil.http_get("http://api.freight.example/oilcard/get_oil_card_list.action", params, yunCeAsyncHttpResponseHandler);
    }
}
