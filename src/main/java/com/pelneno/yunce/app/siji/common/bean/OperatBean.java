package com.pelneno.yunce.app.siji.common.bean;

/**
 * Client and device details; every field, version numbers included, is a string.
 */
public class OperatBean {
    /**
     * customerId : 31
     * operatingObject : SJD
     * clientVersion : 2.4.6
     * clientType : 0
     * mobileModel : MI 4LTE
     * mobileOperatingSystem : 4.4.4
     * mobileProducer : Xiaomi
     */

    public String customerId;
    public String operatingObject;
    public String clientVersion;
    public String clientType;
    public String mobileModel;
    public String mobileOperatingSystem;
    public String mobileProducer;
}
