package unnamed;

/**
 * Decryption of the encrypted platform keys (PlatformKeys). The key they were encrypted with is
 * not part of this build, so nothing is decrypted here: decrypt hands back the stored text as it
 * is.
 */
public final class CryptoUtils {
    public static final Companion Companion = new Companion();

    private CryptoUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        public String decrypt(String key, String value) {
            return value;
        }
    }
}
