/*
 * Wraps the order endpoints: order detail, the electronic transport contract, agreeing to that
 * contract, order counts by status, the current status, and marking transport complete. The first
 * five use GET, and only completeTransport uses POST, all through HttpClientUtil with the caller's
 * params map and handler. Nothing is validated or stored here, so the order id and every other
 * field come entirely from the caller.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 * 订单相关api
 */
public class OrderService {
    /**
     * 获取订单详情
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getOrder(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The detail reply goes to the handler without any local processing.
        HttpClientUtil.http_get("http://api.freight.example/order/get_order_detail.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获取运输电子合同
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getOrderContract(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Only fetches the contract, while agreeContract is the call that records agreement.
        HttpClientUtil.http_get("http://api.freight.example/order/contract.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 签代收/承运人协议
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void agreeContract(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Records agreement to the collection or carrier agreement through GET, the same verb as
        // the read calls around it.
        HttpClientUtil.http_get("http://api.freight.example/order/agree_contract.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获取不同状态订单数量
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getUnreadOrder(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Despite its name, this calls the order count endpoint, which returns counts of orders in
        // each status.
        HttpClientUtil.http_get("http://api.freight.example/order/get_order_count.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获取订单状态
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getOrderStatus(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Returns the current status of the order identified in params.
        HttpClientUtil.http_get("http://api.freight.example/order/get_order_status.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 已完成运输
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void completeTransport(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The only POST in this class; it goes to the receipt endpoint to mark transport as
        // finished.
        HttpClientUtil.http_post("http://api.freight.example/order/receipt.action", params, yunCeAsyncHttpResponseHandler);
    }

}
