package com.selvanex.teldedex.app.push.api.model;

import com.google.gson.annotations.SerializedName;


/**
 * Serialized under the single-letter keys "a" to "e" and "g". Renaming a field keeps its key, but
 * changing a key changes the payload.
 */
public class TagRequestParam {

    @SerializedName("a")
    public String land; //country

    @SerializedName("b")
    public String gcmId; //google push;

    @SerializedName("c")
    public String mipushId; //xiao mi push;

    @SerializedName("d")
    public String jpushId; // j push;

    @SerializedName("e")
    public String getuiId; //个推 getui

    @SerializedName("g")
    public String produceId;
}
