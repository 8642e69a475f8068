/*
 * Hashes a string with MD5 and returns the 32-character uppercase hex digest, or null if anything
 * throws, a null argument included.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Util {
    private final static char HEX_CHARS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};

    public static String md5(String str) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest
                    .getInstance("MD5");
            // getBytes() uses the platform default charset, so the same text can hash differently
            // where that default differs.
            byte input[] = str.getBytes();
            messageDigest.update(input, 0, input.length);
            byte bytes[] = messageDigest.digest();
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            // Every byte but the last is encoded here and the last one right after the loop; for
            // the fixed 16-byte digest the result is the same as one full loop.
            for (int b = 0; b < bytes.length - 1; b++) {
                sb.append(HEX_CHARS[(bytes[b] & 0xF0) >>> 4])
                        .append(HEX_CHARS[bytes[b] & 0x0F]);
            }
            sb.append(HEX_CHARS[(bytes[bytes.length - 1] & 0xF0) >>> 4])
                    .append(HEX_CHARS[bytes[bytes.length - 1] & 0x0F]);
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
