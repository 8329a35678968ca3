package com.pelneno.yunce.app.siji.common.bean;

/**
 * Only remark is kept; a status key in the input has no field here.
 */
public class StateBean {

    /**
     * status : 5
     * remark : 不通过
     */

    public String remark;

}
