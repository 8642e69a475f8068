/*
 * Drives the studio screen under Robolectric: the video tab reads rows from a stub media-store
 * provider and files written under DCIM, and the draft tab reads projects saved through the
 * project source or the project DAO. setUp registers the provider and points external storage at
 * DCIM's parent, while prepare resets the click throttle, grants storage, runs io work in line,
 * waits for app start and empties the project database, so each test starts from nothing. Each
 * test builds the activity, switches the pager to page 1 for drafts, and then uses idle or await
 * to let posted work finish before it checks views, dialogs, popups and started intents. The
 * static helpers are public so other tests can reuse them.
 */
package com.solletor.videomakermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradalio.widgetlib.R;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.teldedex.AppTestBase;

import unnamed.ClickThrottle;
import unnamed.ClipInsertOperation;
import unnamed.ClipModelHelper;
import unnamed.CoverThumbnailUtils;
import unnamed.ProjectSource;
import unnamed.StudioProjectAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Exported videos in DCIM/YuMe (open, share, delete), drafts and a new project from the studio (to-do 401) on the studio screen reached from home. */
@RunWith(RobolectricTestRunner.class)
public class MyStudioTest extends AppTestBase {

    /** The system media store as the video tab queries it: the rows a test puts in it. */
    public static class MediaStoreFixture extends ContentProvider {
        /**
         * Shared by the provider and the tests: each test assigns it before building the activity,
         * and query hands back this same cursor whatever the uri, projection or selection; when it
         * is null every query returns null.
         */
        static MatrixCursor rows;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prepare(app);
        // Registering under MediaStore.AUTHORITY sends content-resolver calls for media-store uris
        // to the fixture above instead of Robolectric's default resolution.
        Robolectric.setupContentProvider(MediaStoreFixture.class, MediaStore.AUTHORITY);
        // as on a device, the public folders (DCIM) lie in the external storage root
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }

    /** Storage granted, io work in line, the app's start-up done (the engine and the project database), no drafts left. */
    public static void prepare(Application app) {
        try { // the click throttle's last click outlives a test, whose clock starts again
            // The field is static, so setLong takes null as the instance; resetting it to 0 keeps
            // a stored time from an earlier test from sitting ahead of this test's restarted
            // clock.
            java.lang.reflect.Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A renamed or inaccessible field fails the test at set-up rather than letting
            // throttle state leak between tests.
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Every task scheduled on Rx's io scheduler then runs on the subscribing thread, so io
        // work the screen starts is done when the starting call returns; tearDown undoes this with
        // RxJavaPlugins.reset.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        awaitAppStart();
        for (ProjectEntity left : ProjectDbManager.getInstance().getProjectList()) { // the database outlives a test
            ProjectDbManager.getInstance().deleteProject(left._id);
        }
    }

    @After
    public void tearDown() {
        // Restores the default Rx schedulers so the trampoline handler set in prepare does not
        // carry into later tests.
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the work other threads post to it makes the condition true (5 s at most). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks once before any sleep, so a condition that already holds costs no wait.
        boolean reached = done.getAsBoolean();
        // Each round sleeps 100 ms so other threads can post, then idles the main looper to run
        // what they posted; 50 rounds give the 5 s limit.
        for (int i = 0; i < 50 && !reached; i++) {
            Thread.sleep(100);
            idle();
            reached = done.getAsBoolean();
        }
        // A condition still false after the last round fails here with no message.
        assertTrue(reached);
    }

    public static void idle() {
        // Advances the paused main looper's clock by 2 s and runs everything due in that window,
        // so posts delayed by up to 2 s also run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Writes 512 zero bytes into the DCIM/YuMe folder and adds a row with the same path; callers
     * must first set MediaStoreFixture.rows to a cursor with the four columns in this order.
     */
    private File exportedVideo(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YuMe");
        dir.mkdirs();
        File video = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[512]);
        }
        // Duration is 3000 ms, and the modified time is given in seconds because lastModified is
        // in milliseconds, e.g. 5000 ms becomes 5.
        MediaStoreFixture.rows.addRow(new Object[]{video.getPath(), name, 3000L, video.lastModified() / 1000});
        return video;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void videoTabListsExportedVideosThenSharesOpensAndDeletesOne() throws Exception {
        // A fresh cursor per test, since the field is static and rows added by an earlier test
        // would otherwise remain.
        MediaStoreFixture.rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED});
        File kept = exportedVideo("a.mp4");
        // This second file lies in the app cache, outside DCIM; the grid count of 1 below expects
        // the tab to list only the folder's video.
        File elsewhere = new File(app.getCacheDir(), "b.mp4");
        new FileOutputStream(elsewhere).close();
        MediaStoreFixture.rows.addRow(new Object[]{elsewhere.getPath(), "b.mp4", 3000L, 0L});

