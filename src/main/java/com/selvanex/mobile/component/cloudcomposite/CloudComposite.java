/*
 * Static entry point that forwards to the CompositeManager singleton. start keeps the context,
 * uploader and reporter and marks the manager ready. enqueue then creates a worker that begins
 * compressing or uploading at once. start must come first, or enqueued jobs are logged and
 * dropped.
 */
package com.selvanex.mobile.component.cloudcomposite;

import android.content.Context;

import com.selvanex.mobile.component.cloudcomposite.callback.BehaviorReporter;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeListener;
import com.selvanex.mobile.component.cloudcomposite.callback.Uploader;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeConfig;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeManager;

public class CloudComposite {

    public static void start(Context mContext, Uploader uploader, BehaviorReporter reporter) {
        CompositeManager.getInstance().init(mContext, uploader, reporter);
    }

    public static void enqueue(CompositeConfig config, CompositeListener listener) {
        CompositeManager.getInstance().enqueue(config, listener);
    }
}
