/*
 * Builds the body of a charge request that also carries a display account under
 * contractDisplayAccount. Unlike ChargeParam, amount is an int here, and every field comes from
 * constructor arguments.
 */
package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.Gson;

import java.util.Map;
import com.google.gson.annotations.SerializedName;


public class ChargeWithSignParam {
    @SerializedName("contractDisplayAccount")
    public String displayName;
    @SerializedName("channel")
    public String channel;
    @SerializedName("commodityId")
    public String goodsId;
    @SerializedName("country")
    public String country;
    @SerializedName("couponCode")
    public String couponCode;
    @SerializedName("extend")
    public String extend;
    @SerializedName("flag")
    public String flag;
    @SerializedName("configId")
    public String configId;
    @SerializedName("amount")
    public int priceAmount;
    @SerializedName("requestParam")
    public String requestParam;

    public ChargeWithSignParam(String displayName, String channel, String goodsId, String country, int priceAmount, String configId, Map<String, String> map, String flag, String couponCode, String extend) {
        this.displayName = displayName;
        this.channel = channel;
        this.goodsId = goodsId;
        this.country = country;
        this.priceAmount = priceAmount;
        this.configId = configId;
        // The map is always passed through Gson without a type check, so a null map yields the
        // JSON string "null" rather than leaving requestParam null.
        this.requestParam = new Gson().toJson(map);
        this.flag = flag;
        this.couponCode = couponCode;
        this.extend = extend;
    }
}
