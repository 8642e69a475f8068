/*
 * Each static method looks up IEditorService in BizServiceManager on every call and forwards its
 * arguments unchanged.
 */
package com.selvanex.teldedex.router.editor;

import android.app.Activity;
import android.content.Intent;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static front of IEditorService; without the service nothing is done.
 */
public class EditorServiceProxy {

    /**
     * With no service registered the call does nothing, and callback is never used from here.
     */
    public static void checkIsShared(Activity activity, String projectId, IEditorService.VipCheckCallback callback, boolean export) {
        IEditorService service = BizServiceManager.getService(IEditorService.class);
        if (service != null) {
            service.checkIsShared(activity, projectId, callback, export);
        }
    }

    /**
     * True when the service consumed the result.
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IEditorService service = BizServiceManager.getService(IEditorService.class);
        // A missing service yields false, so a caller reads the result as not consumed.
        return service != null && service.onActivityResult(activity, requestCode, resultCode, data);
    }
}
