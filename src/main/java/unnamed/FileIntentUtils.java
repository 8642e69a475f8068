package unnamed;

import android.content.Intent;

import java.io.File;

/**
 * Puts a file into an intent as data the receiving app may read.
 */
public final class FileIntentUtils {

    public static void setDataAndType(Intent intent, String mimeType, File file) {
        intent.setDataAndType(AppSystemUtils.getFileUri(AppContextImpl.getAppContext(), file.getAbsolutePath()), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
