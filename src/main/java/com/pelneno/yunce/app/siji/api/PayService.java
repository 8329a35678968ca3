/*
 * Starts deposit payments through two channels, WeChat Pay and Alipay. Each static method POSTs
 * the caller's params to its own deposit endpoint via HttpClientUtil and returns the server reply
 * only through the handler.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

/**
 * 支付相关api
 */
public class PayService {
    /**
     * 微信支付保证金
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void wxinPayDeposit(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // WeChat Pay path; whatever the client does with the reply is left to the handler.
        HttpClientUtil.http_post("http://api.freight.example/pay/wxpay/secure_pay_deposit.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 支付宝支付保证金
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void aliPayDeposit(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Alipay counterpart of wxinPayDeposit, differing only in the endpoint.
        HttpClientUtil.http_post("http://api.freight.example/pay/alipay/secure_pay_deposit.action", params, yunCeAsyncHttpResponseHandler);
    }
}
