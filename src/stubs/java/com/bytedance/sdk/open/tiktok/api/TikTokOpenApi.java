// Stand-in for the TikTok open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.tiktok.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface TikTokOpenApi {
    boolean share(Share.Request request);
}
