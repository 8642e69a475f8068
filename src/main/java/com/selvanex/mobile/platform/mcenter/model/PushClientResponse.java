/*
 * Response body for the token report call; data maps the JSON data field to a boolean.
 */
package com.selvanex.mobile.platform.mcenter.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class PushClientResponse extends BaseResponse {
    @SerializedName(value = "data")
    public boolean data;

}
