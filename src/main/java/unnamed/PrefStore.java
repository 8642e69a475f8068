/*
 * Declares a typed settings store in which each read takes a default to return when the key is
 * absent, and encrypted strings have their own contains, remove, get and put calls. contains and
 * remove are default methods that forward to containsKey and removeKey, so an implementation has
 * to supply only the abstract members.
 */
package unnamed;

/**
 * Key-value store for settings. Implemented by SecurePreferences (one file) and
 * MigratingPreferences (one file, reading through an older one).
 */
public interface PrefStore {
    void clear();

    boolean containsKey(String key);

    void removeKey(String key);

    boolean containsEncryptedKey(String key);

    void removeEncrypted(String key);

    int getInt(String key, int defaultInt);

    void putInt(String key, int value);

    long getLong(String key, long defaultLong);

    void putLong(String key, long value);

    boolean getBoolean(String key, boolean defaultBoolean);

    void putBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    String getDecryptedString(String key, String defaultValue);

    void putEncryptedString(String key, String value);

    /**
     * Checks containsKey only; encrypted entries are tested with the separate containsEncryptedKey
     * call.
     */
    default boolean contains(String key) {
        return containsKey(key);
    }

    default void remove(String key) {
        removeKey(key);
    }
}
