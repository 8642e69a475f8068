package com.selvanex.mobile.platform.mediasource;

/**
 * A link that brought the user in: its campaign id (vcmId), the to-do it asks to open, extra data,
 * the source that found it (FB, firebase, qulink, ...) and the raw referrer.
 */
public class MediaSourceEvent {
    public final String vcmId;
    public final String todoCode;
    public final String todoContent;
    public final String extra;
    public final String from;
    public final String ref;

    public MediaSourceEvent(String vcmId, String todoCode, String todoContent, String extra, String from, String ref) {
        this.vcmId = vcmId;
        this.todoCode = todoCode;
        this.todoContent = todoContent;
        this.extra = extra;
        this.from = from;
        this.ref = ref;
    }

    @Override
    public String toString() {
        return "MediaSourceEvent{vcmId=" + vcmId + ", todoCode=" + todoCode + ", todoContent=" + todoContent
                + ", extra=" + extra + ", from=" + from + ", ref=" + ref + "}";
    }
}
