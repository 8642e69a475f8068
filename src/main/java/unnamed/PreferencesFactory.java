/*
 * Static factories returning a PrefStore over one file, or one that also migrates from the
 * package's default preferences file.
 */
package unnamed;

import android.content.Context;

public final class PreferencesFactory {
  public static PrefStore createSecure(Context context, String file) {
    return new SecurePreferences(context, file);
   
  }
  
  public static PrefStore createMigrating(Context context, String file) {
    return new MigratingPreferences(context, file);
   
  }
}
