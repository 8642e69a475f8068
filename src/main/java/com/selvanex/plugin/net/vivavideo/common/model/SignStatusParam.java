package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.annotations.SerializedName;


/**
 * Request body naming a commodity and a country. goodsId is sent under the JSON key commodityId,
 * so the Java name differs from the wire name.
 */
public class SignStatusParam {
    @SerializedName("commodityId")
    public String goodsId;
    @SerializedName("country")
    public String country;

    public SignStatusParam(String goodsId, String country) {
        this.goodsId = goodsId;
        this.country = country;
    }
}
