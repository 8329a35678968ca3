package com.pelneno.yunce.app.siji.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One choice of a selection: key is its code, value the text shown. A region (AppContext.provinceMap) holds
 * the regions below it in childs, by code.
 */
public class SelectDataModel {

    private String key;
    private String value;
    private Map<String, SelectDataModel> childs = new LinkedHashMap<String, SelectDataModel>();

    public SelectDataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Map<String, SelectDataModel> getChilds() {
        return childs;
    }
}
