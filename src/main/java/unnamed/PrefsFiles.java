/*
 * Gives a shared-preferences XML file's size in whole kilobytes, truncated, so 1,500 bytes gives
 * 1. It gives -1 if the file is absent and -2 on any exception.
 */
package unnamed;

import android.content.Context;

import java.io.File;

final class PrefsFiles {
  static long getPrefsFileSizeKb(Context context, String file) {
    try {
      String path = context.getFilesDir().getParent() + "/shared_prefs/" + file + ".xml";
      File f = new File(path);
      return (f.exists()) ? f.length() / 1024 : -1;
    } catch (Exception e) {
      return -2;
    }
  }
}
