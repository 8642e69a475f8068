package com.selvanex.mobile.platform.mediasource.link;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the app's share links: a link (or the install referrer it leads to) carries the query
 * parameters "media_source" (or "utm_source") and "extra".
 */
public final class MediaSourceShareLink {
    private MediaSourceShareLink() {
    }

    /** An install referrer: the query string itself ("media_source=...&extra=..."). */
    public static ShareLinkParams parse(String referrer) {
        return TextUtils.isEmpty(referrer) ? new ShareLinkParams() : fromUri(Uri.parse("share://link/?" + referrer));
    }

    public static ShareLinkParams parseReferrer(String referrer) {
        return parse(referrer);
    }

    /** A whole link ("scheme://host/path?media_source=...&extra=..."). */
    public static ShareLinkParams parseLink(String link) {
        return TextUtils.isEmpty(link) ? new ShareLinkParams() : fromUri(Uri.parse(link));
    }

    private static ShareLinkParams fromUri(Uri uri) {
        ShareLinkParams params = new ShareLinkParams();
        if (uri.isOpaque()) {
            return params;
        }
        params.mediaSource = uri.getQueryParameter("media_source");
        if (TextUtils.isEmpty(params.mediaSource)) {
            params.mediaSource = uri.getQueryParameter("utm_source");
        }
        params.extra = uri.getQueryParameter("extra");
        params.isShareModel = !TextUtils.isEmpty(params.extra);
        return params;
    }
}
