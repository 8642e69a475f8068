/*
 * Measures how much disk space a file or a directory tree takes and provides small path helpers.
 * computeSize returns a file's length or, for a directory, recurses through dirSize. dirSize sums
 * the children, skips entries reached through a symbolic link, and returns 0 for a directory that
 * is missing, is not a directory or cannot be listed. The name helpers work on the path string.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class FileUtils
{
    private static long dirSize(File dir)
    {
        // Each failed check falls through to the catch and yields 0, so callers never see these
        // exceptions.
        try
        {
            if (!dir.exists())
            {
                String message = dir + " does not exist";
                throw new IllegalArgumentException(message);
            }
            if (!dir.isDirectory())
            {
                String message = dir + " is not a directory";
                throw new IllegalArgumentException(message);
            }
        }
        catch (Exception e)
        {
            return 0;
        }
        long dirSize = 0;
        File[] dirFiles = dir.listFiles();
        // listFiles returns null on an I/O error or when permission is missing; that case is
        // treated like an empty directory.
        if (dirFiles == null)
        {
            return 0;
        }
        for (File file : dirFiles)
        {
            try
            {
                if (file == null)
                {
                    String message = "File must not be null";
                    throw new NullPointerException(message);
                }
                File actual = file;
                if (null != file.getParent())
                {
                    // Only the parent is canonicalized, so a link in the final name survives and
                    // the comparison below can detect it; e.g. /d/link pointing to /x gives
                    // canonical /x but absolute /d/link, and the entry is skipped.
                    actual = new File(file.getParentFile().getCanonicalFile(), file.getName());
                }
                // 跳过符号链接
                if (!actual.getCanonicalFile().equals(actual.getAbsoluteFile()))
                {
                    continue;
                }
            }
            catch (IOException e)
            {
                continue;
            }
            dirSize += computeSize(file);
            // A negative total means the long overflowed; summing stops and the negative value is
            // returned.
            if (dirSize < 0)
            {
                break;
            }
        }
        return dirSize;
    }

    public static long computeSize(File file)
    {
        if (!file.exists())
        {
            return 0;
        }
        return file.isDirectory() ? dirSize(file) : file.length();
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param localPath 文件路径
     */
    public static String getNameWithoutExtension(String localPath)
    {
        File file = new File(localPath);
        String filename = file.getName();
        if (!TextUtils.isEmpty(filename))
        {
            // Get position of last '.'.
            int pos = filename.lastIndexOf(".");
            // If there was an extension.
            if (pos > 0)
            {
                // Because pos must be above 0, names like .nomedia stay intact; "clip.tar.gz"
                // becomes "clip.tar", since only the last extension is cut.
                filename = filename.substring(0, pos);
            }
        }
        return filename;
    }

    /**
     * 用于判断待读取的资源文件是否存在
     *
     * @param filePath 待读取的资源文件路径
     * @return true表示文件存在，false表示文件不存在
     */
    public static boolean isExistingFile(final String filePath)
    {
        if (TextUtils.isEmpty(filePath))
        {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.exists();
    }
}
