/*
 * Checks that "use" on a kit template opens the gallery in slot mode and that picks fill the kit's
 * slots. It seeds three device photos and builds a two-clip storyboard with the engine. It zips
 * the saved project with a json entry, serves the zip from the test server and opens the detail
 * screen over a one-template cache. From the gallery intent it builds TmpGalleryActivity and finds
 * the grid and the shown board. It picks through the grid's item-click listener, deletes with a
 * tap on a seat's delete button and reads order numbers from drawn grid cells. The editor intent
 * must carry the picked paths in slot order with the slot ids seen before any pick.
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
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.board.MediaBoardView;
import com.bradalio.gallery.board.MediaTemplateEditBoardView;
import com.bradalio.gallery.media.adapter.MediaAdapter;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.app.home8.template.ui.TemplateDetailAct;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.storyboard.QStoryboard;
import unnamed.TemplateCache;

/** "Use" on a kit template opens the gallery with the kit's slots; picks fill them in order and go to the editor. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSlotPickTest extends AppTestBase {

    /**
     * The fixture's cursor is static, so it is cleared after each test.
     */
    @After
    public void emptyTheMediaStore() {
        GalleryPickTest.MediaStoreFixture.images = null;
    }

    /**
     * The qualifiers fix a 411x891dp xxhdpi screen, so the seat layout and the whole-view checks
     * always use one known size.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void kitTemplateSlotsAreFilledFromTheGalleryAndGoToTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppStart();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");

        // the device's photos
        Robolectric.setupContentProvider(GalleryPickTest.MediaStoreFixture.class, MediaStore.AUTHORITY);
        // Columns are id, title, file path, date taken in milliseconds and date modified in
        // seconds, and rows must follow this order.
        GalleryPickTest.MediaStoreFixture.images = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED});
        File dcim = new File(app.getExternalFilesDir(null), "DCIM/Camera");
        dcim.mkdirs();
        List<String> photos = new ArrayList<>();
        // Ids 1 to 3; date taken drops by 1000 ms per index, so photo1 is newest and photo3
        // oldest.
        for (int i = 1; i <= 3; i++) {
            File photo = picture(new File(dcim, "photo" + i + ".jpg"));
            photos.add(photo.getPath());
            GalleryPickTest.MediaStoreFixture.images.addRow(new Object[]{(long) i, "photo" + i, photo.getPath(), 1700000000000L - i * 1000L, 1700000000L - i});
        }

        // the kit on the server: a two-clip project (kit.prj) and its json
        QStoryboard kit = new QStoryboard();
        kit.init(EngineFacade.getEngine(), null);
        for (int i = 0; i < 2; i++) {
            QClip clip = new QClip();
            // Each clip's source is its own file in the cache dir; picture writes JPEG bytes even
            // under the png name.
            clip.init(EngineFacade.getEngine(), new QMediaSource(0, false, picture(new File(app.getCacheDir(), "slot" + i + ".png")).getPath()));
            // Inserting at index i keeps the clips in order 0, 1, which gives the board's two
            // slots.
            kit.insertClip(clip, i);
        }
        File prj = new File(app.getCacheDir(), "kit.prj");
        // The project must save with a zero result before its file is zipped.
        assertEquals(0, kit.saveProject(prj.getPath(), null));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Try-with-resources closes the zip stream, which writes the central directory before
        // toByteArray reads the bytes; the json entry holds an empty xyt array and an empty file
        // object.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("kit.prj"));
            out.write(Files.readAllBytes(prj.toPath()));
            out.putNextEntry(new ZipEntry("json"));
            out.write("{\"xyt\":[],\"file\":{}}".getBytes());
        }
        byte[] kitZip = zip.toByteArray();
        // The server answers with the zip only for /kits/birthday.zip, and null for any other
        // path.
        SERVER.addFileSource(path -> "/kits/birthday.zip".equals(path) ? kitZip : null);

        QETemplateInfo template = new QETemplateInfo();
        template.templateCode = "0x0100000000000042";
        template.ttid = template.templateCode;
        template.title = "Birthday kit";
        template.tcid = "1";
        template.subTcid = "18";
        // downUrl points at the path the file source above answers.
        template.downUrl = SERVER.baseUrl() + "kits/birthday.zip";
        TemplateCache.getInstance().tab = "kit";
        // The cache holds one template, which the extra_template_index of 0 below selects.
        TemplateCache.getInstance().templates = new ArrayList<>(Collections.singletonList(template));
        TemplateDetailAct detail = Robolectric.buildActivity(TemplateDetailAct.class,
                new Intent(app, TemplateDetailAct.class).putExtra("extra_template_index", 0)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The detail screen's secondary button starts the flow; the next started activity must be
        // the gallery.
        detail.findViewById(com.selvanex.teldedex.R.id.secondary_button).performClick();

        Intent open = null;
        // Bounded poll of up to 200 rounds of 50 ms looper idle plus a 20 ms sleep.
        for (int i = 0; i < 200 && open == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            open = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(open);
        assertEquals(TmpGalleryActivity.class.getName(), open.getComponent().getClassName());
        // visible() attaches the window, so isShown and global visible rects mean something in the
        // checks below.
        TmpGalleryActivity gallery = Robolectric.buildActivity(TmpGalleryActivity.class, open).setup().visible().get();
        MediaAdapter grid = waitForGrid(gallery);
        MediaBoardView board = shownBoard(gallery);
        assertTrue(board instanceof MediaTemplateEditBoardView);
        List<MediaModel> slots = board.getMediaMissionList();
        assertEquals(2, slots.size());
        List<String> slotIds = List.of(slots.get(0).getId(), slots.get(1).getId());
        // Slot ids are kept here, before any pick, to compare with the ids the editor receives at
        // the end.
        assertTrue(!slotIds.get(0).isEmpty() && !slotIds.get(0).equals(slotIds.get(1)));
        assertTrue(slots.get(0).getFilePath().isEmpty() && slots.get(1).getFilePath().isEmpty());

        // each pick fills the selected (first empty) slot
        pick(grid, photos.get(1));
        assertEquals(photos.get(1), board.getMediaMissionList().get(0).getFilePath());
        assertTrue(board.getMediaMissionList().get(1).getFilePath().isEmpty());
        pick(waitForGrid(gallery), photos.get(0));
        assertEquals(photos.get(0), board.getMediaMissionList().get(1).getFilePath());
        // each filled seat shows its cover, time and delete whole on the board; its delete empties the slot, a pick fills it again
        List<View> seats = new ArrayList<>();
        find(board, unnamed.TimelineSeatView.class, seats);
        assertEquals(2, seats.size());
        // Sorting by x puts the seat of slot 0 first, which the delete below relies on.
        seats.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        ShadowLooper.idleMainLooper();
        for (View seat : seats) {
            unnamed.TimelineSeatView s = (unnamed.TimelineSeatView) seat;
            assertNotNull(s.getDeleteBtn().getDrawable());
            assertNotNull(s.getRoundImageView().getDrawable());
            // The cover must fill at least half the seat's height.
            assertTrue(s.getRoundImageView().getHeight() >= seat.getHeight() / 2);
            for (View part : new View[]{s.getRoundImageView(), s.getDeleteBtn(), seat.findViewById(com.selvanex.teldedex.R.id.tv_duration)}) {
                assertWhole(part);
            }
        }
        assertEquals("01", orderShown(gallery, photos.get(1)));
        tap(((unnamed.TimelineSeatView) seats.get(0)).getDeleteBtn());
        // Deleting slot 0 leaves slot 1's photo where it is; the slots do not shift.
        assertTrue(android.text.TextUtils.isEmpty(board.getMediaMissionList().get(0).getFilePath()));
        assertEquals(photos.get(0), board.getMediaMissionList().get(1).getFilePath());
        // the grid drops the deleted pick's order number; the replacement takes "01"
        assertEquals("", orderShown(gallery, photos.get(1)));
        // The next pick fills the emptied slot 0, and order numbers follow slot positions: photo3
        // shows 01 and photo1 02.
        pick(waitForGrid(gallery), photos.get(2));
        assertEquals(photos.get(2), board.getMediaMissionList().get(0).getFilePath());
        assertEquals("", orderShown(gallery, photos.get(1)));
        assertEquals("01", orderShown(gallery, photos.get(2)));
        assertEquals("02", orderShown(gallery, photos.get(0)));

        // "next" hands the filled slots, still carrying the kit's clip ids, to the editor
        shadowOf(app).clearNextStartedActivities();
        View next = board.findViewById(com.selvanex.teldedex.R.id.btn_next);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent editor = nextStarted(gallery);
        assertNotNull(editor);
        @SuppressWarnings("unchecked")
        ArrayList<TrimedClipItemDataModel> ranges = (ArrayList<TrimedClipItemDataModel>) editor.getSerializableExtra("extra_editor_data");
        assertEquals(2, ranges.size());
        assertEquals(photos.get(2), ranges.get(0).mRawFilePath);
        // Each range keeps the id its slot had before any pick, so the picks replaced only the
        // paths.
        assertEquals(slotIds.get(0), ranges.get(0).mId);
        assertEquals(photos.get(0), ranges.get(1).mRawFilePath);
        assertEquals(slotIds.get(1), ranges.get(1).mId);
    }

    /** Drawn in full: no part of the view is cut off by its parents or its window. */
    private static void assertWhole(View view) {
        assertDrawn(view);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        assertEquals(view + " is cut", view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
    }

    /**
     * Writes a 64x48 JPEG whatever the file's extension and returns the same file.
     */
    private static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Returns the first shown board in depth-first order; an AssertionError means none is on
     * screen.
     */
    private static MediaBoardView shownBoard(TmpGalleryActivity gallery) {
        List<View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        for (View v : boards) {
            if (v.isShown()) return (MediaBoardView) v;
        }
        throw new AssertionError("no board shown");
    }

    /**
     * Calls the adapter's item-click listener directly with the item's data index and a new
     * placeholder View, rather than touching a cell; throws AssertionError if the path never gets
     * listed.
     */
    private static void pick(MediaAdapter grid, String path) throws InterruptedException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the media store is read on a worker thread: wait (bounded) until the grid lists the path
        for (long end = System.currentTimeMillis() + 20000; !listed(grid, path) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < grid.getData().size(); i++) {
            MediaEntity<MediaModel> e = grid.getData().get(i);
            if (e.getData() != null && path.equals(e.getData().getFilePath())) {
                grid.getOnItemClickListener().onItemClick(grid, new View(RuntimeEnvironment.getApplication()), i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(path);
    }

    /** The order number the gallery grid's cell of a path shows ("" when none); the cell is drawn. */
    private static String orderShown(TmpGalleryActivity gallery, String path) {
        ShadowLooper.idleMainLooper();
        List<View> lists = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), RecyclerView.class, lists);
        for (View rv : lists) {
            RecyclerView list = (RecyclerView) rv;
            if (!rv.isShown() || !(list.getAdapter() instanceof MediaAdapter)) continue;
            for (int i = 0; i < list.getChildCount(); i++) {
                View cell = list.getChildAt(i);
                int at = list.getChildAdapterPosition(cell) - ((MediaAdapter) list.getAdapter()).getHeaderLayoutCount();
                MediaEntity<MediaModel> e = ((MediaAdapter) list.getAdapter()).getItem(at);
                if (e != null && e.getData() != null && path.equals(e.getData().getFilePath())) {
                    assertDrawn(cell);
                    android.widget.TextView order = cell.findViewById(com.selvanex.teldedex.R.id.tv_order);
                    // A hidden order label counts as no number.
                    return order.isShown() ? order.getText().toString() : "";
                }
            }
        }
        throw new AssertionError(path + " not in the grid");
    }

    /**
     * Linear scan of the adapter's data for an exact path match; entries with null data are
     * skipped.
     */
    private static boolean listed(MediaAdapter grid, String path) {
        for (MediaEntity<MediaModel> e : grid.getData()) {
            if (e.getData() != null && path.equals(e.getData().getFilePath())) return true;
        }
        return false;
    }

    /**
     * Polls up to 200 rounds until some MediaAdapter holds at least two items. It keeps the last
     * non-empty adapter in scan order, whether shown or not, and asserts one was found.
     */
    private static MediaAdapter waitForGrid(TmpGalleryActivity gallery) throws Exception {
        MediaAdapter grid = null;
        for (int i = 0; i < 200 && (grid == null || grid.getData().size() < 2); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<View> lists = new ArrayList<>();
            find(gallery.getWindow().getDecorView(), RecyclerView.class, lists);
            for (View rv : lists) {
                if (((RecyclerView) rv).getAdapter() instanceof MediaAdapter && !((MediaAdapter) ((RecyclerView) rv).getAdapter()).getData().isEmpty()) {
                    grid = (MediaAdapter) ((RecyclerView) rv).getAdapter();
                }
            }
        }
        assertNotNull(grid);
        return grid;
    }

    /**
     * Depth-first, parent before children; isInstance also matches subclasses of type.
     */
    private static void find(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) find(((android.view.ViewGroup) v).getChildAt(i), type, out);
        }
    }
}
