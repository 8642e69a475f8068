package unnamed;

/**
 * Per-project editor flags, kept in the app preferences under the editor mode's name.
 */
public final class ProjectStore {

    /** Records whether the tool of this editor mode changed the project. */
    public static void putFlag(String modeName, boolean changed) {
        PrefsManager.getInstance().putBoolean(modeName, changed);
    }
}