        // setup drives the activity from create to resume; idle then runs the main-thread work the
        // video scan posted.
        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().visible().get();
        idle();
        RecyclerView grid = studio.findViewById(R.id.rv_video_list);
        assertEquals(1, grid.getAdapter().getItemCount());
        // With one item, child 0 is that item's row.
        View item = grid.getChildAt(0);

        // A plain click on the item should start a VIEW intent for the video.
        item.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        // the item's more button shows an image, the draft-only marks lie nowhere over it; its menu shares and deletes
        ImageView more = item.findViewById(R.id.video_more_menu);
        assertNotNull(more.getDrawable());
        for (int id : new int[]{R.id.studio_img_operate, R.id.studio_item_copy}) {
            assertFalse(item.findViewById(id).isShown());
            assertNotNull(((ImageView) item.findViewById(id)).getDrawable());
        }
        idle();
        tap(more);
        // Read from the application shadow, which tracks the last popup shown anywhere in the app.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        for (int id : new int[]{R.id.rl_view_share_layout, R.id.rl_view_delete_layout}) { // light words on the menu's dark purple
            // Color.luminance is 0 for black and 1 for white, so a value over 0.5 means light
            // text.
            assertTrue(android.graphics.Color.luminance(((android.widget.TextView) menu.getContentView().findViewById(id)).getCurrentTextColor()) > 0.5f);
        }
        tap(menu.getContentView().findViewById(R.id.rl_view_share_layout));
        // Sharing goes through a chooser started for a result from the activity, so the send
        // intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(studio).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The shared stream must be a content uri whose path ends in the file name, not a plain
        // file uri.
        Uri shared = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("a.mp4"));

        // The share tap closed the popup, so more is tapped again and the newest popup is read
        // afresh before delete.
        idle();
        tap(more);
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_view_delete_layout));
        // This confirm is a custom dialog read through its own view ids, unlike the AlertDialog
        // used on the draft tab.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tvDesc, R.id.tvNegative, R.id.tvPositive}) { // the confirm's rows stand out from what lies behind them
            assertReadable(confirm.findViewById(id));
        }
        assertNotEquals(((android.widget.TextView) confirm.findViewById(R.id.tvNegative)).getCurrentTextColor(),
                ((android.widget.TextView) confirm.findViewById(R.id.tvPositive)).getCurrentTextColor()); // Delete looks apart from Cancel
        // Confirming should remove the file from disk, drop its row from the adapter and, with no
        // rows left, show the empty view.
        tap(confirm.findViewById(R.id.tvPositive));
        assertFalse(kept.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, studio.findViewById(R.id.ll_empty_view).getVisibility());
    }

    /** A draft as the gallery starts one: a new project, a picture added, saved. */
    public static String draft(Context app, String name) throws Exception {
        // A 64x48 PNG gives the new project a real image file to add as its clip.
        File picture = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProjectSource source = ProjectSource.getInstance();
        source.open(app, null, false, null);
        // addClip returning 0 is taken as success; any other value fails here.
        assertEquals(0, source.addClip(picture.getPath(), 0, -1, -1, 0));
        source.saveProject(source.getCurrentProject());
        Thread.sleep(1000); // the next project's name is the time in seconds
        // The returned url is what tests match against adapter rows' prj_url and check on disk
        // after deletion.
        return source.getCurrentProject().strPrjURL;
    }

    /** A draft as the editor saves it (after each edit): one video clip, its cover made by the save. */
    public static String editorDraft(Context app) throws Exception {
        // An empty file plus a 10000 ms duration in the metadata shadow lets the engine see a 10 s
        // clip without real video data.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        clip.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // A one-element array lets the callback, which may run on another thread, hand the project
        // to the await lambda.
        ProjectHandle[] project = new ProjectHandle[1];
        ProjectDao.getInstance().createProject(new ProjectLoadCallback() {
            @Override
            public void onProjectLoaded(ProjectHandle loaded) {
                project[0] = loaded;
            }
        });
        // Waits for createProject's callback instead of assuming it runs before createProject
        // returns.
        await(() -> project[0] != null);
        // Auto-save is turned on before the insert, so the insert itself is saved and writes
        // cover.jpg.
        project[0].setAutoSave(true);
        TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
        picked.mRawFilePath = clip.getPath();
        // The range matches the 10000 ms duration registered for the file above.
        picked.mVeRangeInRawVideo = new VeRange(0, 10000);
        project[0].setEventListener(new ClipInsertOperation(0, ClipModelHelper.toClipModels(Collections.singletonList(picked), project[0]), false, true, false));
        String url = project[0].getProjectId();
        // The cover file appearing beside the project file marks the save as finished.
        await(() -> new File(new File(url).getParentFile(), "cover.jpg").isFile());
        return url;
    }

    public static View rowOf(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so measuring and laying it out
        // at 1080x1920 makes the row findable by position.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // If the position still has no holder, this throws a NullPointerException and the test
        // fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void draftTabListsDraftsAndDeletesOne() throws Exception {
        // With null rows the video-tab query gets no cursor; only the draft tab matters here.
        MediaStoreFixture.rows = null;
        draft(app, "first");
        String second = draft(app, "second");

        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().visible().get();
        ((ViewPager) studio.findViewById(R.id.vpLanguage)).setCurrentItem(1, false);
        idle();
        RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
        StudioProjectAdapter adapter = (StudioProjectAdapter) drafts.getAdapter();
        // items is the adapter's list of project entities, and both drafts must be in it.
        assertEquals(2, adapter.items.size());
        // The adapter's order is not assumed, so the second draft's row is found by matching
        // prj_url.
        int secondRow = second.equals(adapter.items.get(0).prj_url) ? 0 : 1;

        ImageView delete = drafts.findViewHolderForAdapterPosition(secondRow).itemView.findViewById(R.id.studio_img_delete);
        assertNotNull(delete.getDrawable());
        tap(delete);
        // The draft delete confirm is an AlertDialog, so its Delete button is fetched by the
        // standard positive-button id.
        View confirm = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // Deletion completes off the click, so the test waits for the adapter to shrink before
        // checking the database and disk.
        await(() -> adapter.items.size() == 1);
        assertNull(ProjectDbManager.getInstance().getProjectByUrl(second));
        // The project's file on disk must be gone as well, not only its database row.
        assertFalse(new File(second).exists());
    }

    /** A draft's tile shows the cover that the editor's save made. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void draftTileShowsTheCoverTheSaveMade() throws Exception {
        MediaStoreFixture.rows = null;
        // The cover sits beside the project file that editorDraft's url names.
        String cover = new File(new File(editorDraft(app)).getParentFile(), "cover.jpg").getPath();
        // Round 0 opens the screen, sees the first cover, then writes a new one; round 1 opens a
        // fresh activity and must see the new one, which fails if a cached decode of the old file
        // is reused.
        for (int save = 0; save < 2; save++) {
            MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().visible().get();
            ((ViewPager) studio.findViewById(R.id.vpLanguage)).setCurrentItem(1, false);
            idle();
            RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
            // Position 0 is the one draft the database holds.
            ImageView thumb = drafts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.studio_img_project_thumb);
            await(() -> thumb.getDrawable() != null); // Glide decodes it on its own threads
            // A positive intrinsic width shows a decoded bitmap was set, not an empty drawable.
            assertTrue(thumb.getDrawable().getIntrinsicWidth() > 0);
            if (save == 0) {
                resaveCover(cover);
            } else {
                assertResavedCoverShown(thumb);
            }
        }
    }

    /** The draft saved again gets a cover of another size and colour (the first save's is black). */
    public static void resaveCover(String cover) {
        // 50x150 differs from the first cover's size, and red from its black.
        Bitmap frame = Bitmap.createBitmap(50, 150, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The bitmap is written over the same path as the first cover; a false return fails the
        // test.
        assertTrue(CoverThumbnailUtils.saveBitmapToFile(frame, cover));
    }

    /** The tile shows the cover of the latest save, not the one the image cache kept from the first. */
    public static void assertResavedCoverShown(ImageView thumb) {
        // The cast expects the tile's drawable to be a BitmapDrawable; any other type fails with
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Pure red is red 255 and green 0, so red above 0xF0 and green below 0x10 leaves room for
        // JPEG error while rejecting the first cover's black; the pixel's hex is the failure
        // message.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 0xF0 && Color.green(middle) < 0x10);
    }

    @Test
    public void clickedDraftIsLoadedAndOpensInTheEditor() throws Exception {
        MediaStoreFixture.rows = null;
        String first = draft(app, "first");
        draft(app, "second");

        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().get();
        ((ViewPager) studio.findViewById(R.id.vpLanguage)).setCurrentItem(1);
        idle();
        RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
        List<ProjectEntity> rows = ((StudioProjectAdapter) drafts.getAdapter()).items;
        // rowOf forces a layout so the holder exists, and the first draft's row is found by
        // prj_url since the order is not assumed.
        rowOf(drafts, first.equals(rows.get(0).prj_url) ? 0 : 1).performClick();

        Intent[] editor = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait.
        await(() -> (editor[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.selvanex.teldedex.editorx.EditorActivity", editor[0].getComponent().getClassName());
        // After the click the project source's current project must be the draft that was clicked.
        assertEquals(first, ProjectSource.getInstance().getCurrentProject().strPrjURL);
    }

    @Test
    public void emptyVideoTabStartsANewProjectInTheGallery() throws Exception {
        // An empty cursor and an existing but empty folder leave the video tab with nothing to
        // list.
        MediaStoreFixture.rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED});
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YuMe").mkdirs();

        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().get();
        idle();
        View empty = studio.findViewById(R.id.ll_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view's button must start the gallery for a new project.
        empty.findViewById(R.id.tv_btn_studio).performClick();
        Intent[] gallery = new Intent[1];
        await(() -> (gallery[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", gallery[0].getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void firstDraftTipShowsOnlyOnce() throws Exception {
        MediaStoreFixture.rows = null;
        draft(app, "only");
        // Two visits with fresh activities: the tip shows on the first and is gone on the second,
        // so its shown state must outlast the activity.
        for (int visit = 0; visit < 2; visit++) {
            MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class).setup().get();
            ((ViewPager) studio.findViewById(R.id.vpLanguage)).setCurrentItem(1, false); // the page is drawn in place
            idle();
            assertEquals(visit == 0 ? View.VISIBLE : View.GONE, studio.findViewById(R.id.studio_tips_layout).getVisibility());
            if (visit == 0) { // the tip tells what a draft's long press does; it is no question the "×" can't answer
                android.view.ViewGroup tips = studio.findViewById(R.id.studio_tips_layout);
                // The tip's text is read from the layout's first child.
                android.widget.TextView tip = (android.widget.TextView) tips.getChildAt(0);
                String said = tip.getText().toString();
                assertNotEquals(studio.getString(R.string.xiaoying_str_prj_send_tip), said);
                assertTrue(said, said.startsWith("Press and hold a draft") && said.contains("send") && !said.contains("?"));
                assertReadable(tip);
                // One line, and ending left of the hide button, means the text neither wraps nor
                // runs under the button.
                assertEquals(said, 1, tip.getLineCount());
                assertTrue(said + " runs under the ×", tip.getRight() <= studio.findViewById(R.id.xiaoying_btn_hide).getLeft());
            }
        }
    }

    @Test
    public void videoTabRescansOnReturnAfterReloadEvent() throws Exception {
        MediaStoreFixture.rows = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED});
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "YuMe").mkdirs();
        org.robolectric.android.controller.ActivityController<MyStudioActivity> controller =
                Robolectric.buildActivity(MyStudioActivity.class).setup();
        idle();
        RecyclerView grid = controller.get().findViewById(R.id.rv_video_list);
        assertEquals(0, grid.getAdapter().getItemCount());

        // Pausing first means the new file and the event arrive while the screen is in the
        // background.
        controller.pause();
        exportedVideo("new.mp4");
        // The plain string reload_data goes on the default bus; the screen is expected to rescan
        // on the next resume.
        org.greenrobot.eventbus.EventBus.getDefault().post("reload_data");
        controller.resume();
        idle();
        // After resume the new file must be listed and the empty view hidden.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_empty_view).getVisibility());
    }
}
