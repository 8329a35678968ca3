package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

/**
 * Paged messages in rows. In the sample, content and extend are JSON text held as plain strings.
 */
public class MessageDataBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * rows : [{"id":"ff8080815521169c0155212480b00006","type":"2","receiverId":"1145","content":"{\"remark\":\"不通过\"}","status":"1","extend":"{\"relatedId\":\"188\",\"remark\":\"不通过\"}","createTime":"2016-06-23 10:23:55"}]
     * ID : ff8080815521169c0155212480b00006
     * receiverId : 1145
     * extend : {"relatedId":"188","remark":"不通过"}
     * statusTxt : 未读
     * createTime : 2016-06-23 10:23:55
     */

    public ArrayList<MessageBean> rows;
}
