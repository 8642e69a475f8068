/*
 * Holds a mutable set of phone-login settings, filled through setters and passed whole to
 * UCenterRequests.sendCode. That method reads phone, zone, productId and domain from it. The two
 * listener fields are only stored and returned here for the calling code.
 */
package com.selvanex.mobile.platform.ucenter.api;

import com.selvanex.mobile.platform.ucenter.LoginListener;
import com.selvanex.mobile.platform.ucenter.ZoneSwitchListener;

public final class PhoneLoginConfig {
    private ZoneSwitchListener switchZoneListener;

    private String phone;
    private LoginListener loginCallback;
    private String zone;
    private String domain;
    /**
     * Sent both in the sendCode body and as the request context's product id.
     */
    private String productId;
    private boolean mSendForce;


    public final ZoneSwitchListener getSwitchZoneListener() {
        return this.switchZoneListener;
    }

    public final void setSwitchZoneListener(ZoneSwitchListener zoneSwitchListener) {
        this.switchZoneListener = zoneSwitchListener;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final LoginListener getLoginCallback() {
        return this.loginCallback;
    }

    public final void setLoginCallback(LoginListener loginListener) {
        this.loginCallback = loginListener;
    }


    public final String getProductId() {
        return this.productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * No setter exists in this class, so the value is whatever the field initializer leaves,
     * false.
     */
    public final boolean getMSendForce() {
        return this.mSendForce;
    }

    public final String getDomain() {
        return this.domain;
    }

    /**
     * A non-empty domain makes sendCode post to domain plus the endpoint path instead of the
     * default path.
     */
    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final String getZone() {
        return this.zone;
    }

    public final void setZone(String zone) {
        this.zone = zone;
    }
}
