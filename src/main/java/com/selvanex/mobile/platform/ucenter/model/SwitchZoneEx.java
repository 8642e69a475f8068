package com.selvanex.mobile.platform.ucenter.model;

/**
 * Raised inside the login chain when the server answers that the user lives in another zone.
 */
public class SwitchZoneEx extends Exception {
    public String zone;
}
