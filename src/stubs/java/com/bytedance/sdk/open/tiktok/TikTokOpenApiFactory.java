// Stand-in for the TikTok open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    public static boolean init(TikTokOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    /** The request is kept in Share.SHARED; no app is opened, so no answer comes back. */
    public static TikTokOpenApi create(Activity activity) {
        return request -> {
            if (config == null || request == null) {
                return false;
            }
            Share.SHARED.add(request);
            return true;
        };
    }
}
