/*
 * Asks ServiceFactory's downloader for a file the test server does not have, then idles the main
 * looper until the listener reports success or failure. It expects a failure with code 404, no
 * success and no none.mp4 in the cache's dl directory.
 */
package com.selvanex.mobile.platform.httpcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvanex.mobile.platform.download.DownloadError;
import com.selvanex.mobile.platform.download.DownloadListener;
import com.selvanex.mobile.platform.download.DownloadRequest;
import com.selvanex.teldedex.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The HTTP core as the app set it up at start: a download the server can't serve fails with its HTTP code and writes nothing. */
@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest extends AppTestBase {

    @Test
    public void aMissingFileEndsInAFailureAndLeavesNoFile() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        // One-element arrays let the anonymous listener write results that the test method can
        // read. They stay null and false until a callback runs.
        DownloadError[] failed = new DownloadError[1];
        boolean[] succeeded = new boolean[1];
        ServiceFactory.getDownloader().download(new DownloadRequest(SERVER.baseUrl() + "files/none.mp4", dir.getPath(), "none.mp4"),
                new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        succeeded[0] = true;
                    }

                    @Override
                    public void onFailure(DownloadError e) {
                        failed[0] = e;
                    }
                });
        // Runs at most 200 rounds of 25 ms, about five seconds in all, and ends at the first
        // callback of either kind.
        for (int i = 0; i < 200 && failed[0] == null && !succeeded[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertNotNull(failed[0]);
        assertEquals(404, failed[0].code);
        assertFalse(succeeded[0]);
        assertFalse(new File(dir, "none.mp4").exists());
    }
}
