/*
 * Holds a status, the driver and record ids, the driver's card data and one vehicle's data.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class AddUserInfoBean {
    public String status;
    public String driverId;
    public UserInfoCardBean driverFlow;
    public CarTypeListBean carFlow;
    public String id;
}
