// Stand-in for the Douyin open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean share(Share.Request request);
}
