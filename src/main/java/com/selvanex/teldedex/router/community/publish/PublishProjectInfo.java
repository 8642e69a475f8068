package com.selvanex.teldedex.router.community.publish;

/**
 * Where a project is published from (location).
 */
public class PublishProjectInfo {
    public long _id;
    public long prjId;
    public int iPrjGpsAccuracy;
    public double dPrjLatitude;
    public double dPrjLongitude;
    public String strPrjAddress;
    public String strPrjAddressDetail;
}
