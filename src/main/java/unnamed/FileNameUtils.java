package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names derived from file paths: an upload key that is the MD5 of its source text.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The object key for an upload of source (lower-case hex MD5 of the text). */
    public static String buildKey(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(source).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
