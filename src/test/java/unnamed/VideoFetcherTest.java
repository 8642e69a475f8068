/*
 * Checks that to-do 934, run on the home screen, starts MainFetcherActivity. The test then drives
 * that activity by hand: it types a test-server URL, presses fetch, and polls the download list
 * until its first row ends with the done-state text. The server returns a 4096-byte array only for
 * "/clips/cat.mp4". The test then expects a file named "cat.mp4" of that exact length in
 * VideoFetcherManager's fetch folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.component.videofetcher.ui.MainFetcherActivity;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** To-do 934: the home screen opens the video fetcher; a link's video is downloaded, saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class VideoFetcherTest extends AppTestBase {

    @Test
    public void todo934OpensTheFetcherWhichSavesTheLinkedVideo() throws Exception {
        // The bytes are all zero and their content does not matter; only the 4096 length is
        // checked at the end.
        byte[] video = new byte[4096];
        SERVER.addFileSource(path -> path.equals("/clips/cat.mp4") ? video : null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TODOParamModel todo = new TODOParamModel();
        todo.mTODOCode = 934;
        assertTrue(BizAppTodoActionManager.getInstance().executeTodo(home, todo));
        // The started intent is read right after executeTodo with no idling, so the to-do must
        // start the activity before it returns.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainFetcherActivity.class.getName(), started.getComponent().getClassName());

        MainFetcherActivity fetcher = Robolectric.buildActivity(MainFetcherActivity.class, started).setup().get();
        ((EditText) fetcher.findViewById(R.id.etFetcherUrl)).setText(SERVER.baseUrl() + "clips/cat.mp4");
        fetcher.findViewById(R.id.btnFetch).performClick();
        ListView list = fetcher.findViewById(R.id.lvFetcherDownloads);
        // The loop runs up to 100 rounds of a 50 ms sleep plus a looper idle, and ends early once
        // the first row reads as done. If it never does, the assertion below fails.
        for (int i = 0; i < 100 && !String.valueOf(list.getAdapter().getItem(0)).endsWith(fetcher.getString(R.string.fetcher_state_done)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A row reads as the file name, " - ", then the state text, for example "cat.mp4 - "
        // followed by the done string.
        assertEquals("cat.mp4 - " + fetcher.getString(R.string.fetcher_state_done), list.getAdapter().getItem(0));
        assertEquals(4096, new File(VideoFetcherManager.getFetchDir(fetcher), "cat.mp4").length());
    }
}
