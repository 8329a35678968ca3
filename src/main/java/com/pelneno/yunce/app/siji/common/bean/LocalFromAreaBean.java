package com.pelneno.yunce.app.siji.common.bean;

/*
 *@Description 查询历史地址
 **/

public class LocalFromAreaBean extends BaseBean {


    /**
     * success : true
     * areaId : 110000
     * areaName : 北京市
     * citycode : 1102031001
     * city : 为1_1_uuid4luj81h8y8fg_北京市
     * belong : 1_1_uuid4luj81h8y8fg
     */

    public String citycode;
    /**
     * Shown in SelectHisttoryAreaAdpater cut to three characters.
     */
    public String city;
    public String belong;
}
