/*
 * Exercises the studio's draft list under Robolectric, and each test first seeds app state through
 * MyStudioTest.prepare. One test makes three drafts and checks the title bar's layout at phone
 * size. It then deletes the first and third drafts through manage mode, the manager bar and a
 * confirm dialog, and checks that only the middle draft keeps its row and file. Another opens the
 * studio twice around a cover re-save to check the Glide-loaded tile. The last deletes every draft
 * through select all and expects the empty page.
 */
package com.selvanex.teldedex.editor.studio;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.draft;
import static com.solletor.videomakermaster.MyStudioTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DraftListFragment;
import unnamed.StudioProjectAdapter;

/** Several drafts deleted at once in the studio's manage mode. */
@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Where a view lies in its window. */
    private static int[] at(View view) {
        // Window coordinates let views under different parents be compared, with x at index 0 and
        // y at index 1.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void manageModeDeletesTheSelectedDraftsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        // A mutable list is needed because the kept path is removed from it later; a bare
        // Arrays.asList would throw on remove.
        List<String> made = new ArrayList<>(Arrays.asList(draft(app, "a"), draft(app, "b"), draft(app, "c")));

        // visible() attaches the window so the views are laid out, which gives the position checks
        // below real coordinates.
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().visible().get();
        idle();
        RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
        StudioProjectAdapter adapter = (StudioProjectAdapter) drafts.getAdapter();
        assertEquals(3, adapter.items.size());
        // Positions 0 and 2 get selected below, so the middle draft is the one that must survive.
        String kept = adapter.items.get(1).prj_url;

        // the title bar above the drafts: back, "My Studio", the mode and Manage side by side
        TextView title = studio.findViewById(R.id.studio_title);
        TextView manage = studio.findViewById(R.id.tv_manager);
        View back = studio.findViewById(R.id.studio_back_icon);
        for (View inBar : new View[]{back, title, studio.findViewById(R.id.btn_show_mode), manage}) {
            assertDrawn(inBar);
            // Each bar view must end at or above the list's top: a view at y 60 that is 140 high
            // ends at 200, so the list must start at y 200 or further down.
            assertTrue(at(inBar)[1] + inBar.getHeight() <= at(drafts)[1]);
        }
        assertNotNull(((ImageView) back).getDrawable());
        assertTrue(manage.getText().length() > 0);
        assertTrue(at(back)[0] < at(title)[0] && at(title)[0] < at(manage)[0]);

        // Manage puts the list into select mode, so the item taps that follow select drafts.
        tap(manage);
        idle();
        tap(drafts.findViewHolderForAdapterPosition(0).itemView);
        idle();
        tap(drafts.findViewHolderForAdapterPosition(2).itemView);
        ViewGroup managerBar = ((DraftListFragment) studio.getSupportFragmentManager()
                .findFragmentById(R.id.studio_recyclerview_container)).draftManagerView;
        idle();
        assertDrawn(managerBar); // at the bottom of the screen, under the drafts
        View page = studio.findViewById(android.R.id.content);
        // The bar's bottom edge must coincide with the content view's bottom; that is how "at the
        // bottom of the screen" is checked.
        assertEquals(at(page)[1] + page.getHeight(), at(managerBar)[1] + managerBar.getHeight());
        // Child 1 is the delete action (child 0 selects all), and the dialog's positive button
        // confirms it.
        tap(managerBar.getChildAt(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, so the list is polled until only one item remains.
        await(() -> adapter.items.size() == 1);

        assertEquals(kept, adapter.items.get(0).prj_url);
        // Once the kept path is removed, made holds exactly the two deleted drafts, and both their
        // database rows and their files must be gone.
        made.remove(kept);
        for (String gone : made) {
            assertNull(ProjectDbManager.getInstance().getProjectByUrl(gone));
            assertFalse(new File(gone).exists());
        }
        assertNotNull(ProjectDbManager.getInstance().getProjectByUrl(kept));
        assertTrue(new File(kept).exists());
        assertFalse(adapter.selectMode);
        idle();
        tap(back);
        assertTrue(studio.isFinishing());
    }

    /** A draft's tile shows the cover that the editor's save made. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void draftTileShowsTheCoverTheSaveMade() throws Exception {
        MyStudioTest.prepare(RuntimeEnvironment.getApplication());
        // The cover is expected as cover.jpg in the same folder as the editor draft's file.
        String cover = new File(new File(MyStudioTest.editorDraft(RuntimeEnvironment.getApplication())).getParentFile(), "cover.jpg").getPath();
        // Each of the two passes opens a fresh StudioActivity. The first checks the cover shown
        // and then re-saves it, and the second checks that the tile now shows the re-saved cover.
        for (int save = 0; save < 2; save++) {
            StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().visible().get();
            idle();
            RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
            ImageView thumb = drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.studio_img_project_thumb);
            await(() -> thumb.getDrawable() != null); // Glide decodes it on its own threads
            assertTrue(thumb.getDrawable().getIntrinsicWidth() > 0);
            if (save == 0) {
                MyStudioTest.resaveCover(cover);
            } else {
                MyStudioTest.assertResavedCoverShown(thumb);
            }
        }
    }

    @Test
    public void selectAllDeletesEveryDraftAndShowsTheEmptyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        List<String> made = Arrays.asList(draft(app, "a"), draft(app, "b"));

        // Without visible() nothing is drawn here, so this test clicks views with performClick.
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        idle();
        studio.findViewById(R.id.tv_manager).performClick();
        ViewGroup managerBar = ((DraftListFragment) studio.getSupportFragmentManager()
                .findFragmentById(R.id.studio_recyclerview_container)).draftManagerView;
        managerBar.getChildAt(0).performClick(); // select all
        managerBar.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait is on the database emptying, and idle runs before the visibilities are read.
        await(() -> ProjectDbManager.getInstance().getProjectList().isEmpty());
        idle();

        for (String gone : made) {
            assertFalse(new File(gone).exists());
        }
        // The empty page takes the list's place, and the list is made INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, studio.findViewById(R.id.studio_scroll_view2).getVisibility());
        assertEquals(View.INVISIBLE, studio.findViewById(R.id.studio_recyclerview).getVisibility());
    }
}
