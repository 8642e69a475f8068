// Stand-in for the Play Install Referrer library: there is no Play Store here, so the service is reported unavailable.

package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

/**
 * Models a referrer client that never connects. startConnection calls its listener at once, on the
 * calling thread, with SERVICE_UNAVAILABLE (1), and isReady stays false. getInstallReferrer always
 * throws RemoteException, so callers must take their unavailable path.
 */
public class InstallReferrerClient {
    private boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        ready = false;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Throws whether or not startConnection was called.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        throw new RemoteException("Install referrer service not connected");
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    /**
     * Codes passed to onInstallReferrerSetupFinished; this client only ever sends
     * SERVICE_UNAVAILABLE.
     */
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }
}
