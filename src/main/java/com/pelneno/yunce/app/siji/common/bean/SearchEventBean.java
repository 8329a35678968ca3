/*
 * Search filter made of start and end codes, car length and car type; because it is Serializable,
 * it can be put into a Bundle or an Intent extra.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.io.Serializable;

public class SearchEventBean implements Serializable {

    public String startProvinceCode;//起始城市code
    public String endProvinceCode;//目的城市code
    public String startCityCode;
    public String endCityCode;
    public String carLongName;//车型尺寸
    public String cartype;//车辆类型
}
