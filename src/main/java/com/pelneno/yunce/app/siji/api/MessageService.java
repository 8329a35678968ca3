/*
 * Covers the message center: listing message records, counting unread ones and changing read
 * status. Every method is a static POST through HttpClientUtil with the caller's params and
 * handler. Paging values, ids and status values must therefore be placed in params by the caller.
 */
package com.pelneno.yunce.app.siji.api;

import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.util.HttpClientUtil;

import java.util.Map;

public class MessageService {
    /**
     * 获得消息记录列表
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void messageRecList(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Returns the record list to the handler, with no paging defaults added.
        HttpClientUtil.http_post("http://api.freight.example/message/query_message_list.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 获取未读消息数量
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void getUnreadCount(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // The count arrives in the handler and nothing is cached, so it has to be requested again
        // to see a change.
        HttpClientUtil.http_post("http://api.freight.example/message/get_unread_messge_count.action", params, yunCeAsyncHttpResponseHandler);
    }
    /**
     * 改变未读状态
     * @param params
     * @param yunCeAsyncHttpResponseHandler
     */
    public static void changeStatus(Map<String, String> params, YunCeAsyncHttpResponseHandler yunCeAsyncHttpResponseHandler){
        // Changes read state on the server, which is what a later getUnreadCount reports.
        HttpClientUtil.http_post("http://api.freight.example/message/change_status.action", params, yunCeAsyncHttpResponseHandler);
    }
}
