/*
 * Callback that IapRequests notifies with each reported BaseResponse; its boolean result goes
 * unused.
 */
package com.selvanex.mobile.platform.iap;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

public interface ResponseListener {

    /**
     * 响应回调
     */
    boolean onResponse(BaseResponse baseResponse);
}
