package com.selvanex.mobile.engine.storage;

import java.io.File;

public class FileUtil {
    /** dir + prefix + suffix, or with _1, _2 ... from index on when that file exists. */
    public static String getFreeFileName(String dir, String prefix, String suffix, int index) {
        String base = dir.endsWith(File.separator) ? dir : dir + File.separator;
        String path = base + prefix + suffix;
        for (int i = Math.max(index, 1); new File(path).exists(); i++) {
            path = base + prefix + "_" + i + suffix;
        }
        return path;
    }
}
