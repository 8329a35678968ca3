package com.pelneno.yunce.app.siji.common.bean;

/**
 * Every value, including appSize and versionCode, is held as a string.
 */
public class DownPictureBean extends BaseBean {

    /**
     * success : 100
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * imgSEQ : 112
     * appSize : 3
     * appUrl : xxxx
     * downUrl : mm
     */
    public String imgSEQ;
    public String appSize;
    public String appUrl;
    public String downUrl;
    public String versionCode;
}
