package com.selvanex.teldedex.router.banner;

import unnamed.JsonName;

/**
 * Wire keys are the JsonName letters, not field names: renaming a field is harmless, but changing
 * a key breaks parsing.
 */
public class BannerResult {
    @JsonName(value = "a")
    public int orderNum;
    @JsonName(value = "b")
    public int contentType;
    @JsonName(value = "c")
    public String contentTitle;
    @JsonName(value = "i")
    public String desc;
    @JsonName(value = "d")
    public BannerEvent event;
    @JsonName(value = "e")
    public int pageType;
    @JsonName(value = "f")
    public int id;

    public static class BannerEvent {
        @JsonName(value = "a")
        public String contentUrl;

        @JsonName(value = "b")
        public TodoEvent todoEvent;
    }

    public static class TodoEvent {
        @JsonName(value = "a")
        public int todoCode;
        @JsonName(value = "b")
        public String todoContent;
    }
}
