/*
 * Result of the driver information check: an overall status, the driver's card data, the audit
 * record, and the list of vehicles tied to the driver.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class CheckUserInfoBean {

    /**
     * status : 0
     * carFlowList : [{"gcxxz":"6c52ad73b90ba6b8df1f698b110d7eb4","memberId":"735","founder":"系统","id":"b119f88b23ea34a63cf3973344ba9580","cartype":"6","roadTransportCertificateImage":"3be89957d86de858877afef9f64cb218","cartype1":"14","carlong":"17"}]
     * driverFlow : {"memberId":"735","qualificationCertificateImage":"b58cB_72dbdd9d6f01171xwe","certificatepathverso":"b58cB_72dbdd9d6f01171xwe","licencepath":"b58cB_b697d99e7442ffbb3byx","certificatepathfront":"b58cB_2046aaea5627123a8aww","id":"7dfe81fcb7f74e7e83aa727ba8ec06ed"}
     * driverId : 7dfe81fcb7f74e7e83aa727ba8ec06ed
     * carDriverAudit : {"id":"4d3890374c554c1bb62218de806bd5b1","status":"5","memberId":735,"remark":"123"}
     * id : 4d3890374c554c1bb62218de806bd5b1
     */

    public String status;
    /**
     * Same card type that AddUserInfoBean uses for its driverFlow.
     */
    public UserInfoCardBean driverFlow;
    public String driverId;
    public StateBean carDriverAudit;
    public String id;
    /**
     * Holds every vehicle of the driver, while AddUserInfoBean carries a single carFlow.
     */
    public ArrayList<CarTypeListBean> carFlowList;


}
