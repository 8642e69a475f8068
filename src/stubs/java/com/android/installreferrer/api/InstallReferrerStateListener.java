// Stand-in for the Play Install Referrer library: there is no Play Store here, so the service is reported unavailable.

package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
