/*
 * Hashes text into a lower-case hex MD5 string using the platform's MessageDigest.
 */
package com.selvanex.mobile.platform.mediasource.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private Md5Util() {
    }

    /** The MD5 of the UTF-8 text as 32 hex digits. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each of the 16 digest bytes gives two hex digits, 32 in all. %02x keeps the
                // leading zero, so the byte 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
