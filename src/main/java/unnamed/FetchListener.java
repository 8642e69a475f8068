/*
 * Completion handler for a Remote Config fetch: it activates the fetched values without looking at
 * whether the task succeeded, reads and logs the predication_enabled flag, then notifies the
 * optional FetchCallback. The callback runs on every completion, successful or not, so onFetchDone
 * doesn't by itself mean new values arrived.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public final class FetchListener implements OnCompleteListener<Void>
{
    final FirebaseRemoteConfig remoteConfig;
    final RemoteConfigLoader.FetchCallback callback;
    
    public FetchListener(final FirebaseRemoteConfig remoteConfig, final RemoteConfigLoader.FetchCallback callback) {
        super();
        this.remoteConfig = remoteConfig;
        this.callback = callback;
    }
    
    @Override
    public final void onComplete(final Task<Void> task) {
        this.remoteConfig.activateFetched();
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
        // A null callback is allowed; the listener then only activates and logs.
        if (this.callback != null) {
            this.callback.onFetchDone();
        }
    }
}
