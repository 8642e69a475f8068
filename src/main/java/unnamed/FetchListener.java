package unnamed;

import android.util.Log;

import java.util.HashMap;

/**
 * Completion listener for a fetch. It reads predication_enabled and then notifies the optional
 * callback. The callback runs whether or not the task succeeded.
 */
public final class FetchListener implements irq<Void>
{
    final com.google.firebase.remoteconfig.a remoteConfig;
    final RemoteConfigLoader.FetchCallback callback;
    
    public FetchListener(final com.google.firebase.remoteconfig.a remoteConfig, final RemoteConfigLoader.FetchCallback callback) {
        super();
        this.remoteConfig = remoteConfig;
        this.callback = callback;
    }
    
    @Override
    public final void onComplete(final irv<Void> task) {
        this.remoteConfig.Xv();
        if (this.remoteConfig != null) {
            final boolean predicationEnabled = this.remoteConfig.getBoolean("predication_enabled");
            Log.d("Firebase", "predication_enabled = " + predicationEnabled);
            if (predicationEnabled) {
                PayManagerFacade.getInstance();
                new HashMap();
                PayManagerFacade.getInstance();
                new HashMap();
            }
            else {
                PayManagerFacade.getInstance();
                new HashMap();
            }
        }
        // A null callback is skipped.
        if (this.callback != null) {
            this.callback.onFetchDone();
        }
    }
}
