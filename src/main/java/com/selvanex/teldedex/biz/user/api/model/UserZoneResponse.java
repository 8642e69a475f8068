/*
 * Zone lookup result; the zone value is read from the JSON key "a".
 */
package com.selvanex.teldedex.biz.user.api.model;

import com.google.gson.annotations.SerializedName;


public class UserZoneResponse {
    @SerializedName("a")
    public String zone;
}
