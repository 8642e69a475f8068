/*
 * Exercises the project layer end to end. setUp initialises EngineFacade and ProjectDao on a plain
 * Application. Each test then creates a draft through ProjectDao, inserts clips built from PNGs
 * written to the cache dir, and checks the storyboard, timeline, save and reopen, undo or export.
 * Edits are ClipOperate subclasses handed to the project through setEventListener, and run waits
 * for the matching OperationListener callback. Loading, operations and export report back from
 * other threads, so every wait goes through await, which idles the main looper and sleeps until a
 * condition holds or ten seconds pass.
 */
package com.selvanex.mobile.engine.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.selvanex.mobile.engine.EngineConfig;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.export.ExportCallback;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;
import com.selvanex.mobile.engine.work.OperationListener;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Projects go through the engine layer (ProjectDao, ProjectHandle, its worker, ExportManager)
 * over the engine stand-in, as the editor drives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineProjectTest {
    /**
     * Set fresh in setUp for each test. It serves the engine init and supplies the cache dir for
     * picked and exported files.
     */
    private Context context;

    /** The editor's gallery insert: the picked clips go into the storyboard from index on. */
    static class InsertClips extends ClipOperate {
        final int index;
        final List<ClipModelV2> clips;

        InsertClips(int index, List<ClipModelV2> clips) {
            this.index = index;
            this.clips = clips;
        }

        @Override
        public boolean operate(EngineHost host) {
            // Counts as success whenever the storyboard returned by insertClips holds at least one
            // clip. It does not compare that count with clips.size().
            return !MediaListAdapter.insertClips(host.getStoryboard(), clips, index).getClipModelList().isEmpty();
        }
    }

    /** The editor's clip delete: undone by the worker from the storyboard kept before it. */
    static class DeleteClip extends ClipOperate {
        final int index;
        final String uniqueId;

        DeleteClip(int index, ClipModelV2 clip) {
            this.index = index;
            // The unique id is read once at construction. deleteClip receives both this id and the
            // index.
            this.uniqueId = clip.getUniqueId();
        }

        @Override
        public boolean operate(EngineHost host) {
            // Success means deleteClip returned 0. Any other value makes success() false, and
            // run's final assertion fails.
            return MediaListAdapter.deleteClip(host.getStoryboard(), index, uniqueId) == 0;
        }

        @Override
        public boolean supportUndo() {
            // Returning true lets the worker undo this operation from its saved storyboard;
            // InsertClips does not override this method.
            return true;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the engine layer alone, on a plain Application: set up here as the app's start-up (EditorXAppLifeCycle) does
        EngineFacade.init(context, new EngineConfig.Builder("engine").build());
        // ProjectDao is a singleton and is initialised again before every test. The last argument
        // is an empty callback.
        ProjectDao.getInstance().init(context, EngineFacade.getEngine(), () -> { });
    }

    @Test
    public void createsProjectFromPickedMedia() throws Exception {
        ProjectHandle project = newProjectWith(pickImages(2));

        assertEquals(2, project.getStoryboard().getClipCount());
        List<ClipModelV2> clips = project.getTimeline().getClipList();
        assertEquals(2, clips.size());
        // Index 1 must be picked1.png, so inserting from index 0 keeps the clips in the order
        // given.
        assertTrue(clips.get(1).getClipFilePath().endsWith("picked1.png"));
        assertTrue(project.getStoryboard().getDuration() > 0);
        // queryByUrl finds a record for the project path, so creating and editing the draft
        // registers it with the DAO.
        assertNotNull(ProjectDao.getInstance().queryByUrl(project.getProjectPath()));
    }

    @Test
    public void editingOperationChangesStoryboardAndUndoes() throws Exception {
        ProjectHandle project = newProjectWith(pickImages(3));
        // The duration before the delete is kept so it can be compared after the delete and again
        // after the undo.
        int fullDuration = project.getStoryboard().getDuration();

        // Deletes the middle one of three clips; run returns once the worker has reported this
        // operation done.
        run(project, new DeleteClip(1, project.getTimeline().getClipList().get(1)));
        assertEquals(2, project.getStoryboard().getClipCount());
        assertTrue(project.getStoryboard().getDuration() < fullDuration);
        assertTrue(project.isModified());

        // undo completes asynchronously, so the next line waits for the clip count to return to 3.
        project.getEngineInfo().undo("");
        await(() -> project.getStoryboard().getClipCount() == 3);
        // The undo must restore the exact duration, not only the clip count.
        assertEquals(fullDuration, project.getStoryboard().getDuration());
    }

    @Test
    public void savedProjectReopensWithItsClips() throws Exception {
        ProjectHandle project = newProjectWith(pickImages(2));
        // save writes to getProjectPath, and the isFile check confirms this before the handle is
        // released.
        project.save();
        String path = project.getProjectPath();
        assertTrue(new File(path).isFile());
        // The handle is released before reopening, so the reopened project has to come from the
        // saved file.
        project.release();

        AtomicReference<ProjectHandle> reopened = new AtomicReference<>();
        // loadProject answers through its callback. The AtomicReference carries the handle to the
        // test thread that waits in await.
        ProjectDao.getInstance().loadProject(path, new ProjectLoadCallback() {
            @Override
            public void onProjectLoaded(ProjectHandle p) {
                reopened.set(p);
            }
        });
        await(() -> reopened.get() != null);
        assertEquals(2, reopened.get().getStoryboard().getClipCount());
        assertTrue(reopened.get().getTimeline().getClipList().get(0).getClipFilePath().endsWith("picked0.png"));
    }

    @Test
    public void exportRunsToItsEnd() throws Exception {
        ProjectHandle project = newProjectWith(pickImages(1));
        List<Float> progress = new ArrayList<>();
        AtomicReference<String> saved = new AtomicReference<>();
        VideoExportParamsModel params = new VideoExportParamsModel();
        params.assignedPath = new File(context.getCacheDir(), "out.mp4").getPath();

        // exportWithSize returns a start code, which must be 0. The test then waits until either
        // onOutputSaved or onError sets saved.
        int started = project.getExportManager(new ExportCallback() {
            public void onProgress(float p) { progress.add(p); }
            public void onStart() { }
            public void onSuccess() { }
            public void onCancel() { }
            public void onOutputSaved(String outputPath) { saved.set(outputPath); }
            // onError puts a message into saved in place of a path, so the equality below fails
            // and shows the error code and text.
            public void onError(int code, String msg) { saved.set("error " + code + " " + msg); }
        }).exportWithSize(params, new VeMSize(640, 480));

        assertEquals(0, started);
        await(() -> saved.get() != null);
        assertEquals(params.assignedPath, saved.get());
        assertTrue(new File(params.assignedPath).isFile());
        // The last progress report must be 100 within 0.01. If onProgress was never called,
        // get(-1) throws instead.
        assertEquals(100f, progress.get(progress.size() - 1), 0.01f);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Pictures as the gallery hands them over: one clip model per file. */
    private List<ClipModelV2> pickImages(int count) throws Exception {
        List<ClipModelV2> clips = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each picture is a 64 by 48 ARGB_8888 bitmap saved as PNG under picked<i>.png, so
            // count 2 gives picked0.png and picked1.png.
            File file = new File(context.getCacheDir(), "picked" + i + ".png");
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

    /** A new draft as the editor opens it without a project url, then the gallery's clips inserted. */
    private ProjectHandle newProjectWith(List<ClipModelV2> clips) throws Exception {
        AtomicReference<ProjectHandle> loaded = new AtomicReference<>();
        // createProject answers asynchronously with the new handle through this callback.
        ProjectDao.getInstance().createProject(new ProjectLoadCallback() {
            @Override
            public void onProjectLoaded(ProjectHandle p) {
                loaded.set(p);
            }
        });
        await(() -> loaded.get() != null);
        // The clips are inserted from index 0, so the storyboard holds them in list order.
        run(loaded.get(), new InsertClips(0, clips));
        return loaded.get();
    }

    /**
     * Runs one operation to completion: it registers a listener, hands the operation to the
     * project, waits until this exact object is reported, then removes the listener and asserts
     * success.
     */
    private static void run(ProjectHandle project, ClipModifyResult operation) throws Exception {
        AtomicReference<ClipModifyResult> done = new AtomicReference<>();
        OperationListener listener = new OperationListener() {
            @Override
            public void onOperationDone(ClipModifyResult result) {
                done.set(result);
            }
        };
        // The listener is added before setEventListener, so a fast completion cannot be missed.
        project.addOperationListener(listener);
        project.setEventListener(operation);
        // The identity comparison means a completion for any other operation does not end the
        // wait.
        await(() -> done.get() == operation);
        project.removeOperationListener(listener);
        assertTrue(operation.success());
    }

    /** Runs the main looper until the condition holds (engine work and callbacks come from other threads). */
    private static void await(BooleanSupplier condition) throws Exception {
        // The deadline is ten seconds of wall time. The condition is checked first, so one that
        // already holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Once the deadline passes this fails with the message timed out instead of looping
            // forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling delivers callbacks posted to the main looper, and the sleep gives the
            // engine's threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
