/*
 * Opens a named file from the app's assets, reads one Java-serialized object from it and returns
 * it cast to String. It returns null when opening or reading throws IOException or
 * ClassNotFoundException. Both streams are closed in the finally block whatever the outcome, and
 * errors from closing are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class AssetObjectReader {
  public static String readAssetObject(Context context, String filename) {
    AssetManager assetManager = context.getAssets();
    InputStream is = null;
    ObjectInputStream objectStream = null;
    try {
      is = assetManager.open(filename);
      objectStream = new ObjectInputStream(is);
      return (String) objectStream.readObject();
    } catch (IOException e) {
    } catch (ClassNotFoundException e) {
    } finally {
      if (objectStream != null) {
        try {
          objectStream.close();
        } catch (IOException e) {
        }
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
        }
      }
    }
    return null;
  }
}
