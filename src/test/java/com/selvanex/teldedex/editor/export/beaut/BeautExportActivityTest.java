package com.selvanex.teldedex.editor.export.beaut;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.draft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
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

import unnamed.AppConfig4;

/** Jobs F13/F14: the export screen exports the draft it is given, then previews the video it wrote. */
@RunWith(RobolectricTestRunner.class)
public class BeautExportActivityTest extends AppTestBase {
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
    public void draftIsExportedThenPreviewed() throws Exception {
        String url = draft(app, "beaut");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportActIntentModel model = new ExportActIntentModel();
        model.prjUrl = url;
        VMSExportRouter.gotoExportActivity(host, model, null);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(BeautExportActivity.class.getName(), page.getComponent().getClassName());

        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class, page).setup().get();
        await(() -> ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl != null);
        String exported = ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl;
        assertTrue(new File(exported).isFile());
        assertTrue(exported.startsWith(AppConfig4.getInstance().getExportPath()));

        BeautExportComponent top = screen.findViewById(R.id.layoutTop);
        await(() -> exported.equals(top.videoView.playbackPresenter.videoPath));
    }

    @Test
    public void shownVideoIsDeletedWithItsGalleryCopy() throws Exception {
        File video = new File(app.getExternalFilesDir(null), "shown.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ExportActIntentModel model = new ExportActIntentModel();
        model.isVideoShowMode = true;
        model.localVideoPath = video.getPath();
        model.publishVideoInfo.puid = "p1";
        model.publishVideoInfo.pver = "1";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VMSExportRouter.gotoExportActivity(host, model, null);
        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        BeautExportComponent top = screen.findViewById(R.id.layoutTop);
        await(() -> video.getPath().equals(top.videoView.playbackPresenter.videoPath));

        screen.findViewById(R.id.btnCloud).performClick();
        MyStudioTest.idle();
        View dialog = ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("XYBottomDialog")).getDialog().getWindow().getDecorView();
        ((android.widget.CheckBox) dialog.findViewById(R.id.chb)).setChecked(true);
        dialog.findViewById(R.id.tvPositive).performClick();

        assertTrue(!video.exists());
        assertTrue(screen.isFinishing());
    }
}
