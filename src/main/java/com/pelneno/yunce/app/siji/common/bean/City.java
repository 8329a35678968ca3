/*
 * A city node that holds its list of counties, alongside the area fields from BaseBean.
 */
package com.pelneno.yunce.app.siji.common.bean;

import java.util.ArrayList;

public class City extends BaseBean {

    public ArrayList<County> counties;
}
