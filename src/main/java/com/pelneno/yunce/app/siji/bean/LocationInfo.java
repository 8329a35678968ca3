/*
 * Holder of one location fix: coordinates as text plus province, city and town names and an id.
 * Setters fill every field, but only latitude and longitude can be read back.
 */
package com.pelneno.yunce.app.siji.bean;

/** The last location the phone reported, as util.SaveLocUtil keeps it (coordinates as text). */
public class LocationInfo {

    private long id;
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String town;

    public void setId(long id) {
        this.id = id;
    }

    public String getLatitude() {
        // Returned exactly as stored by setLatitude, with no parsing or range check, so null or
        // any text passes through.
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
