/*
 * Stores i under the preference key key_pref_hd_privilege_share_state.
 */
package unnamed;

public final class PrivilegePrefs {
    public static void savePrivilegeShareState(int i) {
        PrefsManager.getInstance().putInt("key_pref_hd_privilege_share_state", i);
    }
}
