package com.pelneno.yunce.app.siji.common.bean;

/**
 * One route. id, startCode, endCode and memberId are sent back when it is deleted.
 */
public class RouteLineItemBean extends BaseBean {
    /**
     * status : 0
     * cTime : 2017-07-20 15:15:28
     * memberId : 785
     * id : ff8080815d14e659015d14eb8d720000
     * endCode : 0100110000
     * endName : 地址BB
     * startCode : 0100130000
     * startName : 地址AA
     */

    public String id;
    public String startCode;
    public String startName;
    public String endCode;
    public String endName;
    public String memberId;
    public String status;
    public String cTime;
}
