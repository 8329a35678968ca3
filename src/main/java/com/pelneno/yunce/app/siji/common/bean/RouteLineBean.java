/*
 * Reply for the saved route query; data holds the RouteLineItemBean entries that RouteLineAdpater
 * lists. The delete call returns the same type, and for that call only success and message are
 * read.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class RouteLineBean extends BaseBean {
    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 0
     * data : [{"status":"0","cTime":"2017-07-20 15:15:28","memberId":"785","id":"ff8080815d14e659015d14eb8d720000","endCode":"0100110000","endName":"地址BB","startCode":"0100130000","startName":"地址AA"},{"status":"0","cTime":"2017-07-27 14:40:19","memberId":"785","id":"ff8080815d4284cb015d42f1504f0010","endCode":"0100110000","endName":"北京市","startCode":"0100110000","startName":"北京市"}]
     */

    public ArrayList<RouteLineItemBean> data;
}
