package com.pelneno.yunce.app.siji.util;

/** Distances on the earth between two points given as longitude and latitude text (degrees). */
public class DistanceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /** The great-circle distance in metres; a coordinate that is no number throws NumberFormatException. */
    public static double distance(String longitude1, String latitude1, String longitude2, String latitude2) {
        double lat1 = Math.toRadians(Double.parseDouble(latitude1));
        double lat2 = Math.toRadians(Double.parseDouble(latitude2));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(longitude2) - Double.parseDouble(longitude1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
