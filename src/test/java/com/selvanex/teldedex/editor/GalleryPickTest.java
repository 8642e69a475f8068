/*
 * Robolectric tests that drive the gallery the app opens for a new project, fed by a fake media
 * store that the tests fill themselves. MediaStoreFixture is registered under the MediaStore
 * authority, and it answers image and video queries from two static cursors. The @Before step
 * writes three real JPEG files and their rows, storeClip adds one video row, and @After clears
 * both cursors. Each test opens the gallery from home or through a to-do, waits on the main looper
 * for a MediaAdapter grid to fill, and picks items through the adapter's listeners or by taps. It
 * then reads the shown MediaBoardView's model list, or checks which activity Next started. Media
 * loading and routing run on worker threads, so most waits alternate looper idling with short
 * sleeps until a 20 s deadline passes.
 */
package com.selvanex.teldedex.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.board.MediaBoardView;
import com.bradalio.gallery.media.adapter.MediaAdapter;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The gallery opened from home's video maker lists the photos in the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest extends AppTestBase {

    /** The device's media store: the images rows a test puts in (no videos). */
    public static class MediaStoreFixture extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test code share the
         * same rows; null means no images, and query then answers with an empty cursor.
         */
        static MatrixCursor images;
        /**
         * Stays null unless storeClip ran in the test, so by default the video URI yields an empty
         * cursor.
         */
        static MatrixCursor videos;

        /**
         * Returning true reports the provider as loaded, so the resolver hands it queries.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * For the two media URIs the projection, selection, arguments and sort order are ignored:
         * every fixture row comes back in the order it was added. Any ordering the gallery sees
         * therefore comes from insertion order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The video URI selects the videos cursor, and every other URI (the image URI
            // included) selects the images field; the local name shadows the field.
            MatrixCursor images = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : MediaStoreFixture.images;
            // An unknown URI, or a media kind with no rows, gets an empty cursor with the
            // requested columns, or a single _id column when the caller passed no projection, so
            // callers can still read column names.
            if (!(uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) || images == null) {
                return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            }
            // Each caller gets its own copy with its own position, which it can move or close
            // without touching the shared fixture cursor.
            MatrixCursor copy = new MatrixCursor(images.getColumnNames());
            // the gallery's loaders query at once from several threads, and the rows are read through the one cursor's position
            synchronized (images) {
                // This walk moves the shared cursor's own position, which is why it runs under the
                // lock above.
                for (images.moveToFirst(); !images.isAfterLast(); images.moveToNext()) {
                    Object[] row = new Object[images.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // Integer cells are copied as longs and all others through getString, so
                        // an id of 3 stays the long 3 and a path stays a string; a null cell reads
                        // back as null.
                        row[i] = images.getType(i) == Cursor.FIELD_TYPE_INTEGER ? images.getLong(i) : images.getString(i);
                    }
                    copy.addRow(row);
                }
            }
            return copy;
        }
        /**
         * Only query is served; every write reports nothing done: insert returns null, and delete
         * and update report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final List<File> photos = new ArrayList<>();

    @Before
    public void putPhotosInTheMediaStore() throws Exception {
        // Runs before the provider is registered and the rows are written.
        awaitAppStart();
        // From here on, ContentResolver queries under the media store authority reach
        // MediaStoreFixture instead of the platform.
        Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
        // Image columns: id, title, file path, date taken in milliseconds and date modified in
        // seconds, in the order each row's values are given below.
        MediaStoreFixture.images = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED});
        // The photos live under the app's own external files directory, in a Camera subfolder.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        // the media store answers newest first (the gallery's query sorts by date taken, descending)
        for (int i = 3; i >= 1; i--) {
            File photo = new File(dir, "photo" + i + ".jpg");
            // A 64×48 bitmap compressed to JPEG gives each row a real, decodable file behind its
            // path.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Inserting at index 0 reverses the loop's order: after the loop the list is [photo1,
            // photo2, photo3].
            photos.add(0, photo);
            // Date taken is 1700000000000 + i·1000 ms and date modified is 1700000000 + i s, so
            // photo3 is 2 s newer than photo1 in both columns; the ids are 3, 2 and 1.
            MediaStoreFixture.images.addRow(new Object[]{(long) i, "photo" + i, photo.getPath(), 1700000000000L + i * 1000L, 1700000000L + i});
        }
    }

    @After
    public void emptyTheMediaStore() {
        // The cursors are static and outlive the test instance, so clearing them keeps one test's
        // rows, above all the video, out of the next test; the next @Before makes a fresh images
        // cursor.
        MediaStoreFixture.images = null;
        MediaStoreFixture.videos = null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void videoMakerOpensTheGalleryListingTheStoredPhotos() throws Exception {
        // The grid has to list all three photos before this returns, or the path assertion below
        // fails.
        TmpGalleryActivity gallery = openGalleryFromHome();
        MediaAdapter grid = waitForGrid(gallery);
        // newest first
        assertEquals(List.of(photos.get(2).getPath(), photos.get(1).getPath(), photos.get(0).getPath()), paths(grid));
        // the bar's labels read against what is drawn behind them: "Cancel", the folder chip, the tabs
        List<android.view.View> labels = new ArrayList<>();
        labels.add(gallery.findViewById(com.selvanex.teldedex.R.id.tv_cancel));
        labels.add(gallery.findViewById(com.selvanex.teldedex.R.id.tv_category_title));
        find(gallery.findViewById(com.selvanex.teldedex.R.id.magicIndicator), com.bradalio.widgetlib.magicindicator.SimplePagerTitleView.class, labels);
        // Five labels are Cancel, the folder chip and three tab titles found by the search below.
        assertEquals(5, labels.size());
        for (android.view.View label : labels) {
            assertReadable((android.widget.TextView) label);
        }

        // picking the oldest, then the newest puts them on the board in that order
        pick(grid, photos.get(0).getPath());
        pick(waitForGrid(gallery), photos.get(2).getPath());
        // The board keeps the order of the picks, not the grid's order: photo1 first, then photo3.
        assertEquals(List.of(photos.get(0).getPath(), photos.get(2).getPath()), boardPaths(gallery));

        // each slot shows its whole cover and a delete button; held to be dragged, every slot shows its order number
        RecyclerView strip = shownBoard(gallery).findViewById(com.selvanex.teldedex.R.id.rv_media_board);
        // Letting the main looper run lays out the board's new slots;
        // findViewHolderForAdapterPosition returns null for a slot that is not laid out yet.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) {
            android.view.View slot = strip.findViewHolderForAdapterPosition(i).itemView;
            android.widget.ImageView cover = slot.findViewById(com.selvanex.teldedex.R.id.iv_cover);
            assertWhollyDrawn(cover);
            // The cover must be more than half the board's height: in a 300 px board it needs at
            // least 151 px.
            assertTrue("the cover is " + cover.getHeight() + " px in a " + strip.getHeight() + " px board", cover.getHeight() * 2 > strip.getHeight());
            assertNotNull(cover.getDrawable());
            assertWhollyDrawn(slot.findViewById(com.selvanex.teldedex.R.id.btn_delete));
            assertNotNull(((android.widget.ImageButton) slot.findViewById(com.selvanex.teldedex.R.id.btn_delete)).getDrawable());
        }
        android.view.View held = strip.findViewHolderForAdapterPosition(1).itemView;
        int[] at = new int[2];
        held.getLocationInWindow(at);
        // The touch is sent at the slot's centre, in window coordinates, to the root view, so it
        // passes through the normal dispatch path down to the strip.
        long now = android.os.SystemClock.uptimeMillis();
        strip.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + held.getWidth() / 2f, at[1] + held.getHeight() / 2f, 0));
        // Advancing the looper clock by 1 s with no ACTION_UP lets the hold run past the
        // platform's long-press timeout, so the slot counts as held for dragging.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 2; i++) {
            android.widget.TextView order = strip.findViewHolderForAdapterPosition(i).itemView.findViewById(com.selvanex.teldedex.R.id.tv_order);
            assertWhollyDrawn(order);
            // The numbers are two digits with a leading zero: slot 0 shows "01" and slot 1 shows
            // "02".
            assertEquals("0" + (i + 1), order.getText().toString());
        }
        // The release comes at the same point, 1100 ms after the press, which covers the 1 s that
        // the looper clock moved; nothing moved, so the order must stay as it was.
        strip.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, at[0] + held.getWidth() / 2f, at[1] + held.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(photos.get(0).getPath(), photos.get(2).getPath()), boardPaths(gallery));
    }

    /** C1: a touch on the folder chip lists the phone's folders; a folder picked there by touch shows its own photos. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void folderPickedFromTheFolderListShowsItsPhotos() throws Exception {
        // This folder is made under the external storage root, apart from the camera folder in the
        // app's files directory, so it is a folder of its own named Trip.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/Trip");
        dir.mkdirs();
        File trip = new File(dir, "trip.jpg");
        try (FileOutputStream out = new FileOutputStream(trip)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Id 4, taken at 1690000000000 ms, which is 10,000,000,000 ms before the other photos; the
        // grid still lists at least three paths, so waitForGrid returns.
        MediaStoreFixture.images.addRow(new Object[]{4L, "trip", trip.getPath(), 1690000000000L, 1690000000L});
        TmpGalleryActivity gallery = openGalleryFromHome();
        waitForGrid(gallery);

        tap(gallery.findViewById(com.selvanex.teldedex.R.id.tv_category_title));
        // Robolectric records the last popup window shown in the application, which here is the
        // folder list opened by the tap.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(com.selvanex.teldedex.R.id.folder_list_recyclerview);
        android.view.View row = null;
        // The folder list fills on its own, after loading: each round idles the looper 50 ms and
        // sleeps 10 ms, until a row named Trip appears or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; row == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            for (int i = 0; i < folders.getChildCount(); i++) {
                android.widget.TextView name = folders.getChildAt(i).findViewById(com.selvanex.teldedex.R.id.folder_item_name);
                // contentEquals compares the CharSequence from getText without converting it to a
                // String first.
                if ("Trip".contentEquals(name.getText())) row = folders.getChildAt(i);
            }
        }
        assertNotNull("the phone's folder is not listed", row);
        tap(row);
        // Choosing a folder must close the popup and put the folder's name on the chip.
        assertFalse(popup.isShowing());
        assertEquals("Trip", ((android.widget.TextView) gallery.findViewById(com.selvanex.teldedex.R.id.tv_category_title)).getText().toString());
        List<String> shown = null;
        // Polls until the shown list is exactly the Trip photo; only grids with a visible area
        // count, since a pager can keep other pages' grids attached, and the last visible
        // MediaAdapter in tree order wins.
        for (long end = System.currentTimeMillis() + 20000; !List.of(trip.getPath()).equals(shown) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<RecyclerView> lists = new ArrayList<>();
            collect(gallery.getWindow().getDecorView(), lists);
            for (RecyclerView rv : lists) {
                if (rv.getGlobalVisibleRect(new android.graphics.Rect()) && rv.getAdapter() instanceof MediaAdapter) shown = paths((MediaAdapter) rv.getAdapter());
            }
        }
        assertEquals(List.of(trip.getPath()), shown);
    }

    /** The gallery page's view made anew (as on a return from the back stack) still lists the phone's folders. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void folderListAfterThePageViewIsRemadeListsThePhonesFolders() throws Exception {
        TmpGalleryActivity gallery = openGalleryFromHome();
        waitForGrid(gallery);
        androidx.fragment.app.FragmentManager fm = gallery.getSupportFragmentManager();
        // The page is the fragment in the gallery's container, found after the grid has loaded.
        androidx.fragment.app.Fragment page = fm.findFragmentById(com.selvanex.teldedex.R.id.gallery_fragment_container);
        // Detaching and then attaching destroys the fragment's view and builds it again while the
        // fragment instance stays, as on a return from the back stack; commitNow runs each step at
        // once, so the tap below reaches the new view.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        tap(gallery.findViewById(com.selvanex.teldedex.R.id.tv_category_title));
        RecyclerView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.selvanex.teldedex.R.id.folder_list_recyclerview);
        // the photos' folder, then the Facebook and Instagram entries
        for (long end = System.currentTimeMillis() + 20000; folders.getChildCount() < 3 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("the phone's folder is not listed", 3, folders.getChildCount());
    }

    /** C1: on a phone west of UTC the grid's day header names the day the photos were taken there. */
    @Test
    public void dayHeaderWestOfUtcNamesThePhotosOwnDay() throws Exception {
        // The default zone is saved and restored in the finally block, so later tests run in the
        // original zone even when an assertion here fails.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            MediaAdapter grid = waitForGrid(openGalleryFromHome());
            ShadowLooper.idleMainLooper();
            // the photos were taken on 14 Nov 2023, a little after 17:13 in New York
            android.widget.TextView header = grid.getRecyclerView().findViewHolderForAdapterPosition(grid.getHeaderLayoutCount())
                    .itemView.findViewById(com.selvanex.teldedex.R.id.tv_title);
            // The expected text is in year-month-day form, the date in the zone set above.
            assertEquals("2023-11-14", header.getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void slideshowPickerTakesNoMoreThanItsMaximum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same start as openGalleryFromHome, except that the gallery is opened through the to-do
        // navigator instead of home's button.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Discards the activities home started during setup, so nextGallery only matches starts
        // caused by the launch below.
        shadowOf(app).clearNextStartedActivities();
        com.selvanex.teldedex.router.todoCode.TODOParamModel todo = new com.selvanex.teldedex.router.todoCode.TODOParamModel();
        todo.mTODOCode = 423; // F6: a new slideshow, with the slide-picker config on
        // The to-do's JSON sets minCount 1 and maxCount 2, and carries the hashtag that the editor
        // must receive.
        todo.mJsonParam = "{\"pickerType\":2,\"minCount\":1,\"maxCount\":2,\"hashtag\":\"#trip\"}";
        // The config is updated before the launch, so the route reads it when it runs.
        unnamed.ConfigHandler.getInstance().update("{\"SlidePicker\":1}");
        unnamed.TodoNavigator.launchEditorByCode(home, todo, todo.mTODOCode, todo.mJsonParam);
        TmpGalleryActivity gallery = nextGallery(app);
        MediaAdapter grid = waitForGrid(gallery);
        // Three picks against a maximum of two: the third, photo3, must be refused, leaving photo1
        // and photo2 on the board in pick order.
        pick(grid, photos.get(0).getPath());
        pick(waitForGrid(gallery), photos.get(1).getPath());
        pick(waitForGrid(gallery), photos.get(2).getPath());
        assertEquals(List.of(photos.get(0).getPath(), photos.get(1).getPath()), boardPaths(gallery));

        // "next" opens the slideshow editor on the picks, with the to-do's hashtag
        List<android.view.View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        // Next is clicked on each shown board; the board's hidden copies are skipped.
        for (android.view.View v : boards) {
            if (v.isShown()) v.findViewById(com.selvanex.teldedex.R.id.btn_next).performClick();
        }
        android.content.Intent editor = nextStarted(gallery);
        assertEquals(com.selvanex.teldedex.editor.slideshow.SlideEditorActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<com.selvanex.mobile.engine.model.TrimedClipItemDataModel> files =
                editor.getParcelableArrayListExtra(com.selvanex.teldedex.router.slide.SlideshowRouter.EXTRA_FILE_LIST);
        // The second file in the editor's list is the second pick, photos.get(1).
        assertEquals(photos.get(1).getPath(), files.get(1).mRawFilePath);
        // The to-do model travels on to the editor with its JSON intact, hashtag included.
        assertTrue(((com.selvanex.teldedex.router.todoCode.TODOParamModel) editor.getParcelableExtra(
                com.selvanex.teldedex.router.slide.SlideshowRouter.EXTRA_TODO_MODEL)).mJsonParam.contains("#trip"));
    }

    /** C: an event's to-do (401 with an activity flag, no preview): Next saves the project and opens its export screen, for the event. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void eventToDoWithoutPreviewGoesFromNextToTheExportScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        // The to-do's code is under "a"; its parameters are a JSON string nested under "b", hence
        // the double escaping: activityFlag 1 and activityID "summer", which must reach the export
        // screen.
        unnamed.TodoHelper.executeTodoParam(home, unnamed.TodoHelper.parseTodoParam("{\"a\":\"401\",\"b\":\"{\\\"activityFlag\\\":1,\\\"activityID\\\":\\\"summer\\\"}\"}"));
        TmpGalleryActivity gallery = nextGallery(app);
        pick(waitForGrid(gallery), photos.get(0).getPath());
        tap(shownBoard(gallery).findViewById(com.selvanex.teldedex.R.id.btn_next));
        android.content.Intent export = null;
        // Next may save the project off the main thread, so each round idles and sleeps until the
        // gallery records a started activity or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; export == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            export = shadowOf(gallery).getNextStartedActivity();
        }
        assertNotNull("nothing opened after Next", export);
        assertEquals(com.selvanex.teldedex.editor.export.beaut.BeautExportActivity.class.getName(), export.getComponent().getClassName());
        // The export screen's model is a JSON string extra; its prjUrl must be the current
        // project's path and an existing file, so the project was saved before the screen opened.
        org.json.JSONObject model = new org.json.JSONObject(export.getStringExtra("intent_model"));
        assertEquals(unnamed.ProjectSource.getInstance().getCurrentProject().strPrjURL, model.getString("prjUrl"));
        assertTrue(new File(model.getString("prjUrl")).isFile());
        assertEquals("summer", model.getString("activityID"));
    }

    /** C1: an event's to-do that enters the preview (401 with an activity flag): Next opens the editor on the project the
     *  gallery saved, with the picked clips, and no second draft. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void eventToDoWithPreviewOpensTheEditorOnThePickedClips() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        // Counted before the to-do runs, so the final assertion can require exactly one new
        // project.
        int drafts = com.selvanex.mobile.engine.project.ProjectDao.getInstance().getAllProjects().size();
        unnamed.TodoHelper.executeTodoParam(home, unnamed.TodoHelper.parseTodoParam("{\"a\":\"401\",\"b\":\"{\\\"activityFlag\\\":1,\\\"enterPreview\\\":true}\"}"));
        TmpGalleryActivity gallery = nextGallery(app);
        waitForGrid(gallery);
        // Finds the visible grid that lists photo1, so the picks below go through real taps on its
        // cells instead of the adapter's listener.
        RecyclerView shown = null;
        List<RecyclerView> lists = new ArrayList<>();
        collect(gallery.getWindow().getDecorView(), lists);
        for (RecyclerView rv : lists) {
            if (rv.getGlobalVisibleRect(new android.graphics.Rect()) && rv.getAdapter() instanceof MediaAdapter
                    && paths((MediaAdapter) rv.getAdapter()).contains(photos.get(0).getPath())) shown = rv;
        }
        // Lets the grid lay out its holders, so cell finds them.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) {
            // Taps photo1's cover, then photo2's; the board must hold them in that order.
            tap(cell(shown, photos.get(i).getPath()).findViewById(com.selvanex.teldedex.R.id.iv_cover));
        }
        assertEquals(List.of(photos.get(0).getPath(), photos.get(1).getPath()), boardPaths(gallery));
        tap(shownBoard(gallery).findViewById(com.selvanex.teldedex.R.id.btn_next));
        android.content.Intent open = null;
        for (long end = System.currentTimeMillis() + 20000; open == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            open = shadowOf(gallery).getNextStartedActivity();
        }
        assertNotNull("nothing opened after Next", open);
        assertEquals(com.selvanex.teldedex.editorx.EditorActivity.class.getName(), open.getComponent().getClassName());
        // The editor is built from the very intent the gallery started, so it reads the same
        // extras.
        com.selvanex.teldedex.editorx.EditorActivity editor = Robolectric.buildActivity(com.selvanex.teldedex.editorx.EditorActivity.class, open).setup().visible().get();
        com.selvanex.teldedex.editorx.controller.BoardController board =
                unnamed.ModuleRegistry.get(unnamed.ModuleId.BOARD, com.selvanex.teldedex.editorx.controller.BoardController.class);
        // The editor loads its project asynchronously: each round idles and sleeps until the board
        // controller has a project with at least two clips or 20 s pass.
        for (long end = System.currentTimeMillis() + 20000; (board.project == null || board.project.getStoryboard().getClipCount() < 2) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The editor opened the project the gallery saved, not a new one.
        assertEquals(unnamed.ProjectSource.getInstance().getCurrentProject().strPrjURL, board.project.getProjectPath());
        assertEquals(2, board.project.getStoryboard().getClipCount());
        // the time bar shows the two photos' length, and the drafts hold the one new project
        unnamed.TimelineView bar = null;
        // The last TimelineView among the control view's direct children is kept.
        for (int i = 0; i < board.timelineControlView.getChildCount(); i++) {
            if (board.timelineControlView.getChildAt(i) instanceof unnamed.TimelineView) bar = (unnamed.TimelineView) board.timelineControlView.getChildAt(i);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDrawn(bar);
        // The bar's total must equal the storyboard's duration as formatted by TimeFormatUtils,
        // and must not be "00:00", so the two photos have a nonzero length.
        assertEquals(unnamed.TimeFormatUtils.formatTime(board.project.getStoryboard().getDuration()), bar.totalTimeText);
        assertFalse("00:00".equals(bar.totalTimeText));
        // Exactly one project more than before the to-do, so the editor did not save a second
        // draft.
        assertEquals(drafts + 1, com.selvanex.mobile.engine.project.ProjectDao.getInstance().getAllProjects().size());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void previewedPhotoRotatedThereComesBackRotatedOnTheBoard() throws Exception {
        TmpGalleryActivity gallery = openGalleryFromHome();
        MediaAdapter grid = waitForGrid(gallery);
        String path = photos.get(1).getPath();
        // photo2 is picked first, so it is on the board when the preview hands its rotation back.
        pick(grid, path);

        // the preview icon of the photo opens the photo preview
        android.view.View icon = new android.view.View(gallery);
        icon.setId(com.selvanex.teldedex.R.id.preview_icon);
        grid.getOnItemChildClickListener().onItemChildClick(grid, icon, position(grid, path));
        // The preview is started for a result, and the recorded request is what lets the result be
        // fed back below.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(com.bradalio.gallery.preview.PhotoPreviewActivity.class.getName(), request.intent.getComponent().getClassName());
        // The preview is built from the recorded intent, so it opens on the photo the gallery
        // sent.
        com.bradalio.gallery.preview.PhotoPreviewActivity preview =
                Robolectric.buildActivity(com.bradalio.gallery.preview.PhotoPreviewActivity.class, request.intent).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.widget.ImageView rotate = preview.findViewById(com.selvanex.teldedex.R.id.pp_btn_rotate);
        android.widget.TextView done = preview.findViewById(com.selvanex.teldedex.R.id.pp_btn_done);
        assertNotNull(rotate.getDrawable());
        assertTrue(done.getText().length() > 0);
        // One tap on rotate, which the board must later show as 90 degrees.
        tap(rotate);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(done);
        assertTrue(preview.isFinishing());
        // Robolectric does not carry results between activities that were built separately, so the
        // preview's result code and intent are handed to the gallery's result handler here,
        // matched by the request intent.
        shadowOf(gallery).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        MediaModel onBoard = null;
        for (MediaModel m : boardModels(gallery)) {
            if (path.equals(m.getFilePath())) onBoard = m;
        }
        // The rotation came back through the result and is now on the board's model for that path.
        assertEquals(90, onBoard.getRotation());
    }

    /** C5: a video's preview icon opens the trim page; cropping there and "done" brings the clip back cropped onto the board. */
    @Test
    public void videoCroppedOnTheTrimPageComesBackCroppedOnTheBoard() throws Exception {
        File clip = storeClip();
        // Width and height come from the shadow metadata retriever, not from the file; the length
        // was set in storeClip.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        TmpGalleryActivity gallery = openGalleryFromHome();
        waitForGrid(gallery);
        MediaAdapter grid = null;
        // Up to 100 rounds of 50 ms looper time plus a 10 ms sleep; visibility is not required,
        // because the videos' page can be off screen.
        for (int i = 0; i < 100 && grid == null; i++) { // the videos have their own page
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<RecyclerView> lists = new ArrayList<>();
            collect(gallery.getWindow().getDecorView(), lists);
            for (RecyclerView rv : lists) {
                if (rv.getAdapter() instanceof MediaAdapter && paths((MediaAdapter) rv.getAdapter()).contains(clip.getPath())) {
                    grid = (MediaAdapter) rv.getAdapter();
                }
            }
        }
        assertNotNull(grid);
        // pick waits for the clip's path and clicks it through the adapter's listener, like the
        // photo picks.
        pick(grid, clip.getPath());
        assertTrue(boardPaths(gallery).contains(clip.getPath()));

        // As in the photo test, a bare View with the preview icon's id takes the place of the
        // clip's icon.
        android.view.View icon = new android.view.View(gallery);
        icon.setId(com.selvanex.teldedex.R.id.preview_icon);
        grid.getOnItemChildClickListener().onItemChildClick(grid, icon, position(grid, clip.getPath()));
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(com.bradalio.gallery.preview.VideoTrimActivity.class.getName(), request.intent.getComponent().getClassName());
        // The result handed back below reaches the gallery under this request code.
        assertEquals(8002, request.requestCode);
        com.bradalio.gallery.preview.VideoTrimActivity trim =
                Robolectric.buildActivity(com.bradalio.gallery.preview.VideoTrimActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(((android.widget.ImageButton) trim.findViewById(com.selvanex.teldedex.R.id.btn_crop)).getDrawable());
        // Clicking the crop layout changes the clip's crop on the trim page before done is
        // pressed.
        trim.findViewById(com.selvanex.teldedex.R.id.layout_crop).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        trim.findViewById(com.selvanex.teldedex.R.id.video_trim_btn_done).performClick();
        assertTrue(trim.isFinishing());
        // As with the photo preview, the trim page's result is handed to the gallery by hand.
        shadowOf(gallery).receiveResult(request.intent, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        MediaModel onBoard = null;
        for (MediaModel m : boardModels(gallery)) {
            if (clip.getPath().equals(m.getFilePath())) onBoard = m;
        }
        // The model for the clip's path is now marked cropped and has a crop rectangle.
        assertTrue(onBoard.isCropped());
        assertNotNull(onBoard.getCropRect());
    }

    /** The "All" tab lists the stored photos and videos together, and a photo and a video are picked from it by touch. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void allTabListsPhotosAndVideosAndPicksFromThem() throws Exception {
        File clip = storeClip();
        TmpGalleryActivity gallery = openGalleryFromHome();
        waitForGrid(gallery);
        // The tab titles are searched in the indicator, and the one whose text is "All" is kept.
        List<android.view.View> tabs = new ArrayList<>();
        find(gallery.findViewById(com.selvanex.teldedex.R.id.magicIndicator), com.bradalio.widgetlib.magicindicator.SimplePagerTitleView.class, tabs);
        android.view.View all = null;
        for (android.view.View tab : tabs) {
            if ("All".contentEquals(((android.widget.TextView) tab).getText())) all = tab;
        }
        tap(all);
        String photo = photos.get(0).getPath();
        RecyclerView shown = null;
        // Waits for a visible grid that lists both the photo and the clip, which only the All tab
        // should do.
        for (long end = System.currentTimeMillis() + 20000; shown == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<RecyclerView> lists = new ArrayList<>();
            collect(gallery.getWindow().getDecorView(), lists);
            for (RecyclerView rv : lists) {
                if (rv.getGlobalVisibleRect(new android.graphics.Rect()) && rv.getAdapter() instanceof MediaAdapter
                        && paths((MediaAdapter) rv.getAdapter()).containsAll(List.of(photo, clip.getPath()))) shown = rv;
            }
        }
        assertNotNull("the All tab does not list the stored photo and video", shown);
        ShadowLooper.idleMainLooper();
        // The photo's cell draws its cover, and the clip's cell draws a duration label, as a
        // video.
        assertDrawn(cell(shown, photo).findViewById(com.selvanex.teldedex.R.id.iv_cover));
        assertDrawn(cell(shown, clip.getPath()).findViewById(com.selvanex.teldedex.R.id.tv_duration));

        // the photos' and the clip's folder picked from the folder list: the All tab lists both of it
        MediaAdapter grid = (MediaAdapter) shown.getAdapter();
        // The current data list is kept by reference: waiting below for a different list object
        // detects the reload even when the same paths come back.
        List<MediaEntity<MediaModel>> before = grid.getData();
        tap(gallery.findViewById(com.selvanex.teldedex.R.id.tv_category_title));
        RecyclerView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.selvanex.teldedex.R.id.folder_list_recyclerview);
        android.view.View row = null;
        for (long end = System.currentTimeMillis() + 20000; row == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            for (int i = 0; i < folders.getChildCount(); i++) { // the folder is named after the app's own, Android/data/<package>
                android.widget.TextView name = folders.getChildAt(i).findViewById(com.selvanex.teldedex.R.id.folder_item_name);
                // A row counts only when its name equals the gallery's package name.
                if (gallery.getPackageName().contentEquals(name.getText())) row = folders.getChildAt(i);
            }
        }
        tap(row);
        // Both conditions must hold: a new data list, and both paths in it; the assertion after
        // the loop checks the same pair.
        for (long end = System.currentTimeMillis() + 20000; (grid.getData() == before || !paths(grid).containsAll(List.of(photo, clip.getPath()))) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("the folder's photo and video are not listed", grid.getData() != before && paths(grid).containsAll(List.of(photo, clip.getPath())));
        ShadowLooper.idleMainLooper();
        // drawn there, the clip as a video (with its length); picked by touch, each shows its order number
        assertDrawn(cell(shown, clip.getPath()).findViewById(com.selvanex.teldedex.R.id.tv_duration));
        // The clip is tapped first and then the photo, so the board must hold the clip first.
        for (String path : List.of(clip.getPath(), photo)) {
            tap(cell(shown, path).findViewById(com.selvanex.teldedex.R.id.iv_cover));
        }
        ShadowLooper.idleMainLooper();
        // Each tapped cell must draw its order number.
        for (String path : List.of(clip.getPath(), photo)) {
            assertDrawn(cell(shown, path).findViewById(com.selvanex.teldedex.R.id.tv_order));
        }
        assertEquals(List.of(clip.getPath(), photo), boardPaths(gallery));
    }

    /** The grid's cell that shows a path. */
    private static android.view.View cell(RecyclerView grid, String path) {
        // findViewHolderForAdapterPosition returns null unless the position is laid out, so
        // callers let the looper run before using this.
        return grid.findViewHolderForAdapterPosition(position((MediaAdapter) grid.getAdapter(), path)).itemView;
    }

    /**
     * Returns the index in the adapter's data of the first entry whose model has the path; entries
     * with no model are skipped but still counted. Throws an AssertionError naming the path when
     * none matches.
     */
    private static int position(MediaAdapter grid, String path) {
        for (int i = 0; i < grid.getData().size(); i++) {
            MediaEntity<MediaModel> e = grid.getData().get(i);
            if (e.getData() != null && path.equals(e.getData().getFilePath())) return i;
        }
        throw new AssertionError(path);
    }

    /** Home's video-maker button (to-do 401) opens the gallery, as a user starts a new project. */
    static TmpGalleryActivity openGalleryFromHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and media read permissions are granted before home starts, so the gallery can
        // query the fixture.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling home for 2 s of looper time lets its startup work finish before started
        // activities are cleared.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        // performClick runs the button's listener at once, but the route may start the gallery
        // later, which nextGallery waits for.
        home.findViewById(2131363288).performClick();
        return nextGallery(app);
    }

    /** The gallery the app starts next (its route runs through the app's interceptors on other threads first). */
    static TmpGalleryActivity nextGallery(Application app) throws InterruptedException {
        android.content.Intent open = null;
        // Up to 100 rounds, each moving the main looper's clock 50 ms and sleeping 10 ms so worker
        // threads can run.
        for (int i = 0; i < 100 && open == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            // Each round drains every activity started so far and keeps the last one aimed at
            // TmpGalleryActivity; intents with no component are skipped.
            for (android.content.Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && TmpGalleryActivity.class.getName().equals(next.getComponent().getClassName())) {
                    open = next;
                }
            }
        }
        assertNotNull("the gallery did not open", open);
        // visible() attaches the views to a window, where they are measured and laid out; the
        // isShown and visible-rect checks in these tests depend on that.
        return Robolectric.buildActivity(TmpGalleryActivity.class, open).setup().visible().get();
    }

    private static MediaAdapter waitForGrid(TmpGalleryActivity gallery) throws Exception {
        MediaAdapter grid = null;
        // Stops once the found grid lists at least three paths, or after 20 s; the result can then
        // list fewer paths, or be null if no grid has appeared.
        for (long end = System.currentTimeMillis() + 20000; (grid == null || paths(grid).size() < 3) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            List<RecyclerView> lists = new ArrayList<>();
            collect(gallery.getWindow().getDecorView(), lists);
            for (RecyclerView rv : lists) {
                // The last non-empty MediaAdapter in tree order is kept in each round.
                if (rv.getAdapter() instanceof MediaAdapter && !paths((MediaAdapter) rv.getAdapter()).isEmpty()) {
                    grid = (MediaAdapter) rv.getAdapter();
                }
            }
        }
        return grid;
    }

    /** Asserts that a view is drawn whole: shown, sized, and no part of it clipped. */
    private static void assertWhollyDrawn(android.view.View view) {
        // assertDrawn is shared test code; the size check below adds that no part is clipped.
        assertDrawn(view);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        // Comparing "width x height" strings makes the failure message show both sizes: a 100×40
        // view with 10 px cut off shows 100x30 and fails.
        assertEquals(view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
    }

    /**
     * Returns the first shown board in tree order, or throws if no board is shown.
     */
    private static MediaBoardView shownBoard(TmpGalleryActivity gallery) {
        List<android.view.View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        for (android.view.View v : boards) {
            if (v.isShown()) return (MediaBoardView) v;
        }
        throw new AssertionError("no board shown");
    }

    private static List<String> boardPaths(TmpGalleryActivity gallery) {
        List<String> picked = new ArrayList<>();
        // Paths come out in the board's order, which is the pick order unless a drag changed it.
        for (MediaModel m : boardModels(gallery)) {
            picked.add(m.getFilePath());
        }
        return picked;
    }

    /**
     * Unlike shownBoard, this keeps the last shown board in tree order.
     */
    private static List<MediaModel> boardModels(TmpGalleryActivity gallery) {
        MediaBoardView board = null;
        List<android.view.View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        for (android.view.View v : boards) {
            if (v.isShown()) board = (MediaBoardView) v;
        }
        return board.getMediaMissionList();
    }

    private static List<String> paths(MediaAdapter grid) {
        List<String> paths = new ArrayList<>();
        // Entries without a model are skipped, so the list holds only the file paths.
        for (MediaEntity<MediaModel> e : grid.getData()) {
            if (e.getData() != null) paths.add(e.getData().getFilePath());
        }
        return paths;
    }

    private static void pick(MediaAdapter grid, String path) throws InterruptedException {
        // The looper runs first, so earlier work is done before the grid is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the media store is read on a worker thread: wait (bounded) until the grid lists the path
        for (long end = System.currentTimeMillis() + 20000; !paths(grid).contains(path) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The click goes straight to the adapter's item listener with a bare View, not through
        // touch; if the path never showed up, position throws.
        grid.getOnItemClickListener().onItemClick(grid, new android.view.View(RuntimeEnvironment.getApplication()), position(grid, path));
        // Running the looper afterwards lets the board show the new pick before the caller reads
        // it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth first, each parent before its children, so out ends in view-tree order; the "last
     * match wins" loops in this file rely on that order.
     */
    private static void find(android.view.View v, Class<?> type, List<android.view.View> out) {
        if (type.isInstance(v)) out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) find(((android.view.ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * Same walk as find, kept to RecyclerViews and typed for them.
     */
    private static void collect(android.view.View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** C3: a picked clip dragged along the board moves there and the others close up. */
    @Test
    public void draggingAPickedClipAlongTheBoardReordersThePicks() throws Exception {
        TmpGalleryActivity gallery = openGalleryFromHome();
        MediaAdapter grid = waitForGrid(gallery);
        // All three are picked oldest first, so the board starts as [photo1, photo2, photo3].
        for (File photo : photos) {
            pick(waitForGrid(gallery), photo.getPath());
        }
        List<android.view.View> boards = new ArrayList<>();
        find(gallery.getWindow().getDecorView(), MediaBoardView.class, boards);
        RecyclerView strip = null;
        for (android.view.View v : boards) {
            if (v.isShown()) strip = v.findViewById(com.selvanex.teldedex.R.id.rv_media_board);
        }
        // A fixed 4000×400 layout is wide enough to lay out all three slots, whatever the screen
        // size, so each position has a holder.
        strip.measure(android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 400);
        // ItemTouchHelper keeps its callback in the private mCallback field; the helper is
        // attached to the strip as an item decoration, so it is found there and read by
        // reflection.
        java.lang.reflect.Field field = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        androidx.recyclerview.widget.ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < strip.getItemDecorationCount(); i++) {
            if (strip.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                drag = (androidx.recyclerview.widget.ItemTouchHelper.Callback) field.get(strip.getItemDecorationAt(i));
            }
        }
        // the first pick dragged over the second, then over the third
        RecyclerView.ViewHolder first = strip.findViewHolderForAdapterPosition(0);
        // Begins a drag on the first slot, as a long press would.
        drag.onSelectedChanged(first, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG);
        // Moving onto position 1 swaps the first two picks; the new layout then refreshes the
        // holders' positions, so the dragged holder is found at 1 for the next move.
        assertTrue(drag.onMove(strip, first, strip.findViewHolderForAdapterPosition(1)));
        strip.layout(0, 0, 4000, 400);
        assertTrue(drag.onMove(strip, strip.findViewHolderForAdapterPosition(1), strip.findViewHolderForAdapterPosition(2)));
        // Ends the drag on the dragged holder; the board must then read photo2, photo3, photo1.
        drag.clearView(strip, first);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(photos.get(1).getPath(), photos.get(2).getPath(), photos.get(0).getPath()), boardPaths(gallery));
    }

    /** A 10 s video in the camera folder, listed by the media store. */
    private static File storeClip() throws Exception {
        // Written into the camera folder that @Before created with mkdirs, next to the photos.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/clip.mp4");
        // Only a few bytes are written: the file must exist, while the length comes from the
        // shadow metadata below.
        java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // 10000 ms, the same length as the row's DURATION value.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The video columns have no date taken; the row gives id, title, path, date modified in
        // seconds and duration in milliseconds.
        MediaStoreFixture.videos = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION});
        // Id 10; modified at 1700000010 s, 7 s after photo3's 1700000003.
        MediaStoreFixture.videos.addRow(new Object[]{10L, "clip", clip.getPath(), 1700000010L, 10000L});
        return clip;
    }
}
