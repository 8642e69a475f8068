/*
 * Copies a directory tree recursively, file by file, and reports whether every file copy
 * succeeded. copyDirectory makes both paths end in a separator, creates missing target folders,
 * sends each regular file to copyFile and recurses into every other entry. copyFile streams bytes
 * through a 4 KB buffer.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DirectoryCopyUtils {
    /**
     * Returns false without touching disk when a path is null, both paths are equal, or the source
     * is not an existing regular file. An existing destination file is overwritten.
     */
    private static boolean copyFile(String sourceFile, String destinationFile) {
        if (sourceFile == null || destinationFile == null || sourceFile.equals(destinationFile)) {
            return false;
        }
        File source = new File(sourceFile);
        if (!source.exists() || !source.isFile()) {
            return false;
        }
        File dest = new File(destinationFile);
        InputStream fis = null;
        OutputStream fos = null;
        int i;
        byte[] buffer = new byte[4096];
        // True is returned only after every byte is written and flushed. An exception while
        // opening, reading or writing is printed and falls through to the final false.
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            while ((i = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, i);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException cause) {
                    cause.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException cause2) {
                    cause2.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean copyDirectory(String sourceDirectory, String targetDirectory) {
        if (TextUtils.isEmpty(sourceDirectory) || TextUtils.isEmpty(targetDirectory)) {
            return false;
        }
        // Trailing separators let child paths be built by concatenation: "a/b" and entry "c.txt"
        // give "a/b/c.txt".
        if (!sourceDirectory.endsWith(File.separator)) {
            sourceDirectory = sourceDirectory + File.separator;
        }
        if (!targetDirectory.endsWith(File.separator)) {
            targetDirectory = targetDirectory + File.separator;
        }
        File sourceFolder = new File(sourceDirectory);
        if (!sourceFolder.exists() || !sourceFolder.isDirectory()) {
            return false;
        }
        File dir = new File(targetDirectory);
        if (!(dir.exists() && dir.isDirectory())) {
            dir.mkdirs();
        }
        String[] fileList = sourceFolder.list();
        boolean flag = true;
        // If listing the source fails, list returns null and the method returns true having copied
        // nothing.
        if (fileList != null) {
            for (String str : fileList) {
                if (new File(sourceDirectory + str).isFile()) {
                    // The copy runs before the AND with flag, so one failed entry does not stop
                    // later entries from being copied.
                    flag = copyFile(sourceDirectory + str, targetDirectory + str) && flag;
                } else {
                    // Entries that are not regular files are treated as subdirectories.
                    String subDirPath = targetDirectory + str + File.separator;
                    if (!TextUtils.isEmpty(subDirPath)) {
                        dir = new File(subDirPath);
                        if (!(dir.exists() && dir.isDirectory())) {
                            dir.mkdirs();
                            dir = new File(subDirPath);
                            if (dir.exists()) {
                                dir.isDirectory();
                            }
                        }
                    }
                    flag = copyDirectory(sourceDirectory + str, targetDirectory + str) && flag;
                }
            }
        }
        return flag;
    }
}
