/*
 * Bridges the process lifecycle to CampaignOpenAd. The lifecycle library calls callMethods for
 * each event, and only the start event reaches the owner, where the foreground ad check runs.
 */
package com.solletor.videomakermaster.campaign;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;


/**
 * Passes ON_START to owner.onStart; with a logger the call runs only if logger.approveCall("onStart", 1) allows
 * it, and skipped or other events do nothing.
 */
public class CampaignOpenAd_LifecycleAdapter implements GeneratedAdapter {
    final CampaignOpenAd owner;

    CampaignOpenAd_LifecycleAdapter(CampaignOpenAd campaignOpenAd) {
        this.owner = campaignOpenAd;
    }

    @Override
    public void callMethods(LifecycleOwner provider, Lifecycle.Event event, boolean skipped, MethodCallsLogger logger) {

        boolean isStart = true;
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        if (!skipped) {
            if (event != Lifecycle.Event.ON_START) {
                isStart = false;
            }
            if (isStart) {
                if (!hasLogger || logger.approveCall("onStart", 1)) {
                    this.owner.onStart();
                }
            }
        }
    }
}
