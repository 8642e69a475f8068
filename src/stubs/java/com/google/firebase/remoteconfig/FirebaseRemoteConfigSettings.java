// Stands for Firebase Remote Config: its settings (developer mode only).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;

    /**
     * Only the Builder in this package creates these.
     */
    FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    public static class Builder {
        /**
         * False unless it is set, so new Builder().build(), which FirebaseRemoteConfigInfo uses as
         * its starting settings, has developer mode off.
         */
        private boolean developerModeEnabled;

        /**
         * Returns the same builder so that calls can be chained before build().
         */
        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled);
        }
    }
}
