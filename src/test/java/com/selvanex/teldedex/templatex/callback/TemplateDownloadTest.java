/*
 * Starts the template module, fetches the group "normalfilter_g1" from the test server and waits
 * for its three entries, then loads the first entry as a TemplateChild through the local cache. A
 * callback records each outcome as a string in a shared list, and the test polls that list until a
 * success or a failure arrives. It then checks the file stored for the entry's download URL, the
 * child's parsed info and a progress of 100.
 */
package com.selvanex.teldedex.templatex.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A store template that an editor board picks is downloaded from the server, with progress, into local storage and installed. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDownloadTest extends AppTestBase {

    /**
     * Polls the condition up to 100 times, sleeping 50 ms and running the main looper for one
     * second of virtual time between checks, so callbacks posted to the main thread get delivered;
     * it fails after about five seconds of real time.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    @Test
    public void boardLoadsAStoreTemplateIntoLocalStorage() throws Exception {
        // what the main screen's module hook (EditorMainActivityLifeCycleImpl.onCreate) runs
        TemplateManager.setup();
        // A copy-on-write list lets a callback append while the test thread reads the size.
        List<QETemplateInfo> group = new CopyOnWriteArrayList<>();
        TemplateManager.loadTemplateList("normalfilter_g1", (error, list) -> group.addAll(list));
        waitFor(() -> group.size() == 3);

        // the filter board's tap on a store item (NormalFilterView) loads it through the local cache
        TemplateChild child = new TemplateChild(group.get(0));
        List<String> events = new CopyOnWriteArrayList<>();
        TemplateManager.getLocalCache().load(child, new ChildLoader.LoadCallback() {
            @Override
            public void onSuccess(TemplateChild c) {
                events.add("ok");
            }

            @Override
            public void onFailed(TemplateChild c, int code, String msg) {
                events.add("failed " + code + " " + msg);
            }

            @Override
            public void onCancel(TemplateChild c) {
                events.add("cancel");
            }

            @Override
            public void onProgress(TemplateChild c) {
                events.add("progress");
            }
        });
        // Stops waiting on the first failure too, so the assertion below reports its code and
        // message instead of timing out.
        waitFor(() -> events.contains("ok") || events.stream().anyMatch(e -> e.startsWith("failed")));
        assertEquals("ok", events.get(events.size() - 1));
        assertTrue(events.contains("progress"));
        File file = RemoteDownloader.templateFile(group.get(0).downUrl);
        assertTrue(file.isFile() && file.length() > 0);
        assertNotNull(child.getXytInfo());
        assertEquals(100, child.getProgress());
    }
}
