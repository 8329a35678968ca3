/*
 * One bean used for account requests: phone, passwords, code, source, paging fields, a push
 * binding, and a time difference held as a long.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class RegisterUserBean extends BaseBean {

    public String phone;
    public String id;
    public String newPass;
    public String code;
    public String pass;
    public String source;
    public String timestamp;
    public long timeDiff;
    public String rows;
    public String page;
    public String phoneVersion;
    public String type;
    public String account;
    public AppPushBind appPushBind;


}
