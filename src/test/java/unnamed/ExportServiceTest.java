/*
 * Exercises PublishExportHelper on drafts built with MyStudioTest's helpers. setUp runs
 * MyStudioTest.prepare on the application before each test, and tearDown clears any RxJava plugin
 * hooks so they do not carry into the next test. The first test exports the current draft and
 * polls the project database until that draft's row records an export path, then checks that the
 * file exists under the export directory. The second opens the project source with no draft and
 * expects the helper to build its export service but no project info.
 */
package unnamed;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.draft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.teldedex.AppTestBase;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The current draft exported to a video file through the export service, as the publish screens start it. */
@RunWith(RobolectricTestRunner.class)
public class ExportServiceTest extends AppTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void currentDraftIsExportedToAFileTheDraftRecords() throws Exception {
        String url = draft(app, "export");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PublishExportHelper helper = new PublishExportHelper(host, 7L, false);
        // The helper picks up the current draft: its project URL equals the one draft returned.
        assertEquals(url, helper.projectInfo.strPrjURL);
        helper.exportService.handleExport(host, true, "", false);

        // The export finishes later, so the database row for the URL is polled until exportUrl is
        // set.
        await(() -> ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl != null);
        File video = new File(ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl);
        assertTrue(video.isFile());
        assertTrue(video.getPath().startsWith(AppConfig4.getInstance().getExportPath()));
    }

    @Test
    public void draftWithoutClipsIsNotOffered() throws Exception {
        // The draft is opened with null arguments, so there is no clip content for the helper to
        // offer.
        ProjectSource.getInstance().open(app, null, false, null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PublishExportHelper helper = new PublishExportHelper(host, 8L, false);
        assertNotNull(helper.exportService);
        assertNull(helper.projectInfo);
    }
}
