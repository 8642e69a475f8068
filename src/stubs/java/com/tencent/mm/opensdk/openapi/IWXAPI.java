// Stand-in for the WeChat open SDK's app bridge (com.tencent.mm.opensdk:wechat-sdk-android); no WeChat app here.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands a request to the WeChat app; false when it was not taken. */
    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();
}
