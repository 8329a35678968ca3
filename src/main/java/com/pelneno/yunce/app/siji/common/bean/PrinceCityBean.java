package com.pelneno.yunce.app.siji.common.bean;

/**
 * Uses lower-case areacode and areaname, separate from BaseBean areaId and areaName.
 */
public class PrinceCityBean extends BaseBean {


    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * areacode : 11
     * areaname : 北京市
     */

    public String areacode;
    public String areaname;

}
