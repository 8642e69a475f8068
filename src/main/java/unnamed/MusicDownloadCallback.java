/*
 * Callback reporting the download progress of the item identified by ttid, with an extra Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface MusicDownloadCallback {
    void onProgress(String ttid, int progress, Bundle bundle);
}
