package com.selvanex.mobile.platform.httpcore;

import android.content.Context;
import android.text.TextUtils;

/**
 * The server the requests go to. By default it is the configured base URL (ServiceFactory);
 * a remote-config domain replaces it. The test environments (QA, pre-production) have no servers
 * of their own and use the configured one as well.
 */
public class ServerEnv {
    public static final int TYPE_PRODUCTION = 0;
    public static final int TYPE_QA_ABROAD = 1;
    public static final int TYPE_QA = 2;
    public static final int TYPE_PRE_PRODUCTION = 3;
    public static final int TYPE_QA_XJP = 8;

    public final int type;
    private final String baseUrl;

    public ServerEnv(Context context) {
        this(TYPE_PRODUCTION);
    }

    public ServerEnv(int type) {
        this.type = type;
        this.baseUrl = ServiceFactory.getBaseUrl();
    }

    /**
     * A server given by its domain, e.g. "api.host.example" or "https://api.host.example/".
     */
    public ServerEnv(String domain) {
        this.type = TYPE_PRODUCTION;
        if (TextUtils.isEmpty(domain)) {
            this.baseUrl = ServiceFactory.getBaseUrl();
        } else {
            String url = domain.startsWith("http") ? domain : "https://" + domain;
            this.baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
