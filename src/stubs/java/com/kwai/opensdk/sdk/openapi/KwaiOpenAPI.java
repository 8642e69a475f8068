// Stand-in for the Kwai open SDK (share): keeps what is shared, opens no other app.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;

import com.kwai.opensdk.sdk.model.base.BaseReq;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Requests handed to sendReq are kept in SENT; no app is opened, so no answer comes back. */
public class KwaiOpenAPI implements IKwaiOpenAPI {
    public static final List<BaseReq> SENT = new ArrayList<>();

    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();

    public KwaiOpenAPI(Context context) {
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        listeners.clear();
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        if (req == null) {
            return false;
        }
        SENT.add(req);
        return true;
    }
}
