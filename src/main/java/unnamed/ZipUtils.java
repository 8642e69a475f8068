/*
 * Extracts zip archives into a folder and packs a file or folder into a zip. unzipFile streams
 * each entry to a path under destPath, skips entries whose canonical path falls outside the
 * destination, and returns the paths it wrote. zipFolder walks the source through the recursive
 * __ZipFolder.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    /**
     * Returns null only when the archive cannot be opened. Read and write errors during extraction
     * propagate to the caller. Directory entries create folders but are not added to the returned
     * list.
     */
    public static ArrayList<String> unzipFile(String zipFile, String destPath) throws Exception {
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(zipFile);
        } catch (Exception e) {
            return null;
        }
        ZipInputStream inZip = new ZipInputStream(fileInputStream);
        ArrayList<String> unzipFileList = new ArrayList<>();
        File destDir = new File(destPath + File.separator);
        destDir.mkdirs();
        while (true) {
            ZipEntry nextEntry = inZip.getNextEntry();
            ZipEntry zipEntry = nextEntry;
            if (nextEntry == null) {
                break;
            }
            String szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Drops the trailing slash of a directory entry name, so "img/" becomes
                // destPath/img.
                File dir = new File(destPath + File.separator + szName.substring(0, szName.length() - 1));
                // isInsideDir compares canonical paths, so a name such as "../x" that resolves
                // outside destDir is skipped, not written.
                if (!isInsideDir(destDir, dir)) {
                    continue;
                }
                dir.mkdirs();
            } else {
                // Adds a separator only when destPath lacks one, so "/out" and "/out/" both give
                // "/out/a.txt" for the entry "a.txt".
                String fileDestPath = !destPath.endsWith(File.separator) ? destPath + File.separator + szName : destPath + szName;
                if (!isInsideDir(destDir, new File(fileDestPath))) {
                    continue;
                }
                // Creates the entry's parent folders first when its name has a separator, so
                // "img/a.png" creates destPath/img before the file is written.
                if (szName.contains(File.separator)) {
                    int filePathIndex = fileDestPath.lastIndexOf(File.separator);
                    if (filePathIndex != -1) {
                        new File(fileDestPath.substring(0, filePathIndex)).mkdirs();
                    }
                }
                File file = new File(fileDestPath);
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                while (true) {
                    int readLen = inZip.read(buffer);
                    if (readLen == -1) {
                        break;
                    }
                    out.write(buffer, 0, readLen);
                    out.flush();
                }
                out.close();
                unzipFileList.add(fileDestPath);
            }
        }
        inZip.close();
        try {
            fileInputStream.close();
        } catch (Exception e2) {
        }
        return unzipFileList;
    }

    /**
     * Equality is accepted so that the destination itself counts as inside. Appending a separator
     * before the prefix test keeps a sibling such as "/out2" from matching the base "/out".
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * A file becomes one entry and an empty folder becomes an entry ending in a separator. A
     * non-empty folder recurses with its own path joined to the root and the child's name as the
     * new relative part. Each entry is therefore named by the leaf name only, so src/sub/b.txt is
     * stored as "b.txt". With a null stream nothing happens.
     */
    private static void __ZipFolder(String zipFolderRootPath, String zipFolderRelativePath, ZipOutputStream outputStream) throws Exception {
        String fileString = zipFolderRelativePath;
        Log.d("ZipFolder", "folderString:" + zipFolderRootPath + "\nfileString:" + fileString + "\n==========================");
        if (outputStream != null) {
            File zipFolderAbsolutePath = new File(zipFolderRootPath + fileString);
            if (zipFolderAbsolutePath.isFile()) {
                ZipEntry zipFileEntry = new ZipEntry(fileString);
                FileInputStream inputStream = new FileInputStream(zipFolderAbsolutePath);
                outputStream.putNextEntry(zipFileEntry);
                byte[] buffer = new byte[4096];
                while (true) {
                    int bytes_read = inputStream.read(buffer);
                    if (bytes_read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytes_read);
                }
                inputStream.close();
                outputStream.closeEntry();
                return;
            }
            String[] fileList = zipFolderAbsolutePath.list();
            if (fileList.length <= 0) {
                outputStream.putNextEntry(new ZipEntry(fileString + File.separator));
                outputStream.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                __ZipFolder(zipFolderRootPath + fileString + "/", fileList[i], outputStream);
            }
        }
    }

    public static void zipFolder(String zipSrcFolder, String zipDestFile) throws Exception {
        // Passes the source's parent folder as the root and its own name as the relative part.
        // finish writes the end of the archive before the stream is closed.
        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(zipDestFile));
        File file = new File(zipSrcFolder);
        String rootFolderWithParent = file.getParent();
        Log.d("ZipFolder", "---->" + rootFolderWithParent + "===" + file.getAbsolutePath());
        __ZipFolder(rootFolderWithParent + File.separator, file.getName(), outputStream);
        outputStream.finish();
        outputStream.close();
    }
}
