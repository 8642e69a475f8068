/*
 * Contract for an ARouter provider that checks whether a template is unlocked, by code or by id,
 * and shows unlock flows that emit Integer values.
 */
package com.selvanex.teldedex.router.ad;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import io.reactivex.Observable;


public interface IAdService extends IProvider {

    boolean isTemplateUnlock(String templateCode);

    boolean isTemplateUnlock(long templateId);

    Observable<Integer> observableShowUnlockEditTemplate(Activity mActivity, final String templatePkgName, boolean isHorizontal);

    Observable<Integer> observableShowUnlockEditTemplate2(Activity mActivity, final String templatePkgName, boolean isHorizontal);

    /**
     * Generic entry point taking a name and variable arguments; it returns an untyped Object, so
     * callers must cast the result.
     */
    Object execute(String name,Object... objects);
}
