package com.solletor.videomakermaster.campaign;

import unnamed.nk;
import unnamed.nn;
import unnamed.nr;
import unnamed.nw;

/**
 * Passes ON_START to owner.onStart; with a logger the call runs only if logger.a("onStart") allows
 * it, and skipped or other events do nothing.
 */
public class CampaignOpenAd_LifecycleAdapter implements nk {
    final CampaignOpenAd owner;

    CampaignOpenAd_LifecycleAdapter(CampaignOpenAd campaignOpenAd) {
        this.owner = campaignOpenAd;
    }

    @Override
    public void callMethods(nr provider, nn.a event, boolean skipped, nw logger) {

        boolean isStart = true;
        boolean hasLogger;
        if (logger != null) {
            hasLogger = true;
        } else {
            hasLogger = false;
        }
        if (!skipped) {
            if (event != nn.a.ON_START) {
                isStart = false;
            }
            if (isStart) {
                if (!hasLogger || logger.a("onStart")) {
                    this.owner.onStart();
                }
            }
        }
    }
}
