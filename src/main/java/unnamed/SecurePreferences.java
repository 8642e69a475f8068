/*
 * Stores values in one private SharedPreferences file. Ints, longs, booleans and plain strings are
 * kept as given. putEncryptedString stores the value's ciphertext under the plain key and deletes
 * any entry named by the encrypted key. getDecryptedString reads the plain key first, then falls
 * back to the encrypted-key entry, moves it to the plain key and decrypts. Every write uses apply,
 * so the in-memory map changes at once while the disk write is asynchronous. The editor field is
 * replaced on every write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

final class SecurePreferences implements PrefStore {
  private CertificateCipher crypto;
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  private static PrefsSizeMonitor sizeMonitor;

  SecurePreferences(Context context, String file) {
    // TextUtils.isEmpty is true for null as well, so both null and "" throw.
    if (TextUtils.isEmpty(file)) {
      throw new IllegalStateException("File name cannot be null!");
    }
    prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    crypto = new CertificateCipher(context);
    if (sizeMonitor != null) {
      PrefsFiles.getPrefsFileSizeKb(context, file);
    }
  }

  @Override
  public final void clear() {
    prefs.edit().clear().apply();
  }

  @Override
  public final boolean containsKey(String key) {
    return prefs.contains(key);
  }

  @Override
  public final void removeKey(String key) {
    editor = prefs.edit();
    editor.remove(key).apply();
  }

  @Override
  public final boolean containsEncryptedKey(String key) {
    try {
      String encryptedKey = crypto.encrypt(key);
      return prefs.contains(encryptedKey);
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }

  @Override
  public final void removeEncrypted(String key) {
    editor = prefs.edit();
    try {
      String encryptedKey = crypto.encrypt(key);
      // Both the plain-key and encrypted-key entries are removed. If encrypt throws, neither
      // removal runs.
      editor.remove(key).apply();
      editor.remove(encryptedKey).apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final int getInt(String key, int defaultInt) {
    return prefs.getInt(key, defaultInt);
  }

  @Override
  public final void putInt(String key, int value) {
    editor = prefs.edit();
    editor.putInt(key, value).apply();
  }

  @Override
  public final long getLong(String key, long defaultLong) {
    return prefs.getLong(key, defaultLong);
  }

  @Override
  public final void putLong(String key, long value) {
    editor = prefs.edit();
    editor.putLong(key, value).apply();
  }

  @Override
  public final boolean getBoolean(String key, boolean defaultBoolean) {
    return prefs.getBoolean(key, defaultBoolean);
  }

  @Override
  public final void putBoolean(String key, boolean value) {
    editor = prefs.edit();
    editor.putBoolean(key, value).apply();
  }

  @Override
  public final void putEncryptedString(String key, String value) {
    editor = prefs.edit();
    try {
      // With no config loaded, encrypt returns the value unchanged and it is stored as plain text.
      String secureValue = crypto.encrypt(value);
      editor.putString(key, secureValue).apply();
      String encryptedKey = crypto.encrypt(key);
 
      // Drops any older entry named by the encrypted key, so getDecryptedString cannot fall back
      // to a stale copy.
      removeKey(encryptedKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final String getDecryptedString(String key, String defaultValue) {
    String returnValue = null;

    try {
      // Encrypting the key first means a cipher failure returns defaultValue before anything is
      // read.
      String encryptedKey = crypto.encrypt(key);
      returnValue = prefs.getString(key, null);
      if (TextUtils.isEmpty(returnValue)) {
        // values stored under the encrypted key are moved to the plain key
        returnValue = prefs.getString(encryptedKey, null);
        if (!TextUtils.isEmpty(returnValue)) {
          // The stored text is already ciphertext, so it is copied with putString rather than
          // encrypted a second time.
          putString(key, returnValue);
          removeKey(encryptedKey);
        }
      }
      if (crypto.config != null && !TextUtils.isEmpty(returnValue)) {
        // Decrypts only when config loaded. A decrypt failure yields null, which the return below
        // turns into defaultValue.
        returnValue = crypto.decrypt(returnValue, crypto.config.iv.getBytes(), crypto.config.password);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return defaultValue;
    }

    // Example: a stored empty string, or a key missing under both names, returns defaultValue.
    return (TextUtils.isEmpty(returnValue)) ? defaultValue : returnValue;
  }


  @Override
  public final String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }


  @Override
  public final void putString(String key, String value) {
    editor = prefs.edit();
    editor.putString(key, value).apply();
  }
}
