package com.selvanex.teldedex.editorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.editorx.controller.PlayerController;
import com.selvanex.teldedex.editorx.widget.GuideView;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo2;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.GuideController;
import unnamed.GuidePrefs;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.ToolItem;

/**
 * The editor as the gallery and the studio open it (D1), its preview (D2), its timeline (D4), its boards (D5), leaving it (D25) and its
 * first-use guides (D26).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
    }

    private static MotionEvent twoFingers(long t, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 20;
        }
        return MotionEvent.obtain(t, t + 50, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void leavingANewProjectWithoutSavingDeletesIt() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        String path = editor.engineController.project.getProjectPath();
        assertNotNull(ProjectDao.getInstance().queryByUrl(path));

        pressBack(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_exit_menu).getVisibility());
        editor.findViewById(R.id.ll_just_exit).performClick();
        await(editor::isFinishing);
        assertNull(ProjectDao.getInstance().queryByUrl(path));
        assertFalse(new File(path).exists());
    }

    // ---- the app's own ways in -----------------------------------------------------------------

    /** The gallery's hand-over (TmpGalleryActivity): its pass-through URL, the picked ranges and the eyeful list. */
    private EditorActivity openOnPickedClips(int count) throws Exception {
        ArrayList<TrimedClipItemDataModel> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".mp4");
            file.createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            TrimedClipItemDataModel item = new TrimedClipItemDataModel();
            item.mRawFilePath = file.getPath();
            item.mVeRangeInRawVideo = new VeRange(0, 10000);
            picked.add(item);
        }
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        String url = PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery, new EditorIntentInfo2());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivityWithData(from, url, picked, new ArrayList<>(), false);
        EditorActivity editor = start(from);
        await(() -> editor.engineController.project.getStoryboard().getClipCount() == count);
        return editor;
    }

    private static EditorActivity start(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(EditorActivity.class.getName(), next[0].getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next[0]).setup().get();
        await(() -> editor.engineController.project != null && board() != null && board().project != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return editor;
    }

    private static BoardController board() {
        return ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
    }

    private static void pressBack(EditorActivity editor) {
        SystemClock.sleep(600);
        editor.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private static void clickTool(RecyclerView tools, int toolId) {
        RecyclerView.Adapter<?> adapter = tools.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount() && position < 0; i++) {
            Object item = ((BaseQuickAdapter<?, ?>) adapter).getItem(i);
            if (item instanceof ToolItem && ((ToolItem) item).toolId == toolId) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        tools.scrollToPosition(position);
        tools.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 2000, 200);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static GuideView awaitGuide(EditorActivity editor) throws Exception {
        ViewGroup content = editor.findViewById(R.id.content_layout);
        GuideView[] found = new GuideView[1];
        await(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof GuideView && content.getChildAt(i).getParent() != null) {
                    found[0] = (GuideView) content.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (engine work and its callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
