/*
 * Provides cargo search and cargo detail lookups. Each static method posts the caller's parameter
 * map to a fixed endpoint through HttpClientUtil and leaves reading the reply to the passed
 * handler.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

public class ChannelService {

    /**
     *根据关键字查询货源
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void searchGoods(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The keyword and any filters must already be in params, because nothing is added or
        // checked here.
        HttpClientUtil.http_post("http://api.freight.example/search_log/search_cargo.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获取货源详情
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void cargoDetails(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Shares its endpoint with CargoService.getCargoOrder, so a change to that address has to
        // be made in both places.
        HttpClientUtil.http_post("http://api.freight.example/cargo/get_cargo_order.action", params, yunCeAsyncHttpResponseHandler);
    }
}
