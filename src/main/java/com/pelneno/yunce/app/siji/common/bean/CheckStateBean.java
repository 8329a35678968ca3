package com.pelneno.yunce.app.siji.common.bean;

/**
 * Response whose data is a single status held as a string.
 */
public class CheckStateBean extends BaseBean {
    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * data : 1
     */

    public String data;
}
