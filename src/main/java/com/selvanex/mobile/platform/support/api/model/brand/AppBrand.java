/*
 * Gson-mapped response extending BaseResponse, adding an integer count and a list of
 * PrimaryCategory entries under data.
 */
package com.selvanex.mobile.platform.support.api.model.brand;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public final class AppBrand extends BaseResponse {

    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "data")
    public List<PrimaryCategory> data;
}
