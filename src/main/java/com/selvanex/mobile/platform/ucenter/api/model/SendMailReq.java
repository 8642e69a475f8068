/*
 * Mutable holder of what a request for an emailed code needs: the target address, product id,
 * zone, domain, a force flag, and the zone-switch and login listeners. The fields start null or
 * false and change only through their setters, which store each value as given, without checks.
 */
package com.selvanex.mobile.platform.ucenter.api.model;

import com.selvanex.mobile.platform.ucenter.LoginListener;
import com.selvanex.mobile.platform.ucenter.ZoneSwitchListener;

/**
 * Mutable holder read by sendEmailCode, like PhoneLoginConfig: the address (toAdress, spelled as
 * the request key), zone, productId and domain, plus the listeners that hear the result.
 */
public final class SendMailReq {
    private String toAdress;
    private String productId;
    private String zone;
    private String domain;
    private boolean mSendForce;
    /**
     * Both listeners are held by strong reference for as long as this object is reachable.
     */
    private ZoneSwitchListener switchZoneListener;
    private LoginListener loginCallback;

    public final String getToAdress() {
        return toAdress;
    }

    public final void setToAdress(String toAdress) {
        this.toAdress = toAdress;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final String getZone() {
        return zone;
    }

    public final void setZone(String zone) {
        this.zone = zone;
    }

    public final String getDomain() {
        return domain;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Named after the field with its m prefix, so callers find it as getMSendForce.
     */
    public final boolean getMSendForce() {
        return mSendForce;
    }

    public final void setMSendForce(boolean sendForce) {
        this.mSendForce = sendForce;
    }

    public final ZoneSwitchListener getSwitchZoneListener() {
        return switchZoneListener;
    }

    public final void setSwitchZoneListener(ZoneSwitchListener switchZoneListener) {
        this.switchZoneListener = switchZoneListener;
    }

    public final LoginListener getLoginCallback() {
        return loginCallback;
    }

    public final void setLoginCallback(LoginListener loginCallback) {
        this.loginCallback = loginCallback;
    }
}
