/*
 * Background thread that deletes the temp-dir entries whose names begin with a fixed editor
 * prefix.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class TmpFileCleanupThread extends Thread {
    @Override
    public final void run() {
        try {
            // Priority 10 is Android's background priority, which keeps cleanup from competing
            // with the UI.
            android.os.Process.setThreadPriority(10);
            FilePathUtils.deleteFiles(AppConfig4.getInstance().tempDir, new FilenameFilter() {
                @Override
                public final boolean accept(File file, String name) {
                    // Accepts only names where the prefix sits at index 0. A name that merely
                    // contains it is kept.
                    if (TextUtils.indexOf(name, "VM_tmp_editor_") != 0) {
                        return false;
                    }
                    Logger.log("TmpFileDelTask", "TmpFileDelTask filename:" + name);
                    return true;
                }
            });
        } catch (Throwable th) {
            Logger.log("TmpFileDelTask", th.getMessage());
        }
        super.run();
    }
}
