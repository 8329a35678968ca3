/*
 * Holds two static wrappers that POST the caller's params, one to the bid quoting endpoint and one
 * to the cargo order endpoint, with replies delivered to the supplied handler.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 *货源信息
 */
public class CargoService {
    public static void quotedPrice(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Sends a price quote through the bid path, even though the method lives in the cargo
        // class.
        HttpClientUtil.http_post("http://api.freight.example/bid/quoted_price.action", params, yunCeAsyncHttpResponseHandler);
    }
    public static void getCargoOrder(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Same endpoint and verb as ChannelService.cargoDetails.
        HttpClientUtil.http_post("http://api.freight.example/cargo/get_cargo_order.action", params, yunCeAsyncHttpResponseHandler);
    }
}
