package com.pelneno.yunce.app.siji.common.bean;

/**
 * Response whose data is a plain string, empty in the sample.
 */
public class MobileBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 0
     * data :
     */

    public String data;
}
