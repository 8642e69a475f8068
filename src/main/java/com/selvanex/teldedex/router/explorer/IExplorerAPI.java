/*
 * ARouter provider contract registered under URL, whose getLocalVideo returns an Observable of
 * strings for a given Context.
 */
package com.selvanex.teldedex.router.explorer;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import io.reactivex.Observable;


public interface IExplorerAPI extends IProvider {
    public static final String URL = "/Explorer/IExplorerAPI";

    Observable<String> getLocalVideo(Context context);
}
