/*
 * Reads a file in 8 KB chunks into an MD5 digest and turns the 16 digest bytes into a 32-character
 * lower-case hex string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Content hashes of files.
 */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    /**
     * Hex MD5 of the file's content, or "" when it cannot be read.
     */
    public static String computeHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // A negative byte is formatted as unsigned, so -1 becomes "ff" and each byte gives
                // exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing MD5 provider also lands here and gives the same empty string.
            return "";
        }
    }
}
