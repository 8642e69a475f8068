/*
 * Walks a directory tree recursively and deletes regular files older than a given age, measured
 * from their last modification; directories themselves are kept.
 */
package unnamed;

import java.io.File;

public final class FileCleaner {

    static void deleteExpiredFiles(File root, long expireMillis) {
        File[] fileArr = root.listFiles();
        if (fileArr != null && fileArr.length != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < fileArr.length; i++) {
                if (fileArr[i] != null) {
                    try {
                        File subFile = fileArr[i];
                        if (subFile.exists()) {
                            if (subFile.isDirectory()) {
                                deleteExpiredFiles(subFile, expireMillis);
                            } else if (subFile.lastModified() + expireMillis < currentTimeMillis) {
                                // The file is deleted when lastModified plus expireMillis is
                                // before now, e.g. with a 12 h limit a file changed 13 h ago goes.
                                subFile.delete();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
