/*
 * Reads the boolean preference "pref_hide_location" through PrefsManager, defaulting to false.
 */
package unnamed;

public final class LocationPrefs {

    public static boolean isLocationHidden() {
        return PrefsManager.getInstance().getBoolean("pref_hide_location", false);
    }
}
