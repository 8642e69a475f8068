package com.selvanex.share;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import unnamed.ShareChannel;

/**
 * Ties a ShareChannel to a lifecycle. Once the object is registered as an observer, the destroy
 * event releases the channel.
 */
public class SnsShareLifecycleObserver implements LifecycleObserver {
    private ShareChannel shareHandler;

    public SnsShareLifecycleObserver(ShareChannel shareChannel) {
        this.shareHandler = shareChannel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onActivityDestroy() {
        ShareChannel shareChannel = this.shareHandler;
        if (shareChannel != null) {
            shareChannel.release();
            // Clearing the field after release means a repeated destroy event does nothing, and
            // the observer stops holding the channel.
            this.shareHandler = null;
        }
    }
}
