/*
 * Keeps app flags in one shared-preferences file behind a lazily created singleton: two premium
 * flags (subscription and one-time purchase), a stored feedback text and a rate-app marker.
 * getInstance must run before the static isPremium, because isPremium reads the instance directly.
 * Each setter writes asynchronously with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    private static AppPrefs instance;
    public final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("yumme_spf", 0);
    }

    /**
     * The first Context passed is the one kept; later calls return the same instance whatever they
     * pass.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }
    
    /**
     * Premium when either flag is set.
     */
    public static boolean isPremium() {
        return instance.isPremiumSubscribed() || instance.isPremiumOneTime();
    }
    
    private boolean isPremiumSubscribed() {
        return prefs.getBoolean("k_save_active_user_premium_sub", false);
    }
    
    public void setPremiumSubscribed(boolean isPremium) {
        prefs.edit().putBoolean("k_save_active_user_premium_sub", isPremium).apply();
    }
    
    private boolean isPremiumOneTime() {
        return prefs.getBoolean("k_save_active_user_premium_onetime", false);
    }
    
    public void setPremiumOneTime(boolean isPremium) {
        prefs.edit().putBoolean("k_save_active_user_premium_onetime", isPremium).apply();
    }
    
    public String getFeedbackText() {
        return prefs.getString("text_feedback", "");
    }
    
    public boolean isRateApp() {
        return prefs.getBoolean("k_is_rate_app", false);
    }
    
    public void markRateApp() {
        prefs.edit().putBoolean("k_is_rate_app", true).apply();
    }
}
