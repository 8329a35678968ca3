package com.pelneno.yunce.app.siji.bean;

import java.util.Date;

/** One step an order went through. */
public class OrderLog {

    private String logInfo;
    private Date createTime;

    public String getLogInfo() {
        return logInfo;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
