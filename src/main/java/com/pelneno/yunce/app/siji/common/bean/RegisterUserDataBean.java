/*
 * Wraps the registration reply and returns a RegisterUserBean in data; in the sample only id and
 * source have values.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class RegisterUserDataBean extends BaseBean {

    /**
     * success : true
     * areaId :
     * areaName :
     * message :
     * returnCode : 4
     * data : {"id":"7145490c58e2490b8c10047f3cfb7849","timestamp":"","timeDiff":0,"rows":"","page":"","phoneVersion":"","type":"","source":"0","account":"","pass":"","appPushBind":null,"newPass":"","code":""}
     */

    public RegisterUserBean data;

}
