package com.pelneno.yunce.app.siji.common.bean;

/**
 * Shared response fields. success and returnCode are strings, so compare success with "true".
 */
public class BaseBean {
    /**
     * String success : true
     * String areaId : 140106
     * String areaName : 石岭区
     */
    public String success;
    public String areaId;
    public String areaName;
    /**
     * success : true
     * areaId : 640521
     * areaName : 同心县
     * message :
     * returnCode : 4
     */
    public String message;

    /**
     * success : true
     * areaId : 140106
     * areaName : 石岭区
     * message :
     * returnCode : 4
     */

    public String returnCode;
}
