// Stand-in for the LINE SDK (sign-in): a signed-in account's profile.
package com.linecorp.linesdk;

import android.net.Uri;

public class LineProfile {
    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;

    /**
     * Values are stored exactly as passed, without checks, so any of them may be null and is
     * returned unchanged.
     */
    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns an android.net.Uri, not a String, so a caller that needs the text must call toString
     * on it.
     */
    public Uri getPictureUrl() {
        return pictureUrl;
    }
}
