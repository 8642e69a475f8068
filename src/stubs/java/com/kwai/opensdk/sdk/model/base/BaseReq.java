// Stand-in for the Kwai open SDK (share): keeps what is shared, opens no other app.
package com.kwai.opensdk.sdk.model.base;

public class BaseReq {
    public String sessionId;
    public String transaction;
}
