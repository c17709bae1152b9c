// Stand-in for the AMap location SDK's AMapLocation (com.amap.api:location): one location fix and its error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;

    public static final String COORD_TYPE_WGS84 = "WGS84";
    public static final String COORD_TYPE_GCJ02 = "GCJ02";

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private String coordType = COORD_TYPE_WGS84;
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int locationType) { this.locationType = locationType; }
    public String getCoordType() { return coordType; }
    public void setCoordType(String coordType) { this.coordType = coordType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
}
