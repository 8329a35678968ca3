package com.pelneno.yunce.app.siji.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A cargo order as the older API gives it. id is the order's, cargoId the cargo's it was posted for. Places are
 * region codes (AppContext.provinceMap), addresses the street part; type is a cargo type code and carRequired
 * car type codes joined by "|" (RegionUtil names both); amount in tonnes, volume in cubic metres, distance the
 * route's length in metres; longitude and latitude where it loads (null when unknown); loadEndTime and
 * unloadEndTime "yyyy-MM-dd HH:mm". price is the signed-in driver's bid, bidInfo that bid (null before one).
 */
public class CargoOrder implements Serializable {

    private long id;
    private long cargoId;
    private String title;
    private String type;
    private String amount;
    private String volume;
    private String carLength;
    private String carRequired;
    private String longitude;
    private String latitude;
    private String distance;
    private String specialRequired;
    private String stowage;
    private String otherInfo;
    private String operatorName;
    private String operatorImage;
    private String price;
    private String remark;
    private String startProvince;
    private String startCity;
    private String startTown;
    private String startAddress;
    private String destinationProvince;
    private String destinationCity;
    private String destinationTown;
    private String destinationAddress;
    private String loadEndTime;
    private String unloadEndTime;
    private Date addTime;
    private BidInfo bidInfo;

    public long getId() {
        return id;
    }

    public long getCargoId() {
        return cargoId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getVolume() {
        return volume;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarRequired() {
        return carRequired;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getSpecialRequired() {
        return specialRequired;
    }

    public String getStowage() {
        return stowage;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorImage() {
        return operatorImage;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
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

    public String getStartAddress() {
        return startAddress;
    }

    public String getDestinationProvince() {
        return destinationProvince;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationTown() {
        return destinationTown;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getLoadEndTime() {
        return loadEndTime;
    }

    public String getUnloadEndTime() {
        return unloadEndTime;
    }

    public Date getAddTime() {
        return addTime;
    }

    public BidInfo getBidInfo() {
        return bidInfo;
    }
}
