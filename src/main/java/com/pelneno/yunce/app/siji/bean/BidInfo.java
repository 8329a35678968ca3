package com.pelneno.yunce.app.siji.bean;

import java.io.Serializable;
import java.util.Date;

/** A driver's bid on a cargo order: the price offered and when. */
public class BidInfo implements Serializable {

    private String price;
    private Date addTime;

    public String getPrice() {
        return price;
    }

    public Date getAddTime() {
        return addTime;
    }
}
