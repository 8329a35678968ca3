package com.pelneno.yunce.app.siji.common.bean;

/**
 * Response wrapping DownPictureBean under data.
 */
public class PictureUpdateBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * data : {"imgSEQ":"112","appSize":"3","appUrl":"xxxx","downUrl":"mm"}
     */

    public DownPictureBean data;

}
