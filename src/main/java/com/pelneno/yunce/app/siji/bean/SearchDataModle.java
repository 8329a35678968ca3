/*
 * Cargo search request: six region codes fixed at construction, with no setters. initParams turns
 * them into the request's parameter map under snake_case keys.
 */
package com.pelneno.yunce.app.siji.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a cargo search asks for: start and end place as region codes (AppContext.provinceMap); an empty level
 * means any.
 */
public class SearchDataModle implements Serializable {

    private String startProvince;
    private String startCity;
    private String startTown;
    private String endProvince;
    private String endCity;
    private String endTown;

    /**
     * Values are stored as given, null included. The order is start province, city, town, then end
     * province, city, town, so reversing a route means swapping the two triples.
     */
    public SearchDataModle(String startProvince, String startCity, String startTown, String endProvince, String endCity, String endTown) {
        this.startProvince = startProvince;
        this.startCity = startCity;
        this.startTown = startTown;
        this.endProvince = endProvince;
        this.endCity = endCity;
        this.endTown = endTown;
    }

    /** The search's parameters for the cargo search (ChannelService.searchGoods). */
    public Map<String, String> initParams() {
        // A new map on each call, so a caller can add more keys without changing this object.
        // HashMap keeps null values, so an unset level is a key mapped to null, not a missing key.
        // For example, ("p1", "c1", "", "p2", "", "") gives start_town "" and end_city "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("start_province", startProvince);
        params.put("start_city", startCity);
        params.put("start_town", startTown);
        params.put("end_province", endProvince);
        params.put("end_city", endCity);
        params.put("end_town", endTown);
        return params;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartTown() {
        return startTown;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public String getEndTown() {
        return endTown;
    }
}
