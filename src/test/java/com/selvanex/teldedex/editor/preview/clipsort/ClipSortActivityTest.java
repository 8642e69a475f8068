/*
 * Builds a three-picture project through ProjectSource, opens the clip sort screen and imitates a
 * drag of the first grid cell onto the second. It drives the grid's ItemTouchHelper callback
 * directly, in the order a real drag uses. Identity checks on the storyboard's clip objects prove
 * the move reached the project. Confirming then finishes the screen with RESULT_OK.
 */
package com.selvanex.teldedex.editor.preview.clipsort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;
import unnamed.ProjectSource;

/** A clip dragged to another place of the clip grid moves in the project's storyboard. */
@RunWith(RobolectricTestRunner.class)
public class ClipSortActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        // RxJava hooks installed during the test are cleared so they do not carry into later
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void draggedClipMovesInTheStoryboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        ProjectSource source = ProjectSource.getInstance();
        source.open(app, null, false, null);
        for (String name : new String[]{"a", "b", "c"}) {
            File picture = new File(app.getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // addClip returns 0 on success. Each picture is added in turn, giving clips a, b and c
            // at positions 0, 1 and 2.
            assertEquals(0, source.addClip(picture.getPath(), -1, -1, -1, 0));
        }
        // References to the first two clips are kept so assertSame can later prove that the same
        // objects changed places, not copies.
        QStoryboard storyboard = source.getStoryboard();
        QClip first = storyboard.getClip(0);
        QClip second = storyboard.getClip(1);

        ClipSortActivity screen = Robolectric.buildActivity(ClipSortActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.clip_sort_rcview);
        // One cell per added clip: three.
        assertEquals(3, grid.getAdapter().getItemCount());

        // a long-press drag of the first cell over the second, then the release
        ItemTouchHelper.Callback drag = dragCallbackOf(grid);
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(0);
        // The calls follow ItemTouchHelper's own order: the selection change to drag, the move
        // over the target holder, then clearView on release. Skipping the release step would leave
        // the drag unfinished.
        drag.onSelectedChanged(cell, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(grid, cell, grid.findViewHolderForAdapterPosition(1));
        drag.clearView(grid, cell);

        // Moving position 0 onto 1 swaps the first two clips. The order becomes b, a, c.
        assertSame(second, storyboard.getClip(0));
        assertSame(first, storyboard.getClip(1));
        // Confirm must set RESULT_OK and finish the screen.
        screen.findViewById(R.id.clip_sort_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * ItemTouchHelper attaches itself to the RecyclerView as an item decoration, so the
     * decorations are scanned for it. Its callback is held in the private field mCallback and is
     * read by reflection. If the library renames that field, getDeclaredField throws. If no helper
     * is attached, the test fails with an AssertionError.
     */
    private static ItemTouchHelper.Callback dragCallbackOf(RecyclerView grid) throws Exception {
        MyStudioTest.rowOf(grid, 0);
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no drag helper on the grid");
    }
}
