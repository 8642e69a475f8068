// Stand-in for the Douyin open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    /** The request is kept in Share.SHARED; no app is opened, so no answer comes back. */
    public static DouYinOpenApi create(Activity activity) {
        return request -> {
            if (config == null || request == null) {
                return false;
            }
            Share.SHARED.add(request);
            return true;
        };
    }
}
