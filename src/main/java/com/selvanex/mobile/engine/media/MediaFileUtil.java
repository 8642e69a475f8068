/*
 * Creates the folder when needed and an empty .nomedia file in it. A null path does nothing, and
 * an existing file is left as it is, so repeated calls change nothing.
 */
package com.selvanex.mobile.engine.media;

import java.io.File;
import java.io.IOException;

public class MediaFileUtil {
    /** Keeps the media scanner out of the folder. */
    public static void createNoMediaFileInPath(String dir) {
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try {
            new File(folder, ".nomedia").createNewFile();
        } catch (IOException ignored) {
        }
    }
}
