/*
 * Top of the area tree: a province holds cities, and each City holds counties.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

/*
 *@Description 地图省市区
 **/

public class Province extends BaseBean {

    public ArrayList<City> cities;
}
