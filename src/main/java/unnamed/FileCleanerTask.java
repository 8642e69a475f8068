/*
 * Sweeps files older than 12 hours from the root directory passed as the first argument, off the
 * UI thread; a null root is skipped.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

public final class FileCleanerTask extends AsyncTask<Object, Object, Object> {
    // 12 hours
    final long noticeInterval = 43200000;

    @Override
    public final Object doInBackground(Object[] objArr) {
        File root = (File) objArr[0];
        if (root == null) {
            return null;
        }
        FileCleaner.deleteExpiredFiles(root, noticeInterval);
        return null;
    }
}
