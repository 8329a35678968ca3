/*
 * Carries one device's push binding: device and tag identifiers, phone maker, model and OS
 * version, app version, status and flag codes, two timestamps and the member id.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.Date;

public class AppPushBind {


    public Long id;
    public String deviceId;
    public String tag;
    public Long appConfigId;
    public String phoneManufacturer;
    public String phoneModel;
    public String phoneVersion;
    public Date createTime;
    public Date updateTime;
    public String appVersion;
    public int status;
    public int flag;
    public Integer memberId;

}
