/*
 * Records which guide steps have been shown, as boolean flags keyed by each step's enum name in a
 * secure preference store.
 */
package unnamed;

public final class GuidePrefs {
    private static PrefStore getPrefs() {
        return PreferencesFactory.createSecure(AppContextProvider.getContext(), "GUIDE_SP_FILE_NAME");
    }

    public static void markShown(GuideController.GuideStep step) {
        getPrefs().putBoolean(step.name(), true);
    }

    public static boolean isShown(GuideController.GuideStep step) {
        // Steps never marked read as false.
        return getPrefs().getBoolean(step.name(), false);
    }
}
