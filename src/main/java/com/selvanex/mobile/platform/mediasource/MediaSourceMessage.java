package com.selvanex.mobile.platform.mediasource;

import android.net.Uri;

/**
 * What one attribution source found: the source type (3 Facebook, 4 Firebase, 6 third party,
 * 7 TikTok, 11 Play referrer, ...), the campaign when known, and the referrer or link.
 */
public class MediaSourceMessage {
    public final int type;
    public final String campaign;
    public final String ref;
    public final Uri uri;

    public MediaSourceMessage(int type, String campaign, String ref) {
        this.type = type;
        this.campaign = campaign;
        this.ref = ref;
        this.uri = null;
    }

    public MediaSourceMessage(int type, String ref) {
        this(type, null, ref);
    }

    public MediaSourceMessage(int type, Uri uri) {
        this.type = type;
        this.campaign = uri != null ? uri.getQueryParameter("c") : null;
        this.ref = uri != null ? uri.toString() : null;
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "MediaSourceMessage{type=" + type + ", campaign=" + campaign + ", ref=" + ref + "}";
    }
}
