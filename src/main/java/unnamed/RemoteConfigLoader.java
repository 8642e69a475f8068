/*
 * Wraps Firebase Remote Config with a local defaults map. The map constructor registers the
 * defaults and starts a fetch whose listener activates new values only on success; the no-argument
 * constructor uses an empty map and never fetches. getValue resolves one key: in the China region
 * it reads only the local defaults, elsewhere it prefers a non-empty remote string and reports any
 * remote value that differs from the default.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigLoader {
    final FirebaseRemoteConfig remoteConfig;
    private final Map<String, Object> defaults;

    private RemoteConfigLoader(final Map<String, Object> defaults, final boolean startFetch) {
        super();
        this.remoteConfig = getRemoteConfig();
        this.defaults = defaults;
        // In the China region the constructor returns before setDefaults and fetch, so Firebase is
        // never queried and getValue uses the map alone.
        if (startFetch && this.remoteConfig != null) {
            if (PayManagerFacade.getInstance().isChinaRegion()) {
                Log.d("Firebase", "[fetch] china3");
                return;
            }
            this.remoteConfig.setDefaults(defaults);
            this.remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
            // 缓存过期时间
            long cacheExpiration;
            // Developer mode was disabled just above, so this normally yields 4320 seconds; 0
            // would bypass the fetch cache.
            if (this.remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0L;
            } else {
                cacheExpiration = 4320L;
            }
            Log.d("Firebase", "[fetch]");
            this.remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(final Task<Void> task) {
                    final FirebaseRemoteConfig remoteConfig = RemoteConfigLoader.this.remoteConfig;
                    if (remoteConfig != null) {
                        final boolean predicationEnabled = remoteConfig.getBoolean("predication_enabled");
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
                    // Only a successful fetch is activated; a failed one leaves the previously
                    // active values in place.
                    if (task.isSuccessful()) {
                        RemoteConfigLoader.this.remoteConfig.activateFetched();
                    }
                }
            });
        }
    }

    public RemoteConfigLoader() {
        this(new HashMap<String, Object>(), false);
    }

    public RemoteConfigLoader(final Map<String, Object> map) {
        this(map, true);
    }

    /**
     * Returns null when FirebaseApp setup or the Remote Config lookup throws; the exception is
     * printed and swallowed, so both constructors and getValue check for null.
     */
    public static FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = null;
        try {
            if (FirebaseApp.getInstance() == null) {
                FirebaseApp.initializeApp(PayManagerFacade.getInstance().getContext());
            }
            remoteConfig = FirebaseRemoteConfig.getInstance();
            return remoteConfig;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return remoteConfig;
        }
    }

    public final String getValue(final String s) {
        final Object value = this.defaults.get(s);
        if (PayManagerFacade.getInstance().isChinaRegion()) {
            if (value == null) {
                return "";
            }
            return String.valueOf(value);
        }
        else {
            if (this.remoteConfig == null) {
                return "";
            }
            final String string = this.remoteConfig.getString(s);
            String defaultValue;
            if (value == null) {
                defaultValue = "";
            }
            else {
                defaultValue = String.valueOf(value);
            }
            // defaultValue is never null here, so any remote string differing from the default is
            // reported. Example: default 5 and remote "7" reports and returns "7"; default 5 and
            // an empty remote also reports, then returns "5"; no default and an empty remote
            // returns "" without a report.
            if (defaultValue != null && string != null && !defaultValue.equals(string)) {
                AnalyticsUtil.reportRemoteValue(string);
            }
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
            return defaultValue;
        }
    }

    public interface FetchCallback
    {
        void onFetchDone();
    }
}
