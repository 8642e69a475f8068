/*
 * Drives the template store in Robolectric: a store screen for the FILTER type lists server
 * packages, a tapped package opens its detail screen, adding it puts its group into the FILTER
 * cache, and using it starts the gallery and then the editor on the filter board with the chosen
 * filter applied to the picked clip. Each screen is built from the intent the previous one
 * started, taken with nextActivity. A second test opens the store with one template's code and
 * follows the forward to that template's package detail. waitFor, nextActivity and tap are
 * package-private so TemplateCenterTest reuses them.
 */
package com.selvanex.teldedex.templatex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.editorx.EditorActivity;
import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.ModuleId;
import unnamed.ModuleRegistry;

/** Browsing the store for one type, and a package's detail (its templates, add, use -> gallery -> editor on that board; opened from one template's code). */
@RunWith(RobolectricTestRunner.class)
public class TemplateStoreTest extends AppTestBase {

    /**
     * Runs before each test, so every screen finds the permissions granted and the template module
     * started.
     */
    @Before
    public void startTemplateModule() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // what the main screen's module hook (EditorMainActivityLifeCycleImpl.onCreate) runs
        TemplateManager.setup();
    }

    /**
     * Checks the condition, then retries up to 100 times with a 50 ms sleep and one second of
     * virtual main-looper time between checks, failing the test if it never holds.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The next screen started (ARouter starts it from the main thread after its interceptors ran on a worker). */
    static Intent nextActivity(Activity from) throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            // Started intents without a component are drained and skipped, so only one that names
            // an activity class ends the wait.
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Taps the laid-out row at the given adapter position by dispatching down and up at its
     * centre; getLeft and getTop are relative to the list, so a row at left 0 with width 1233 px
     * is hit at x 616.5. The row must be on screen, or findViewByPosition returns null.
     */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the looper runs the click handling posted after the up event.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * The Config line fixes the screen at 411 by 891 dp in xxhdpi, so the rows and the header lay
     * out at a known size.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void filterStoreListsServerPackagesOpensDetailAddsAndUsesIt() throws Exception {
        // the extras AppEffectCenterActivity.launchTemplate puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePackageActivity.class)
                .putExtra("MODEL_CODE", TemplateType.FILTER).putExtra("TEMPLATE_FROM", "edit_store")
                .putExtra("START_EDIT", true);
        TemplatePackageActivity store = Robolectric.buildActivity(TemplatePackageActivity.class, intent).setup().get();
        RecyclerView packages = store.findViewById(R.id.listView);
        // The server lists two filter packages; the wait also covers the adapter being set only
        // after the load.
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the store page is black: the item titles draw light
        TextView title = packages.getLayoutManager().findViewByPosition(0).findViewById(R.id.title);
        assertEquals("Filter 1", title.getText().toString());
        // Luminance above 0.5 means the title colour is light.
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);

        tap(packages, 1);
        Intent detailIntent = nextActivity(store);
        assertEquals(TemplateDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The second package, at position 1, belongs to group "normalfilter_g2".
        assertEquals("normalfilter_g2", detailIntent.getStringExtra("TEMPLATE_GROUP_CODE"));

        // visible() attaches the window, so the header can be checked as drawn.
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, detailIntent).setup().visible().get();
        RecyclerView templates = detail.findViewById(R.id.recyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 3);
        TextView header = detail.findViewById(R.id.tvTitle2); // the page's 48dp header
        assertDrawn(header);
        assertTrue(header.getText().length() > 0);
        // The add and added buttons swap through their parents' visibility, so the parents are the
        // views checked and tapped.
        View add = (View) detail.findViewById(R.id.btnAdd).getParent();
        View added = (View) detail.findViewById(R.id.btnAdded).getParent();
        assertEquals(View.VISIBLE, add.getVisibility());
        tap(add);
        waitFor(() -> added.getVisibility() == View.VISIBLE);
        // Adding stores the package under its group code in the FILTER cache.
        assertTrue(TemplateManager.getTemplateCache(TemplateType.FILTER).getPackageMap().containsKey("normalfilter_g2"));

        tap(detail.findViewById(R.id.btnToEditor));
        Intent gallery = nextActivity(detail);
        assertEquals("com.selvanex.teldedex.editor.TmpGalleryActivity", gallery.getComponent().getClassName());
        EditorIntentInfo editor = PassThoughUrlGenerator.getInfoFromIntent(gallery, EditorIntentInfo.class);
        assertEquals("normalfilter_g2", editor.groupCode);
        assertEquals(BoardType.FILTER, editor.firstTab);
        assertTrue(detail.isFinishing());

        // the gallery hands the picked clip and the same editor info on: the editor opens on the filter board
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The picked clip needs a real file; its duration comes from the shadow metadata below,
        // 10000 ms, which matches the range 0 to 10000 given to the clip.
        file.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        TrimedClipItemDataModel clip = new TrimedClipItemDataModel();
        clip.mRawFilePath = file.getPath();
        clip.mVeRangeInRawVideo = new VeRange(0, 10000);
        ArrayList<TrimedClipItemDataModel> picked = new ArrayList<>();
        picked.add(clip);
        // A plain Activity built on the gallery intent supplies the context and the pass-through
        // URL that the router call below needs.
        Activity galleryScreen = Robolectric.buildActivity(Activity.class, gallery).setup().get();
        EditorXRouter.launchEditorActivityWithData(galleryScreen, PassThoughUrlGenerator.getPassThroughUrlFromIntent(gallery), picked, new ArrayList<>(), false);
        Robolectric.buildActivity(EditorActivity.class, nextActivity(galleryScreen)).setup();
        // The board module may not be registered yet when the editor starts, so the wait checks
        // for null before reading the current board.
        waitFor(() -> ModuleRegistry.get(ModuleId.BOARD, BoardController.class) != null
                && ModuleRegistry.get(ModuleId.BOARD, BoardController.class).boardTypeManager.currentBoard() == BoardType.FILTER);
        // and the filter board applies the chosen filter to the clip
        BoardController board = ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
        // The template id from the editor info, a hex string, is turned into a long and then into
        // the path of the installed template.
        String chosen = XytManager.getTemplatePath(XytManager.ttidHexStrToLong(editor.templateId));
        // The wait ends once the first clip's filter path equals that path.
        waitFor(() -> board.project != null && board.project.getTimeline().getClipList().get(0).getFilterInfo() != null
                && board.project.getTimeline().getClipList().get(0).getFilterInfo().filterPath.equals(chosen));
    }

    @Test
    public void aJumpToOneTemplateOpensItsPackageDetail() throws Exception {
        // a link to one template: the store forwards to the detail, which finds the template's package on the server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePackageActivity.class)
                .putExtra("MODEL_CODE", TemplateType.FILTER).putExtra("TEMPLATE_CODE_JUMP", "0x0400000000000017");
        // The store is started with one template's code to jump to rather than with a group.
        TemplatePackageActivity store = Robolectric.buildActivity(TemplatePackageActivity.class, intent).setup().get();
        Intent detailIntent = nextActivity(store);
        assertEquals(TemplateDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("0x0400000000000017", detailIntent.getStringExtra("TEMPLATE_CODE"));
        // The forward sets START_EDIT to true even though the store intent did not carry it.
        assertTrue(detailIntent.getBooleanExtra("START_EDIT", false));

        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, detailIntent).setup().get();
        RecyclerView templates = detail.findViewById(R.id.recyclerView);
        // The detail looks up the package that holds this template and lists its three templates.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 3);
    }
}
