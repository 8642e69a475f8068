package com.selvanex.mobile.platform.httpcore;

import com.google.gson.annotations.SerializedName;

/**
 * The part every server answer has: whether it worked, and if not, a code and a message.
 */
public class BaseResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
