// Stand-in for the Baidu Location SDK (served by no registry): one location fix as LocationClient
// delivers it, with the fix type codes the app tests.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String province;
	private final String city;
	private final String district;
	private final String addrStr;

	BDLocation(int locType, double latitude, double longitude, String province, String city, String district,
			String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres: the position is taken as given, so it is exact. */
	public float getRadius() {
		return 0f;
	}

	/** The stand-in device does not move. */
	public float getSpeed() {
		return 0f;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
