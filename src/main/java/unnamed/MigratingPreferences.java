/*
 * Wraps two SecurePreferences stores, a primary and a legacy one. Every put first deletes the key
 * from legacy, so after a write the key lives only in primary. Each getter prefers primary. When
 * legacy also holds the key, the getter copies the legacy value into primary only if primary lacks
 * it, and then deletes the legacy entry either way. Each key therefore migrates lazily on its
 * first read. clear and containsKey look only at primary, and the own cipher serves only
 * containsEncryptedKey.
 */
package unnamed;

import android.content.Context;

// Reads fall back to the legacy file and move found values into the primary file.
public final class MigratingPreferences implements PrefStore {

  private PrefStore primary;
  private PrefStore legacy;
  private CertificateCipher crypto;

  /**
   * The legacy name is the package name plus "_preferences", the file Android uses for an app's
   * default shared preferences.
   */
  MigratingPreferences(Context context, String file){
    primary = new SecurePreferences(context, file);
    String legacyFile = context.getPackageName() + "_preferences";
    legacy = new SecurePreferences(context, legacyFile);
    crypto = new CertificateCipher(context);
  }

  public MigratingPreferences(Context context, String primaryFile, String legacyFile) {
    primary = new SecurePreferences(context, primaryFile);
    legacy = new SecurePreferences(context, legacyFile);
    crypto = new CertificateCipher(context);
  }

  @Override
  public final void clear() {
    // Legacy entries are left alone; they go only when a read or write for their key removes them.
    primary.clear();
  }

  @Override
  public final boolean containsKey(String key) {
    // A key present only in legacy reports false here until a getter migrates it.
    return primary.containsKey(key);
  }

  @Override
  public final void removeKey(String key) {
    // Both files drop the plain key so a later read cannot bring an old legacy value back.
    legacy.removeKey(key);
    primary.removeKey(key);
  }

  @Override
  public final boolean containsEncryptedKey(String key) {
    try {
      // Checks for an entry named by the ciphertext of the key, the same lookup
      // primary.containsEncryptedKey performs; a cipher failure answers false.
      String encryptedKey = crypto.encrypt(key);
      return primary.containsKey(encryptedKey);
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
  }


  @Override
  public final void removeEncrypted(String key) {
    legacy.removeKey(key);
    primary.removeEncrypted(key);
  }

  @Override
  public final int getInt(String key, int defaultInt) {
    int returnValue = defaultInt;
    // Example: primary lacks "n" and legacy holds 5. The call returns 5, writes 5 to primary and
    // deletes it from legacy, so the next call reads 5 from primary. When both hold "n", primary's
    // value wins and the legacy copy is discarded.
    if (primary.containsKey(key)) {
      returnValue = primary.getInt(key, defaultInt);
    }

    if (legacy.containsKey(key)) {
      if (!primary.containsKey(key)) {
        returnValue = legacy.getInt(key, defaultInt);
        primary.putInt(key, returnValue);
      }
      legacy.removeKey(key);
    }
    return returnValue;
  }


  @Override
  public final void putInt(String key, int value) {
    if (legacy.containsKey(key)) {
      legacy.removeKey(key);
    }
    primary.putInt(key, value);
  }

  @Override
  public final long getLong(String key, long defaultLong) {
    long returnValue = defaultLong;
    if (primary.containsKey(key)) {
      returnValue = primary.getLong(key, defaultLong);
    }

    if (legacy.containsKey(key)) {
      if (!primary.containsKey(key)) {
        returnValue = legacy.getLong(key, defaultLong);
        primary.putLong(key, returnValue);
      }
      legacy.removeKey(key);
    }
    return returnValue;
  }

  @Override
  public final void putLong(String key, long value) {
    if (legacy.containsKey(key)) {
      legacy.removeKey(key);
    }
    primary.putLong(key, value);
  }

  @Override
  public final boolean getBoolean(String key, boolean defaultBoolean) {
    boolean returnValue = defaultBoolean;
    if (primary.containsKey(key)) {
      returnValue = primary.getBoolean(key, defaultBoolean);
    }
    if (legacy.containsKey(key)) {
      if (!primary.containsKey(key)) {
        returnValue = legacy.getBoolean(key, defaultBoolean);
        primary.putBoolean(key, returnValue);
      }
      legacy.removeKey(key);
    }
    return returnValue;
  }

  @Override
  public final void putBoolean(String key, boolean value) {
    if (legacy.containsKey(key)) {
      legacy.removeKey(key);
    }
    primary.putBoolean(key, value);
  }

  @Override
  public final void putEncryptedString(String key, String value) {
    if (legacy.containsKey(key)) {
      legacy.removeKey(key);
    }
    primary.putEncryptedString(key, value);
  }

  @Override
  public final String getDecryptedString(String key, String defaultValue) {

    String returnValue = defaultValue;

    // Primary is consulted only when it has an entry under the encrypted form of the key. Its
    // getDecryptedString moves that entry to the plain key while decrypting.
    if (primary.containsEncryptedKey(key)) {
      returnValue = primary.getDecryptedString(key, defaultValue);
    }

    if (legacy.containsKey(key)) {
      if (!primary.containsEncryptedKey(key)) {
        // The legacy value comes back decrypted and is encrypted again by primary's
        // putEncryptedString.
        returnValue = legacy.getDecryptedString(key, defaultValue);
        primary.putEncryptedString(key, returnValue);
      }
      legacy.removeKey(key);
    }

    return returnValue;
  }

  @Override
  public final String getString(String key, String defaultValue) {
    String returnValue = defaultValue;
    if (primary.containsKey(key)) {
      returnValue = primary.getString(key, defaultValue);
    }
    // Same migration as getInt, with no encryption involved.
    if (legacy.containsKey(key)) {
      if (!primary.containsKey(key)) {
        returnValue = legacy.getString(key, defaultValue);
        primary.putString(key, returnValue);
      }
      legacy.removeKey(key);
    }
    return returnValue;
  }

  @Override
  public final void putString(String key, String value) {
    if (legacy.containsKey(key)) {
      legacy.removeKey(key);
    }
    primary.putString(key, value);
  }
}
