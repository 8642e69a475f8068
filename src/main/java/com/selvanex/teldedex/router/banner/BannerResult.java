package com.selvanex.teldedex.router.banner;

import com.google.gson.annotations.SerializedName;

public class BannerResult {
    @SerializedName(value = "a")
    public int orderNum;
    @SerializedName(value = "b")
    public int contentType;
    @SerializedName(value = "c")
    public String contentTitle;
    /**
     * This field is serialized under "i" rather than the next letter, so the JSON keys do not
     * follow the field order.
     */
    @SerializedName(value = "i")
    public String desc;
    @SerializedName(value = "d")
    public BannerEvent event;
    @SerializedName(value = "e")
    public int pageType;
    @SerializedName(value = "f")
    public int id;

    /**
     * Gson resolves key names per class, so the nested classes can reuse "a" and "b".
     */
    public static class BannerEvent {
        @SerializedName(value = "a")
        public String contentUrl;

        @SerializedName(value = "b")
        public TodoEvent todoEvent;
    }

    public static class TodoEvent {
        @SerializedName(value = "a")
        public int todoCode;
        @SerializedName(value = "b")
        public String todoContent;
    }
}
