package com.selvanex.teldedex.editor.studio;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.draft;
import static com.solletor.videomakermaster.MyStudioTest.idle;
import static com.solletor.videomakermaster.MyStudioTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.widgetlib.R;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.teldedex.AppTestBase;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DraftListFragment;
import unnamed.StudioProjectAdapter;

/** Job F2: several drafts deleted at once in the studio's manage mode. */
@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void manageModeDeletesTheSelectedDraftsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        List<String> made = new ArrayList<>(Arrays.asList(draft(app, "a"), draft(app, "b"), draft(app, "c")));

        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        idle();
        RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
        StudioProjectAdapter adapter = (StudioProjectAdapter) drafts.getAdapter();
        assertEquals(3, adapter.items.size());
        String kept = adapter.items.get(1).prj_url;

        studio.findViewById(R.id.tv_manager).performClick();
        idle();
        rowOf(drafts, 0).performClick();
        idle();
        rowOf(drafts, 2).performClick();
        ViewGroup managerBar = ((DraftListFragment) studio.getSupportFragmentManager()
                .findFragmentById(R.id.studio_recyclerview_container)).draftManagerView;
        managerBar.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> adapter.items.size() == 1);

        assertEquals(kept, adapter.items.get(0).prj_url);
        made.remove(kept);
        for (String gone : made) {
            assertNull(ProjectDbManager.getInstance().getProjectByUrl(gone));
            assertFalse(new File(gone).exists());
        }
        assertNotNull(ProjectDbManager.getInstance().getProjectByUrl(kept));
        assertTrue(new File(kept).exists());
        assertFalse(adapter.selectMode);
    }

    @Test
    public void selectAllDeletesEveryDraftAndShowsTheEmptyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        List<String> made = Arrays.asList(draft(app, "a"), draft(app, "b"));

        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        idle();
        studio.findViewById(R.id.tv_manager).performClick();
        ViewGroup managerBar = ((DraftListFragment) studio.getSupportFragmentManager()
                .findFragmentById(R.id.studio_recyclerview_container)).draftManagerView;
        managerBar.getChildAt(0).performClick(); // select all
        managerBar.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ProjectDbManager.getInstance().getProjectList().isEmpty());
        idle();

        for (String gone : made) {
            assertFalse(new File(gone).exists());
        }
        assertEquals(View.VISIBLE, studio.findViewById(R.id.studio_scroll_view2).getVisibility());
        assertEquals(View.INVISIBLE, studio.findViewById(R.id.studio_recyclerview).getVisibility());
    }
}
