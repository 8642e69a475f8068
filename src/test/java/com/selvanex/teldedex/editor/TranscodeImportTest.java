/*
 * Checks that picking a 3840x2160 clip in the gallery and pressing Next opens the editor with a
 * newly written 1920x1080 file rather than the picked one. The test writes a small file, gives it
 * duration and size through Robolectric's metadata shadow, and exposes it through
 * GalleryPickTest's cursor-backed MediaStore provider. It then polls the view tree until a
 * MediaAdapter lists the clip, clicks that item, presses Next on the shown board and polls for the
 * started editor intent. Before checking that intent it waits for the pick presenter's parse work
 * and ARouter's thread pool to go idle, so that a second editor launch would be caught. position
 * and find are the lookups that the polling loops and clicks rely on.
 */
package com.selvanex.teldedex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.bradalio.gallery.board.MediaBoardView;
import com.bradalio.gallery.media.adapter.MediaAdapter;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ClipImportHelper;
import unnamed.ClipProbe;
import unnamed.TranscodeDialog;

/** C15: a video larger than the engine imports, picked in the gallery, is transcoded (progress dialog) before the editor gets it. */
@RunWith(RobolectricTestRunner.class)
public class TranscodeImportTest extends AppTestBase {

    /**
     * The cursor is a shared static, so clearing it after each test keeps this clip out of the
     * next test's media store.
     */
    @After
    public void emptyTheMediaStore() {
        GalleryPickTest.MediaStoreFixture.videos = null;
    }

    @Test
    public void pickedUhdVideoIsTranscodedToAnImportableFileForTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppStart();
        // Registering the fixture under MediaStore.AUTHORITY makes the gallery's queries read the
        // cursor that is set below.
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreFixture.class, MediaStore.AUTHORITY);
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File clip = new File(dir, "uhd.mp4");
        // Only a few header bytes are written; the clip's duration and size come from the metadata
        // shadow below, not from the file.
        java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The shadow answers by path, so each key must be added under the same clip.getPath() that
        // the cursor row lists.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "3840");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "2160");
        // The row supplies id 10, the title, the path, the modification time in seconds and an
        // 8000 ms duration that matches the shadowed metadata.
        GalleryPickTest.MediaStoreFixture.videos = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION});
        GalleryPickTest.MediaStoreFixture.videos.addRow(new Object[]{10L, "uhd", clip.getPath(), 1700000010L, 8000L});
        TmpGalleryActivity gallery = GalleryPickTest.openGalleryFromHome();
        MediaAdapter grid = null;
        // Each round advances the main looper by 50 ms and sleeps 10 ms of real time so background
        // loading can post its results; after 20 s grid stays null and the assertion below fails.
        for (long end = System.currentTimeMillis() + 20000; grid == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<View> lists = new ArrayList<>();
            find(gallery.getWindow().getDecorView(), RecyclerView.class, lists);
            for (View rv : lists) {
                // Only an adapter that already holds the clip counts, so an empty or unrelated
                // MediaAdapter is skipped; if several match, the last one found wins.
                if (((RecyclerView) rv).getAdapter() instanceof MediaAdapter && position((MediaAdapter) ((RecyclerView) rv).getAdapter(), clip.getPath()) >= 0) {
                    grid = (MediaAdapter) ((RecyclerView) rv).getAdapter();
                }
            }
        }
        assertNotNull(grid);
        // Calls the click listener directly with a throwaway View, at the clip's current index in
        // the adapter.
        grid.getOnItemClickListener().onItemClick(grid, new View(app), position(grid, clip.getPath()));
        ShadowLooper.idleMainLooper();

        // Clears the application's record of started activities before Next is pressed.
        shadowOf(app).clearNextStartedActivities();
        MediaBoardView board = null;
        List<View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        // More than one board can be in the tree; the last one that is shown is used, and if none
        // is shown the click below throws.
        for (View v : boards) {
            if (v.isShown()) board = (MediaBoardView) v;
        }
        board.findViewById(com.selvanex.teldedex.R.id.btn_next).performClick();
        Intent editor = null;
        // Polls for up to 20 s for an activity started by the gallery; editor stays null on
        // timeout.
        for (long end = System.currentTimeMillis() + 20000; editor == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            editor = shadowOf(gallery).getNextStartedActivity();
        }

        // the transcode progress dialog was shown, and closed once the file was written
        assertTrue(ShadowDialog.getLatestDialog() instanceof TranscodeDialog);
        // The dialog must be closed by now, but its cancel button must still have an image.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(((android.widget.ImageButton) ShadowDialog.getLatestDialog().findViewById(com.selvanex.teldedex.R.id.btn_cancel)).getDrawable());
        assertNotNull(editor);
        // all that one Next does has ended: the gallery's work on the picks (300 ms real time after the transcode starts)
        // and the routes it took (their interceptors run on ARouter's threads)
        Object picks = ReflectionHelpers.getField(ReflectionHelpers.getField(gallery, "galleryFragment"), "pickPresenter");
        ThreadPoolExecutor routes = DefaultPoolExecutor.getInstance();
        // Loops until the parse disposable is disposed and the route pool has no active or queued
        // task; on timeout it falls through to the checks without failing.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !(((Disposable) ReflectionHelpers.getField(picks, "parseDisposable")).isDisposed() && routes.getActiveCount() == 0 && routes.getQueue().isEmpty()); ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more second of idling flushes posted main-thread work, so a duplicate launch would
        // already be recorded when the null check runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("the editor opens once", shadowOf(gallery).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> ranges = (ArrayList<TrimedClipItemDataModel>) editor.getSerializableExtra("extra_editor_data");
        assertEquals(1, ranges.size());
        String imported = ranges.get(0).mRawFilePath;
        // A path different from the picked clip shows that a new file was handed on, not the
        // original.
        assertFalse(clip.getPath().equals(imported));
        assertTrue(new File(imported).isFile());
        // the new file is 1920x1080, which the engine imports as it is
        ClipProbe probe = ClipImportHelper.probeClip(imported, false, true);
        assertFalse(probe.needTranscode);
        assertEquals(1920, probe.videoSize.width);
        assertEquals(1080, probe.videoSize.height);
    }

    /**
     * Scans linearly and returns the index of the first entity whose model has this file path, or
     * -1; entities with null data are skipped, and path must not be null.
     */
    private static int position(MediaAdapter grid, String path) {
        for (int i = 0; i < grid.getData().size(); i++) {
            MediaEntity<MediaModel> e = grid.getData().get(i);
            if (e.getData() != null && path.equals(e.getData().getFilePath())) return i;
        }
        return -1;
    }

    /**
     * Walks the tree depth-first and adds a match before its children, so the list follows tree
     * order, which the last-match-wins loops above depend on.
     */
    private static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) find(((android.view.ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
