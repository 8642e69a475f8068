/*
 * Checks the editor's local album route under Robolectric. The media store fixture holds one JPEG,
 * and the home activity launches the album through EditorRouter; the intent it starts is used to
 * build LocalAlbumActivity. The test waits for the folder list to fill, then taps the only folder
 * and the one shown photo cell. Meanwhile an Editor subscriber is registered on the default
 * EventBus, and it must receive the photo's path while the album finishes. layout gives lists a
 * fixed size, and shown collects visible views by id.
 */
package com.selvanex.teldedex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editor.effects.collage.LocalAlbumActivity;
import com.selvanex.teldedex.router.editor.EditorRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TextValue;

/**
 * The editor's local album (watermark/collage "pick a photo") lists the photo folders; a photo picked in a
 * folder goes back to the editor. Needs the album fragment's route arguments (ARouter 1.5.2 sets them only on
 * support-library fragments: the aar must be jetified).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest extends AppTestBase {

    /** Stands for the editor board that subscribes to the chosen file. */
    public static class Editor {
        /**
         * Paths in arrival order; the test expects exactly one.
         */
        final List<String> chosen = new ArrayList<>();

        /**
         * EventBus calls this for each TextValue posted while the editor is registered; with the
         * default posting thread mode it runs on the poster's thread, so the path is recorded
         * before the click returns.
         */
        @Subscribe
        public void onFileChooseEvent(TextValue value) {
            chosen.add(value.text);
        }
    }

    @After
    public void emptyTheMediaStore() {
        GalleryPickTest.MediaStoreFixture.images = null;
    }

    /**
     * A fixed-size measure and layout lets the list bind rows, so view holders and child views can
     * be found.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first collection of views with the given id that are shown, meaning attached with
     * themselves and all ancestors visible, so hidden cells are not counted.
     */
    private static void shown(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void pickedPhotoGoesBackToTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered before any activity starts, so the first media query reaches
        // the fixture.
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreFixture.class, MediaStore.AUTHORITY);
        GalleryPickTest.MediaStoreFixture.images = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED});
        File dir = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        File photo = new File(dir, "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // One row in column order, with date taken in milliseconds and date modified in seconds.
        GalleryPickTest.MediaStoreFixture.images.addRow(new Object[]{1L, "logo", photo.getPath(), 1700000000000L, 1700000000L});

        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // setup runs create, start and resume, and the two-second idle lets startup work settle.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Clearing earlier started activities makes the next intent read below the one the router
        // starts.
        shadowOf(app).clearNextStartedActivities();
        EditorRouter.launchLocalFileAlbumActivity(home, 2);
        Intent open = null;
        // Bounded poll of up to 100 rounds of 50 ms looper idle plus a 10 ms sleep until an
        // activity start is recorded.
        for (int i = 0; i < 100 && open == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LocalAlbumActivity.class.getName(), open.getComponent().getClassName());
        // The album is built from the exact started intent, so the route's extras reach it.
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, open).setup().get();
        RecyclerView folders = album.findViewById(R.id.rc_folder);
        // Waits, bounded at 200 rounds, until the folder list has entries.
        for (int i = 0; i < 200 && folders.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One folder, the single photo's DCIM/Camera folder.
        assertEquals(1, folders.getAdapter().getItemCount());
        layout(folders);
        // No looper idle follows the click; the detail list is laid out and read right after it.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView days = album.findViewById(R.id.gallery_detail_listview);
        layout(days);
        List<View> cells = new ArrayList<>();
        shown(days, R.id.img_click_mask, cells);
        // Only the single photo's cell is shown.
        assertEquals(1, cells.size());

        Editor editor = new Editor();
        // The subscriber is registered only around the tap and unregistered in finally, so a
        // failed assertion cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(editor);
        try {
            cells.get(0).performClick();
            ShadowLooper.idleMainLooper();
            // The exact single-item list means the path arrived once.
            assertEquals(List.of(photo.getPath()), editor.chosen);
            // The album finishes after a pick.
            assertTrue(album.isFinishing());
        } finally {
            EventBus.getDefault().unregister(editor);
        }
    }
}
