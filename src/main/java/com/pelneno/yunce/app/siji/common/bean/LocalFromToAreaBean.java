package com.pelneno.yunce.app.siji.common.bean;

/**
 * Start and end of a route; startcity and endcity are shown by SelectFullAreaAdpater.
 */
public class LocalFromToAreaBean extends BaseBean {
    /**
     * success : true
     * areaId : 510000
     * areaName : 四川省
     * startcitycode : 510522002007
     * startcity : 合江县尧坝
     * endcitycode : 510522002007
     * endcity : 合江县尧坝
     * findex : 3
     */

    public String startcitycode;
    public String startcity;
    public String endcitycode;
    public String endcity;
    public String findex;
    public String eindex;
}
