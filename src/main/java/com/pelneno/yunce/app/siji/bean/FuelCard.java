/*
 * Read-only holder of one fuel card: its number, password, amount as text, type and the time it
 * was added, with getters only.
 */
package com.pelneno.yunce.app.siji.bean;

import java.util.Date;

/** A fuel card the driver was given. type 1: PetroChina, else Sinopec. */
public class FuelCard {

    private String cardNumber;
    private String cardPassword;
    private String money;
    /**
     * Only the value 1 is treated specially; 0 or any other number counts as the second kind.
     */
    private int type;
    private Date addTime;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public Date getAddTime() {
        return addTime;
    }
}
