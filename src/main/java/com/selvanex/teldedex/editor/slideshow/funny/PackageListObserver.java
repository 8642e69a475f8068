/*
 * Receives the package list loaded for FunnyTemplateListActivity and routes it: a non-empty list
 * goes to access$2700 together with the activity, while a null or empty result calls
 * handleEmptyPackageList.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import com.selvanex.teldedex.template.model.TemplatePackageInfo;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;


final class PackageListObserver implements SingleObserver<List<TemplatePackageInfo>> {
    final FunnyTemplateListActivity activity;

    PackageListObserver(FunnyTemplateListActivity activity) {
        this.activity = activity;
    }

    /**
     * The disposable is not stored, so this observer has no handle for ending the load early.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(List<TemplatePackageInfo> list) {
        if (list == null || list.size() == 0) {
            activity.handleEmptyPackageList();
        } else {
            FunnyTemplateListActivity.access$2700(activity, list);
        }
    }

    /**
     * Errors are routed to handleEmptyPackageList, the same as an empty result.
     */
    @Override
    public final void onError(Throwable th) {
        activity.handleEmptyPackageList();
    }
}
