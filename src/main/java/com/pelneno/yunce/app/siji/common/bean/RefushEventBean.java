/*
 * Carries start and end province and city codes with a car length name and type, the same fields
 * as SearchEventBean but without being Serializable.
 */
package com.pelneno.yunce.app.siji.common.bean;

public class RefushEventBean {

    public String startProvinceCode;
    public String endProvinceCode;
    public String startCityCode;
    public String endCityCode;
    public String carLongName;
    public String cartype;
}
