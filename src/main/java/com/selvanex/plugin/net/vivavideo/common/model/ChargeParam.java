/*
 * Builds the body of a charge request, with @SerializedName mapping fields to JSON keys where the
 * Java names differ: goodsId to commodityId, useId to userId and isNew to isNewCommodity. The
 * first six values come straight from constructor arguments, and the rest come from an optional
 * Bundle. toString prints every field in one line.
 */
package com.selvanex.plugin.net.vivavideo.common.model;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.Map;
import com.google.gson.annotations.SerializedName;


public class ChargeParam {
    @SerializedName("amount")
    public String amount;
    @SerializedName("channel")
    public String channel;
    @SerializedName("commodityId")
    public String goodsId;
    @SerializedName("country")
    public String country;
    @SerializedName("currency")
    public String currency;
    @SerializedName("userId")
    public String useId;
    @SerializedName("requestParam")
    public String requestParam;
    @SerializedName("flag")
    public String flag;
    @SerializedName("configId")
    public String configId;
    @SerializedName("couponCode")
    public String couponCode;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productDesc")
    public String productDesc;
    @SerializedName("extend")
    public String extend;
    @SerializedName("isNewCommodity")
    public String isNew;

    public ChargeParam(String amount, String channel, String goodsId, String country, String currency, String useId, Bundle bundle) {
        this.amount = amount;
        this.channel = channel;
        this.goodsId = goodsId;
        this.country = country;
        this.currency = currency;
        this.useId = useId;
        // With a null bundle the constructor stops here. All bundle-sourced fields, isNew
        // included, then stay null rather than taking their bundle defaults.
        if (bundle == null) {
            return;
        }
        // requestParam is set only when the serializable stored under "requestParam" is a Map. In
        // that case it is turned into a JSON string, so it travels as one string value inside the
        // body. If the key is absent or holds any other type, requestParam stays null.
        if (bundle.getSerializable("requestParam") instanceof Map) {
            this.requestParam = new Gson().toJson(bundle.getSerializable("requestParam"));
        }
        this.flag = bundle.getString("flag");
        this.configId = bundle.getString("configId");
        this.couponCode = bundle.getString("couponCode");
        this.productName = bundle.getString("productName");
        this.productDesc = bundle.getString("productDesc");
        this.extend = bundle.getString("extend");
        // The value is read from the key "payment_is_new", not "isNewCommodity", and it falls back
        // to the string "false" when the key is absent.
        this.isNew = bundle.getString("payment_is_new", "false");
    }

    @Override
    public String toString() {
        return "ChargeParam{amount='" + this.amount + "', channel='" + this.channel + "', goodsId='" + this.goodsId + "', country='" + this.country + "', currency='" + this.currency + "', useId='" + this.useId + "', configId='" + this.configId + "', requestParam='" + this.requestParam + "', flag='" + this.flag + "', couponCode='" + this.couponCode + "', productName='" + this.productName + "', productDesc='" + this.productDesc + "', extend='" + this.extend + "', isNew='" + this.isNew + "'}";
    }
}
