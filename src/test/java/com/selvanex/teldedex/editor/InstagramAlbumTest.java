/*
 * Checks that the gallery's folder popup loads remote albums. It seeds the fake media store with
 * one local JPEG, uploads one image to the test server's Instagram endpoint, stores a session with
 * an id and token, and opens the gallery from home. tapEntry opens the category popup and taps a
 * named row with synthetic touch events. waitForGrid and the polling loops idle the main looper
 * until the presenter's group fields or the shown grid reflect a load. The first Instagram tap
 * only loads the group, the second shows its media in the grid, and the Facebook tap must leave an
 * empty group.
 */
package com.selvanex.teldedex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.media.adapter.MediaAdapter;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.GalleryCategorySelector;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseGalleryFragment;
import unnamed.CategoryPopupWindow;
import unnamed.GalleryRepository;
import unnamed.SessionStore;

/**
 * The gallery's folder list -> Instagram loads the signed-in user's media; choosing it lists them in the grid.
 * Its Facebook entry (source 28, which has no album loader) loads no media, not the phone's own.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramAlbumTest extends AppTestBase {

    /**
     * The fixture's images cursor is static, so it is cleared after each test; otherwise the next
     * test would still see this test's rows.
     */
    @After
    public void emptyTheMediaStore() {
        GalleryPickTest.MediaStoreFixture.images = null;
    }

    @Test
    public void instagramEntryOfTheFolderListLoadsAndShowsTheUsersMedia() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppStart();
        // Both the older storage permissions and the media read permissions are granted, so the
        // gallery can read images whichever set the SDK level checks.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // Registering the fixture under MediaStore.AUTHORITY routes this test's media store
        // queries to the fixture's cursor.
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreFixture.class, MediaStore.AUTHORITY);
        // Columns are id, title, file path, date taken in milliseconds and date modified in
        // seconds, and each added row must follow this order.
        GalleryPickTest.MediaStoreFixture.images = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED});
        // The file sits under the app's external files dir, so its exact path is known and
        // waitForGrid can find it by that path.
        File dcim = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dcim.mkdirs();
        File local = new File(dcim, "local.jpg");
        try (FileOutputStream out = new FileOutputStream(local)) {
            // A real 64x48 JPEG is written, so the listed path points at a file that exists and
            // decodes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GalleryPickTest.MediaStoreFixture.images.addRow(new Object[]{1L, "local", local.getPath(), 1700000000000L, 1700000000L});

        // the user's Instagram media, and the session an earlier sign-in left
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The body carries type, caption and the base64 JPEG; the size-1 assertion on the
        // Instagram group below matches this single upload.
        post("instagram/v1/upload", "{\"type\":\"image\",\"caption\":\"beach\",\"file\":\"" + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}");
        SessionStore session = new SessionStore(app);
        session.editor.putString("id", "1").putString("access_token", "ig-token").commit();

        TmpGalleryActivity gallery = GalleryPickTest.openGalleryFromHome();
        // Waiting until the local photo shows in the grid makes sure the fragment and its
        // presenter exist before the popup is used.
        assertNotNull(waitForGrid(gallery, local.getPath()));
        // The fragment is kept so its private presenter and categoryPopup fields can be read by
        // reflection.
        BaseGalleryFragment fragment = (BaseGalleryFragment) gallery.getSupportFragmentManager().findFragmentById(com.selvanex.teldedex.R.id.gallery_fragment_container);

        // folder list -> "Instagram" (not loaded yet: the sign-in entry)
        tapEntry(gallery, fragment, "Instagram");
        GalleryRepository presenter = (GalleryRepository) field(BaseGalleryFragment.class, "presenter").get(fragment);
        // Bounded wait of at most 200 rounds, each idling 50 ms of looper time and sleeping 10 ms
        // of real time so off-main work can run; the assertion below fails if the group never
        // appears.
        for (int i = 0; i < 200 && presenter.instagramGroup == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNotNull(presenter.instagramGroup);
        assertEquals(1, presenter.instagramGroup.mediaItemList.size());
        // opened again, the list's Instagram entry now stands for the loaded media
        tapEntry(gallery, fragment, "Instagram");
        // Instagram items carry server URLs under instagram/media/, so this prefix tells them
        // apart from the local file path.
        MediaAdapter grid = waitForGrid(gallery, SERVER.baseUrl() + "instagram/media/");
        assertNotNull(grid);
        List<String> paths = new ArrayList<>();
        // Entries whose data is null are skipped, as in waitForGrid, so only media rows are
        // counted.
        for (MediaEntity<MediaModel> e : grid.getData()) {
            if (e.getData() != null) paths.add(e.getData().getFilePath());
        }
        // The path list is the failure message, so a wrong count shows what the grid held.
        assertEquals(paths.toString(), 1, paths.size());
        assertTrue(paths.get(0), paths.get(0).startsWith(SERVER.baseUrl() + "instagram/media/"));

        tapEntry(gallery, fragment, "Facebook");
        for (int i = 0; i < 200 && presenter.facebookGroup == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checking the group is set and then empty separates "loaded nothing" from "never loaded".
        assertNotNull(presenter.facebookGroup);
        assertTrue(presenter.facebookGroup.mediaItemList.isEmpty());
    }

    /**
     * getDeclaredField finds only fields declared on owner itself, not inherited ones, so callers
     * pass the declaring class; setAccessible lets private fields be read.
     */
    private static java.lang.reflect.Field field(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void tapEntry(TmpGalleryActivity gallery, BaseGalleryFragment fragment, String name) throws Exception {
        // Idling first lets work from an earlier tap settle before the selector is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<View> selectors = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), GalleryCategorySelector.class, selectors);
        // The first selector in depth-first order is taken.
        selectors.get(0).performClick();
        ShadowLooper.idleMainLooper();
        CategoryPopupWindow popup = (CategoryPopupWindow) field(BaseGalleryFragment.class, "categoryPopup").get(fragment);
        assertTrue(popup.isShowing());
        List<View> lists = new ArrayList<>();
        find(popup.getContentView(), RecyclerView.class, lists);
        RecyclerView rv = (RecyclerView) lists.get(0);
        // An explicit measure and layout at 1080x4000 gives the list size to bind its rows, so
        // findViewHolderForAdapterPosition below can return a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        int position = -1;
        // The last entry whose display name matches wins; with no match, position stays -1.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(((MediaGroupItem) adapter.getData().get(i)).getStrGroupDisplayName())) position = i;
        }
        // BaseQuickAdapter data indexes exclude header views, so the header count is added: one
        // header and an entry at data index 2 give list position 3.
        View row = rv.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()).itemView;
        // The row centre is in the list's own coordinates, which the list's touch events expect.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // a tap as the list's touch listeners see it
        rv.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls up to 200 rounds and returns the first shown MediaAdapter grid holding an item whose
     * file path starts with pathPrefix, or null on timeout, which callers assert against.
     */
    private static MediaAdapter waitForGrid(TmpGalleryActivity gallery, String pathPrefix) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<View> lists = new ArrayList<>();
            find(gallery.getWindow().getDecorView(), RecyclerView.class, lists);
            for (View rv : lists) {
                // isShown leaves out grids on hidden pages, so only the grid on screen counts.
                if (((RecyclerView) rv).getAdapter() instanceof MediaAdapter && rv.isShown()) {
                    MediaAdapter grid = (MediaAdapter) ((RecyclerView) rv).getAdapter();
                    for (MediaEntity<MediaModel> e : grid.getData()) {
                        if (e.getData() != null && e.getData().getFilePath().startsWith(pathPrefix)) return grid;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, parent before children; isInstance also matches subclasses of type.
     */
    private static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
