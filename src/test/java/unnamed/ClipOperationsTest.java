/*
 * Drives clip-editing operations through a real project from ProjectDao and checks the engine
 * storyboard and the timeline models after each one. Every test starts with newProjectWith, which
 * creates a project through a callback and inserts 10 s videos whose duration comes from
 * Robolectric's media metadata shadow. Each operation then goes through run, which executes it and
 * idles the main looper until the listener reports that same object. Undo and redo go through the
 * engine info without a listener, so their results are polled with await. setUp initializes
 * EngineFacade before ProjectDao, because ProjectDao is handed the engine it created.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.engine.EngineConfig;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.OperationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The clip board's edits as the boards issue them, run by the
 * engine layer on a project of 10 s videos; each asserts the storyboard afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextProvider.class)
public class ClipOperationsTest {
    /**
     * The Robolectric application: it is used for engine setup, as the cache directory where clip
     * files are written, and as the context of ClipOrderTab.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the engine layer alone, on the app's base Application: set up here as the app's start-up (EditorXAppLifeCycle) does
        EngineFacade.init(context, new EngineConfig.Builder("engine").build());
        // ProjectDao receives the engine built just above, so the two calls must stay in this
        // order. The last argument is a lambda that does nothing.
        ProjectDao.getInstance().init(context, EngineFacade.getEngine(), () -> { });
    }

    /**
     * Splitting clip 0 of two 10 s videos at 4000 gives parts of 4000 and 6000, with 10000 after
     * them, for 20000 in total. Duplicating the 6000 part at index 2 adds 6000, for 26000. Two
     * undos then restore the first state in reverse order.
     */
    @Test
    public void splitAtThePlayheadThenDuplicateKeepsTheParts() throws Exception {
        ProjectHandle project = newProjectWith(2);
        // ClipPage: playhead at 4000 on clip 0 (0..10000)
        run(project, new ClipSplitAction(0, 4000, 0, 10000));
        assertEquals(3, project.getStoryboard().getClipCount());
        assertEquals(4000, project.getStoryboard().getClip(0).getDuration());
        assertEquals(6000, project.getStoryboard().getClip(1).getDuration());
        assertEquals(20000, project.getStoryboard().getDuration());

        List<ClipModelV2> copies = new ArrayList<>();
        // The inserted clip is made with copy(), so it is a separate model from the one already in
        // the list.
        copies.add(project.getTimeline().getClipList().get(1).copy());
        run(project, new ClipInsertOperation(2, copies, false, false, false));
        assertEquals(4, project.getStoryboard().getClipCount());
        assertEquals(6000, project.getStoryboard().getClip(2).getDuration());
        assertEquals(26000, project.getStoryboard().getDuration());

        // the title bar's undo takes back the duplicate, then the split
        project.getEngineInfo().undo("");
        // Undo is not reported through run, so the clip count is polled rather than asserted at
        // once.
        await(() -> project.getStoryboard().getClipCount() == 3);
        project.getEngineInfo().undo("");
        await(() -> project.getStoryboard().getClipCount() == 2);
        assertEquals(10000, project.getStoryboard().getClip(0).getDuration());
    }

    @Test
    public void deleteIsUndoneAndRedoneFromTheTitleBar() throws Exception {
        ProjectHandle project = newProjectWith(3);
        // The unique id is kept before the removal, so undo can be checked to put the same clip
        // back at index 1, not just to restore the count.
        String second = project.getTimeline().getClipList().get(1).getUniqueId();
        run(project, new ClipRemoveTask(1, project.getTimeline().getClipList().get(1).copy()));
        assertEquals(2, project.getStoryboard().getClipCount());
        assertEquals(-1, indexOf(project, second));

        project.getEngineInfo().undo("");
        await(() -> project.getStoryboard().getClipCount() == 3);
        assertEquals(1, indexOf(project, second));
        project.getEngineInfo().redo("");
        await(() -> project.getStoryboard().getClipCount() == 2);
        // After redo, two 10 s clips remain, for 20000.
        assertEquals(20000, project.getStoryboard().getDuration());
    }

    @Test
    public void speedAndOrderChangeTheTimeline() throws Exception {
        ProjectHandle project = newProjectWith(2);
        // SpeedBoard: clip 0 at 2.5x (the board hands on the time scale, 1 / speed), tone kept off, audio follows
        run(project, new ClipSpeedOperation(project.getTimeline().getClipList(), 0, 0.4f, false, false, true));
        // The time scale 0.4 turns 10000 into 10000 × 0.4 = 4000. With the untouched clip, the
        // total is 4000 + 10000 = 14000.
        assertEquals(4000, project.getStoryboard().getClip(0).getDuration());
        assertEquals(14000, project.getStoryboard().getDuration());

        // ClipOrderTab: the board's grid shows the clips; a long press drags clip 0 behind clip 1
        String first = project.getTimeline().getClipList().get(0).getUniqueId();
        // The tab gets a null first argument and a supplier of the project. refreshData loads the
        // grid before the tab is attached.
        ClipOrderTab order = new ClipOrderTab(null, context, () -> project);
        order.refreshData();
        // The tab is attached to a live activity so the grid is measured and laid out. Idling the
        // looper then lets layout finish before the children are counted.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(order);
        RecyclerView grid = order.findViewById(R.id.rv_order_scene);
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.getChildCount());
        View clip = grid.getChildAt(0);
        // The touch starts at the centre of the first cell.
        float x = clip.getLeft() + clip.getWidth() / 2f;
        float y = clip.getTop() + clip.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time after the down event lets the long press fire before any move.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Four moves of a third of a cell each carry the touch 4/3 of a cell to the right, past
        // the second clip. The up event drops it there.
        for (int i = 1; i <= 4; i++) {
            ShadowLooper.idleMainLooper();
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + i * clip.getWidth() / 3f, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 4 * clip.getWidth() / 3f, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> indexOf(project, first) == 1);
        // The moved clip still lasts 4000 at its new index, so the reorder carried its speed
        // along.
        assertEquals(4000, project.getStoryboard().getClip(1).getDuration());
    }

    @Test
    public void rotateMuteRatioAndTransitionReachTheClip() throws Exception {
        ProjectHandle project = newProjectWith(2);
        // The 90-degree rotation is checked both on the engine clip property and on the timeline
        // model, so both layers must agree.
        run(project, new ClipIntPropertyEffect(0, 90, 0));
        assertEquals(90, project.getStoryboard().getClip(0).getProperty(12315));
        assertEquals(90, project.getTimeline().getClipList().get(0).getRotateAngle());
        // MirrorClickListener: the mirror button flips the clip, a second tap flips it back
        run(project, new ClipFlagTask(0));
        assertEquals(1, project.getTimeline().getClipList().get(0).getMirrorValue());
        // The second tap brings the mirror value back to 0.
        run(project, new ClipFlagTask(0));
        assertEquals(0, project.getTimeline().getClipList().get(0).getMirrorValue());

        // Only clip 1 is muted. The next assertion shows clip 0 is not affected.
        run(project, new ClipMuteOperation(1, true, false, true));
        assertTrue(project.getTimeline().getClipList().get(1).isMute());
        assertTrue(!project.getTimeline().getClipList().get(0).isMute());

        // The size operation on clip 0 sets the storyboard size, which is read back through
        // StoryboardInfoUtil as 720 × 720.
        run(project, new ClipSizeOperation(0, new VeMSize(720, 720), false, 0));
        VeMSize size = com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStoryboardSize(project.getStoryboard());
        assertEquals(720, size.width);
        assertEquals(720, size.height);

        String path = "assets_android://teldedex/transition/0300000000000000.xyt";
        String id = project.getTimeline().getClipList().get(0).getUniqueId();
        // The first transition is set with a duration of 1000, a null previous value and the flag
        // true.
        run(project, new CrossTransitionUpdate(id, new CrossInfo(path, 1000, 0), null, true));
        CrossInfo cross = project.getTimeline().getClipList().get(0).getCrossInfo();
        assertEquals(path, cross.crossPath);
        assertEquals(1000, cross.duration);

        // TransitionController: a second transition over the first, then undone back to the first
        String other = "assets_android://teldedex/transition/0300000000000001.xyt";
        // This time the current transition is passed as the one being replaced. The undo below
        // must bring back its path and its 1000 duration.
        run(project, new CrossTransitionUpdate(id, new CrossInfo(other, 1500, 0), cross, false));
        assertEquals(other, project.getTimeline().getClipList().get(0).getCrossInfo().crossPath);
        project.getEngineInfo().undo("");
        await(() -> path.equals(project.getTimeline().getClipList().get(0).getCrossInfo().crossPath));
        assertEquals(1000, project.getTimeline().getClipList().get(0).getCrossInfo().duration);
    }

    @Test
    public void photoDurationFilterParamsAndNoiseReachTheClip() throws Exception {
        ProjectHandle project = newProjectWith(1);
        run(project, new ClipInsertOperation(1, pictures(2), false, true, false));
        // One 10 s video and two photos total 16000, so each photo gets (16000 − 10000) / 2 =
        // 3000.
        assertEquals(16000, project.getStoryboard().getDuration());
        // PicTrimBoard: one photo to 5 s, then all photos to 2 s (the video keeps its length)
        run(project, new ClipTrimOperation(1, project.getTimeline().getClipList(), 5000, false, -1, true));
        assertEquals(5000, project.getStoryboard().getClip(1).getDuration());
        assertEquals(18000, project.getStoryboard().getDuration());
        // With the flag set, every photo becomes 2000 while the video keeps 10000: 10000 + 2000 +
        // 2000 = 14000.
        run(project, new ClipTrimOperation(1, project.getTimeline().getClipList(), 2000, true, -1, true));
        assertEquals(14000, project.getStoryboard().getDuration());

        // FilterParamAdjustView: the 10 image parameters of clip 0
        int[] values = {60, 40, 55, 50, 45, 50, 70, 50, 30, 50};
        // The current parameters are read first and passed as the state the operation replaces.
        int[] before = project.getTimeline().getClipList().get(0).getAdjustParams2Int();
        run(project, new ClipAdjustParamsOperation(0, values, before, false));
        assertArrayEquals(values, project.getTimeline().getClipList().get(0).getAdjustParams2Int());

        run(project, new ClipNoiseRemoveOperation(0, true));
        assertTrue(project.getTimeline().getClipList().get(0).isNoiseRemoved());
    }

    @Test
    public void endingClipComesWithLogoLineAndTitleAndIsUndone() throws Exception {
        ProjectHandle project = newProjectWith(2);
        // BoardController: the ending film picture appended after the last clip
        File picture = new File(context.getCacheDir(), "videox_default_clip_end_film_pic.png");
        // A real 64 × 48 PNG is written, so the file can be decoded as an image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipModelV2 ending = new ClipModelV2();
        ending.setClipFilePath(picture.getPath());
        ending.setVideo(false);
        List<ClipModelV2> endings = new ArrayList<>();
        endings.add(ending);
        // The ending is inserted at index 2, after both videos, with the same text given for both
        // title arguments.
        run(project, new ClipEndingOperation(2, endings, "title", "title", false));
        assertEquals(3, project.getStoryboard().getClipCount());
        assertTrue(project.getTimeline().getClipList().get(2).isEndClipFilm());
        assertEquals(2, project.getStoryboard().getClip(2).getEffectCount(8));
        assertEquals(1, project.getStoryboard().getClip(2).getEffectCount(3));

        // A single undo removes the ending clip with the effects it brought, back to two clips and
        // 20000.
        project.getEngineInfo().undo("");
        await(() -> project.getStoryboard().getClipCount() == 2);
        assertEquals(20000, project.getStoryboard().getDuration());
    }

    // ---- helpers ---------------------------------------------------------------------------

    private List<ClipModelV2> pictures(int count) throws Exception {
        // Each photo is a real PNG in the cache directory, marked as not a video, with no duration
        // set here. Files of earlier calls with the same index are overwritten.
        List<ClipModelV2> clips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(context.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipModelV2 clip = new ClipModelV2();
            clip.setClipFilePath(file.getPath());
            clip.setVideo(false);
            clips.add(clip);
        }
        return clips;
    }

    /**
     * Linear search of the timeline clip list by unique id. It returns -1 when no clip has that
     * id.
     */
    private static int indexOf(ProjectHandle project, String uniqueId) {
        List<ClipModelV2> clips = project.getTimeline().getClipList();
        for (int i = 0; i < clips.size(); i++) {
            if (clips.get(i).getUniqueId().equals(uniqueId)) {
                return i;
            }
        }
        return -1;
    }

    /** A new draft with count picked 10 s videos, inserted the way EngineController does. */
    private ProjectHandle newProjectWith(int count) throws Exception {
        List<ClipModelV2> clips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(context.getCacheDir(), "picked" + i + ".mp4");
            // An empty file is enough: the shadow retriever below answers 10000 for the duration
            // key of this path, which is what the duration assertion at the end expects.
            file.createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            ClipModelV2 clip = new ClipModelV2();
            clip.setClipFilePath(file.getPath());
            clip.setVideo(true);
            clips.add(clip);
        }
        // The project arrives in a callback, so it is held in an AtomicReference and awaited
        // before use.
        AtomicReference<ProjectHandle> loaded = new AtomicReference<>();
        ProjectDao.getInstance().createProject(new ProjectLoadCallback() {
            @Override
            public void onProjectLoaded(ProjectHandle p) {
                loaded.set(p);
            }
        });
        await(() -> loaded.get() != null);
        // The videos go in at index 0 through the same operation and flags the photo insert uses.
        run(loaded.get(), new ClipInsertOperation(0, clips, false, true, false));
        assertEquals(count * 10000, loaded.get().getStoryboard().getDuration());
        return loaded.get();
    }

    /**
     * The wait compares by identity with the operation passed in, so a callback for any other
     * operation does not end it. The listener is removed afterwards so listeners do not pile up
     * across calls. The success assertion uses the operation's class name as its failure message.
     */
    private static void run(ProjectHandle project, ClipModifyResult operation) throws Exception {
        AtomicReference<ClipModifyResult> done = new AtomicReference<>();
        OperationListener listener = new OperationListener() {
            @Override
            public void onOperationDone(ClipModifyResult result) {
                done.set(result);
            }
        };
        project.addOperationListener(listener);
        project.execute(operation);
        await(() -> done.get() == operation);
        project.removeOperationListener(listener);
        assertTrue(operation.getClass().getSimpleName(), operation.success());
    }

    /** Runs the main looper until the condition holds (engine work and callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws Exception {
        // The deadline is 10 s. Each round idles the main looper so posted callbacks run, then
        // sleeps 10 ms so worker threads can progress. When the deadline passes, the test fails
        // with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
