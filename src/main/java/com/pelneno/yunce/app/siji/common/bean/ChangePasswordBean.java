package com.pelneno.yunce.app.siji.common.bean;

/**
 * Password change response; data is typed as DownPictureBean.
 */
public class ChangePasswordBean extends BaseBean {
    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * data : OK
     */

    public DownPictureBean data;
}
