package com.selvanex.teldedex.biz.user.api.model;

import unnamed.SerializedName;

public class UserZoneResponse {
    /**
     * Read from JSON key "a"; keep the annotation if this field is renamed.
     */
    @SerializedName("a")
    public String zone;
}
