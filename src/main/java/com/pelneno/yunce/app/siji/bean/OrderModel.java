package com.pelneno.yunce.app.siji.bean;

import java.util.List;

/**
 * The driver's current order. status: 0 deposit to pay, 6 payment being confirmed, 5 contract to agree,
 * 2/7/8 in transport, 3 waiting for the shipper to receive, 99 stopped, 999 deleted. id is the order's key,
 * orderId its number as shown; receiptUrl the uploaded receipt's path on the image hosts.
 */
public class OrderModel {

    private long id;
    private String orderId;
    private int status;
    private String price;
    private String earnestMoney;
    private String receiptUrl;
    private CargoOrder cargoOrder;
    private List<OrderLog> logList;

    public long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public CargoOrder getCargoOrder() {
        return cargoOrder;
    }

    public List<OrderLog> getLogList() {
        return logList;
    }
}
