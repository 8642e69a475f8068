/*
 * Gson-mapped generic envelope for a response, carrying status and success flags, a code string, a
 * message and a data payload typed by T.
 */
package com.selvanex.mobile.platform.school.api.model;

import com.google.gson.annotations.SerializedName;


public class CommonResponseResult<T> {
    @SerializedName(value = "status")
    public boolean status;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "message")
    public String message;

    @SerializedName(value = "data")
    public T data;

    @SerializedName(value = "success")
    public boolean success;

}
