/*
 * Loads a TemplateChild asynchronously and reports the outcome through a callback: success,
 * failure with a code and message, cancellation, or optional progress updates.
 */
package com.selvanex.teldedex.templatex.callback;

import com.selvanex.teldedex.templatex.entity.TemplateChild;

public interface ChildLoader {

    interface LoadCallback{
        void onSuccess(TemplateChild child);
        void onFailed(TemplateChild child,int code,String msg);
        void onCancel(TemplateChild child);
        /** The child's download progress (child.getProgress(), 0-100) changed. */
        default void onProgress(TemplateChild child) {
        }
    }

    void load(TemplateChild child,LoadCallback callback);

}
