/*
 * Process-wide holder for the upload and reporting callbacks and the list of running jobs. init
 * must come first: it keeps the application context, uploader and reporter and sets the ready
 * flag, which enqueue checks before it builds a CompositeWorker. Workers fetch the uploader and
 * reporter back from this singleton each time they need them.
 */
package com.selvanex.mobile.component.cloudcomposite.core;

import android.content.Context;
import android.util.Log;

import com.selvanex.mobile.component.cloudcomposite.callback.BehaviorReporter;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeListener;
import com.selvanex.mobile.component.cloudcomposite.callback.CompositeTask;
import com.selvanex.mobile.component.cloudcomposite.callback.Uploader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云端合成
 *
 * 使用样例：
 * CloudComposite.start(context, uploader, reporter);
 * CloudComposite.enqueue(config, listener);
 *
 */
public class CompositeManager {

    public static String TAG = "CloudComposite";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static CompositeManager instance = new CompositeManager();

    private Context mContext;
    private boolean initialized = false;
    private Uploader uploader;
    /**
     * Holds each enqueued worker; a copy-on-write list lets adds come from different threads
     * without extra locking.
     */
    private List<CompositeTask> pendingTasks = new CopyOnWriteArrayList<>();

    private CompositeManager() {
    }

    public static CompositeManager getInstance() {
        return instance;
    }

    private BehaviorReporter behaviorReporter;

    public void init(Context context, Uploader uploader, BehaviorReporter reporter) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // that is passed in.
        mContext = context.getApplicationContext();
        this.uploader = uploader;
        this.behaviorReporter = reporter;
        init();
    }

    public void enqueue(CompositeConfig config, CompositeListener listener) {
        // Before init the job is dropped after logging, and its listener gets no callback.
        if (!initialized) {
            Log.e(TAG, "has not been initialized");
            return;
        }

        // The worker's constructor starts compression or upload straight away, so the job is
        // already running by the time it is added here.
        pendingTasks.add(new CompositeWorker(mContext,
                config,
                listener));
    }

    private void init() {
        initialized = true;
    }

    Uploader getUploader() {
        return uploader;
    }

    BehaviorReporter getBehaviorReporter() {
        return behaviorReporter;
    }
}
