/*
 * Sale promotion mapped from JSON by Gson, with keys named after the fields; when a key is absent,
 * the string fields stay empty and salePercent stays 0.
 */
package com.solletor.videomakermaster.iap.core.help;

import com.google.gson.annotations.SerializedName;


public class SaleEventModel {
    @SerializedName("startDate")
    public long startDate;

    @SerializedName("salePercent")
    public int salePercent = 0;

    @SerializedName("bannerSale")
    public String bannerSale = "";

    @SerializedName("bannerHome")
    public String bannerHome = "";

    @SerializedName("title")
    public String title = "";

    /**
     * The premium banner subtracts System.currentTimeMillis() from this value, so it holds
     * milliseconds since the epoch.
     */
    @SerializedName("endDate")
    public long endDate;

    @SerializedName("desc")
    public String desc = "";
}
