package com.selvanex.teldedex.router.explorer;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.Observable3;

public interface IExplorerAPI extends IProvider {
    /**
     * Callers look up this provider by this route path.
     */
    public static final String URL = "/Explorer/IExplorerAPI";

    Observable3<String> getLocalVideo(Context context);
}
