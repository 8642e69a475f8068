package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UploadFileInfoUtils {
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    /**
     * Returns 0 for a missing path, a non-directory or an unreadable listing. The checks throw and
     * are caught at once, so each failing case ends at the same return.
     */
    private static long directorySize(File directory) {
        try {
            if (!directory.exists()) {
                throw new IllegalArgumentException(String.valueOf(directory) + " does not exist");
            }
            if (!directory.isDirectory()) {
                throw new IllegalArgumentException(String.valueOf(directory) + " is not a directory");
            }
        } catch (Exception e) {
            return 0;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return 0L;
        }
        long size = 0;
        for (File file : files) {
            try {
                if (file == null) {
                    throw new NullPointerException("File must not be null");
                }
                File resolved = file;
                // Only the parent is canonicalized, so links higher in the path are resolved and
                // the comparison below tests just the entry itself.
                if (file.getParent() != null) {
                    resolved = new File(file.getParentFile().getCanonicalFile(), file.getName());
                }
                // symbolic links are not counted
                if (resolved.getCanonicalFile().equals(resolved.getAbsoluteFile())) {
                    size += fileSizeOf(file);
                    // A negative running total means the long sum overflowed; the partial value is
                    // returned at once.
                    if (size < 0) {
                        return size;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Reads the file in 1 KB chunks into an MD5 digest and returns it as 32 lowercase hex
     * characters. Any failure to open, read or close the file returns null.
     */
    public static String md5(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[1024];
                int read;
                // The loop ends only when read returns -1; a zero-byte read updates nothing and
                // reads again.
                do {
                    read = in.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                } while (read != -1);
                in.skip(0);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            } finally {
                // The stream is closed whether reading succeeds or fails, before the digest is
                // used.
                in.close();
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean fileExists(Context context, String path) {
        boolean empty = TextUtils.isEmpty(path);
        boolean result = false;
        if (empty) {
            return false;
        }
        if (path.startsWith("assets_android://")) {
            String assetPath = path.substring(17);
            return !TextUtils.isEmpty(assetPath) && assetExists(context.getAssets(), assetPath)
                ? true : result;
        }
        File file = new File(path);
        // Only a regular file counts; a directory at path gives false.
        if (file.isFile() && file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * A leading dot is kept, so ".config" stays ".config" while "photo.jpg" gives "photo".
     * lastIndexOf makes "a.tar.gz" give "a.tar".
     */
    public static String getFileNameWithoutExtension(String path) {
        String name = new File(path).getName();
        String result = name;
        if (!TextUtils.isEmpty(name)) {
            int dotIndex = name.lastIndexOf(".");
            result = name;
            if (dotIndex > 0) {
                result = name.substring(0, dotIndex);
            }
        }
        return result;
    }

    /**
     * Searches for the last dot in the whole path, not just the name, and upper-cases the rest.
     * For example, "img/a.png" gives "PNG", and a path with no dot gives null.
     */
    public static String getUpperExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex < 0) {
            return null;
        }
        return path.substring(dotIndex + 1).toUpperCase();
    }

    /**
     * An empty path gives 0; a missing path also gives 0 through fileSizeOf.
     */
    public static long pathSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : fileSizeOf(new File(path));
    }

    /**
     * An asset counts as present when AssetManager.open succeeds. An exception from open is logged
     * and gives false, and the stream is closed in finally.
     */
    private static boolean assetExists(AssetManager manager, String assetPath) {
        boolean exists = false;
        if (manager == null || TextUtils.isEmpty(assetPath)) {
            return false;
        }
        InputStream stream = null;
        try {
            try {
                stream = manager.open(assetPath);
                if (stream != null) {
                    exists = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return exists;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A directory is summed recursively through directorySize; a missing file gives 0.
     */
    private static long fileSizeOf(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (file.isDirectory()) {
            return directorySize(file);
        }
        return file.length();
    }

    /**
     * Each byte becomes two characters, high nibble first; for example, byte 0x3F gives "3f".
     * Negative bytes work because of the & 15 masks, so -1 gives "ff". A null array yields an
     * empty string.
     */
    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        int index = 0;
        int charIndex = 0;
        while (index < bytes.length) {
            int value = bytes[index];
            int next = charIndex + 1;
            char[] hexChars = HEX_CHARS;
            chars[charIndex] = (char) hexChars[(value >> 4) & 15];
            charIndex = next + 1;
            chars[next] = (char) hexChars[value & 15];
            index++;
        }
        return new String(chars);
    }
}
