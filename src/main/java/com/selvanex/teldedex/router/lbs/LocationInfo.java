package com.selvanex.teldedex.router.lbs;

/**
 * A place: coordinates and address.
 */
public class LocationInfo {
    public double mLatitude;
    public double mLongitude;
    public float mAccuracy;
    public String mAddressStr;
    public String mAddressStrDetail;
    public String mCity;
}
