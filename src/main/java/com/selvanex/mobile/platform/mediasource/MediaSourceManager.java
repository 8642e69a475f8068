/*
 * Loads media-source settings and, for an enabled type other than "organic", maps the type string
 * to a numeric source code. It then stores the vcmId in MediaSourceHub and hands an "origin" event
 * to the callback. The other methods read the static state that start leaves behind: getSourceType
 * returns 0 and matchesVcm returns false until start has run with a usable model.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.platform.video_setting.TestMediaSource;
import com.selvanex.mobile.platform.video_setting.VMSSettingModel;
import com.selvanex.mobile.platform.video_setting.MediaSourceSettingsLoader;

public class MediaSourceManager {
    private static MediaSourceCallback listener;
    private static TestMediaSource mediaSource;
    /**
     * 0 until start maps a type; -1 when the type string is not one of the known ones.
     */
    private static int sourceType;

    static void start(Context context, MediaSourceCallback mediaSourceCallback) {
        listener = mediaSourceCallback;
        VMSSettingModel model = MediaSourceSettingsLoader.loadSettings(context);
        // A null model keeps whatever mediaSource an earlier call stored.
        if (model != null) {
            mediaSource = model.mediaSource;
        }
        // isSourceEnabled guarantees that mediaSource and its type are non-empty here. The
        // comparisons are case-sensitive, so "facebook" falls through to -1.
        if (isSourceEnabled() && !"organic".equals(mediaSource.type)) {
            if ("FaceBook".equals(mediaSource.type)) {
                sourceType = 3;
            } else if ("DouYin".equals(mediaSource.type)) {
                sourceType = 6;
            } else if ("Tiktok".equals(mediaSource.type)) {
                sourceType = 7;
            } else if ("UAC".equals(mediaSource.type)) {
                sourceType = 2;
            } else if ("Firebase".equals(mediaSource.type)) {
                sourceType = 4;
            } else if ("LinkedME".equals(mediaSource.type)) {
                sourceType = 5;
            } else {
                sourceType = -1;
            }
            MediaSourceHub.getInstance().setVcmId(mediaSource.vcmId);
            MediaSourceEvent mediaSourceEvent = new MediaSourceEvent(mediaSource.vcmId, null, null, null, mediaSource.type, "origin");
            listener.onResult(sourceType, mediaSourceEvent);
        }
    }

    /**
     * True only when the configured vcmId and type are both non-empty and the vcmId equals the
     * event's exactly. Organic or missing configuration gives false.
     */
    public static boolean matchesVcm(MediaSourceEvent mediaSourceEvent) {
        boolean matches = false;
        if (mediaSource == null || "organic".equals(mediaSource.type)) {
            return false;
        }
        if (!(TextUtils.isEmpty(mediaSource.vcmId) || TextUtils.isEmpty(mediaSource.type) || mediaSourceEvent == null)) {
            matches = mediaSource.vcmId.equals(mediaSourceEvent.vcmId);
        }
        return matches;
    }

    public static int getSourceType() {
        return sourceType;
    }

    public static boolean isSourceEnabled() {
        // null, empty and "turn-off" disable the source; "organic" counts as enabled here and is
        // filtered out by the callers.
        if (mediaSource == null || TextUtils.isEmpty(mediaSource.type) || "turn-off".equals(mediaSource.type)) {
            return false;
        }
        return true;
    }
}
