package com.pelneno.yunce.app.siji.common.bean;

/**
 * A message. ID and id are separate fields, because JSON keys differ by case.
 */
public class MessageBean extends BaseBean {

    /**
     * success : true
     * areaId : 510000
     * areaName : 四川省
     * id : 1
     * title : 发货承诺
     * type : 3
     * receiverId : 1_1_uuid4mfjpc982mgm
     * content : "报单后17：00之后未出车，自动承担当日高速费。"
     * status : 1
     * statusTxt : 已读
     * extend : relatedId:112313
     * createTime : 2016-06-07 18:00:00
     */

    public String ID;
    public String id;
    public String title;
    public String type;
    public String receiverId;
    public String content;
    public String status;
    public String extend;
    public String createTime;

    /**
     * Order and quote ids linked to a message.
     */
    public class ContentId {
        public String orderId;
        public String orderNo;
        public String quoteId;
    }
}
