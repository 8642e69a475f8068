package com.selvanex.teldedex.editorx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.editorx.controller.PlayerController;
import com.selvanex.teldedex.editorx.widget.GuideView;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import unnamed.GuideController;
import unnamed.GuidePrefs;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.ToolItem;

/**
 * The editor as the gallery and the studio open it (D1), its preview (D2), its timeline (D4), its boards (D5) and its first-use
 * guides (D26).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTimelineTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
        // a click time kept from an earlier test (whose clock ran further) would make the first click look too fast
        ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
    }

    @Test
    public void pickedClipsBecomeADraftThatTheStudioReopens() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        assertEquals(20000, editor.engineController.project.getStoryboard().getDuration());
        assertEquals(20000, board().timeline.getTotalMaxTime());
        assertEquals(2, board().timeline.getClipApi().getClips().size());
        String path = editor.engineController.project.getProjectPath();
        await(() -> new File(path).isFile());

        editor.findViewById(R.id.ll_save_exit).performClick();
        assertTrue(editor.isFinishing());
        assertNotNull(ProjectDao.getInstance().queryByUrl(path));

        // MyStudio's draft "edit" (StudioPresenter)
        EditorIntentInfo info = new EditorIntentInfo();
        info.from = "studio";
        info.prj_url = path;
        info.isDraftProject = true;
        Activity studio = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivity(studio, false, info);
        EditorActivity draft = start(studio);
        await(() -> draft.engineController.project.getStoryboard().getClipCount() == 2);
        assertEquals(path, draft.engineController.project.getProjectPath());
    }

    @Test
    public void playButtonPlaysAndATimelineDragPausesAndSeeks() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        View play = ModuleRegistry.get(ModuleId.PLAYER, PlayerController.class).getPlayerView().playButton;
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        assertNotEquals(View.VISIBLE, play.getVisibility());
        assertTrue(player.getCurrentFrame() > 0);

        // the user drags the timeline 200 px to the left
        View timeline = board().timeline;
        long t = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 250, 20, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 100, 20, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 20, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        int progress = board().timeline.getCurProgress();
        assertTrue(progress > 0);
        assertEquals(progress, player.getCurrentFrame());
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void aTwoFingerSpreadZoomsTheTimeline() throws Exception {
        openOnPickedClips(2);
        unnamed.EditorTimelineView timeline = board().timeline;
        int range = timeline.getScrollRange();
        assertTrue(range > 0);
        long t = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        timeline.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, 200, 20));
        timeline.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 50, 20, 250, 20));
        timeline.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 20, 250, 20));
        ShadowLooper.idleMainLooper();
        // fingers 100 px apart, then 200 px: the timeline is twice as long
        assertEquals(2 * range, timeline.getScrollRange(), 2);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSlowDragMovesTheTimelineAsFarAsTheFinger() throws Exception {
        openOnPickedClips(2);
        unnamed.EditorTimelineView timeline = board().timeline;
        int start = timeline.getScrollX();
        // the finger creeps 20 px to the left in quarter-pixel steps
        long t = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        for (int i = 1; i <= 80; i++) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 300 - i / 4f, 20, 0));
        }
        assertEquals(start + 20, timeline.getScrollX(), 1);
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * 81, MotionEvent.ACTION_UP, 280, 20, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aClipToolOpensItsBoardAndBackReturnsToTheClipBoard() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        assertEquals(BoardType.CLIP, board().boardTypeManager.currentBoard);
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            ToolItem tool = (ToolItem) ((BaseQuickAdapter<?, ?>) tools.getAdapter()).getItem(i);
            assertFalse(editor.getString(tool.titleRes), editor.getString(tool.titleRes).startsWith("String 7f"));
        }
        clickTool(tools, 1005);
        assertEquals(BoardType.CLIP_SPEED_MODE, board().boardTypeManager.currentBoard);

        pressBack(editor);
        // the speed board saves its work on a worker thread before it closes
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        assertNotEquals(View.VISIBLE, editor.findViewById(R.id.rl_exit_menu).getVisibility());

        // the transition tool: its board plays the join of the first two clips, and a tile sets the join's transition
        clickTool(tools, 1011);
        assertEquals(BoardType.CLIP_CROSS, board().boardTypeManager.currentBoard);
        ProjectHandle project = editor.engineController.project;
        assertEquals(10000, project.getResourceHandle().getCurrentFrame());
        View boardView = board().boardTypeManager.getCurrentView().createView();
        RecyclerView tiles = boardView.findViewById(R.id.magic_recyclerView);
        await(() -> {
            boardView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            boardView.layout(0, 0, 1080, 800);
            return tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 1 && tiles.findViewHolderForAdapterPosition(1) != null;
        });
        // 0 is "none", then the server's transitions
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> String.valueOf(project.getTimeline().getClipList().get(0).getCrossInfo().crossPath).endsWith("0x0300000000000025.xyt"));
        pressBack(editor);
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);

        // again, with the speed slider moved right of 1x for the selected first clip, then the board's done button
        clickTool(tools, 1005);
        View speedBoard = board().boardTypeManager.getCurrentView().createView();
        com.selvanex.teldedex.editorx.widget.seekbar.MarkSeekBar slider = speedBoard.findViewById(R.id.seekBar);
        slider.setProgress(slider.getMaxProgress() * 3 / 4);
        speedBoard.findViewById(R.id.btnDone).performClick();
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        ProjectHandle sped = editor.engineController.project;
        int first = sped.getStoryboard().getClip(0).getDuration();
        assertTrue(first < 10000);
        // the time bar follows, each clip block is as wide as its length, and a tap on the second clip puts the
        // playhead at its start
        unnamed.EditorTimelineView timeline = board().timeline;
        await(() -> timeline.getTotalMaxTime() == sped.getStoryboard().getDuration());
        float pxPerMs = timeline.getScrollRange() / (float) timeline.getTotalMaxTime();
        View second = timeline.clipState.clipViews.get(timeline.getClipApi().getClips().get(1));
        assertEquals(first * pxPerMs, timeline.clipState.clipViews.get(timeline.getClipApi().getClips().get(0)).getWidth(), 2);
        assertEquals(10000 * pxPerMs, second.getWidth(), 2);
        tap(second);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(first, timeline.getCurProgress());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheTimelineToolsAndTabsAreDrawnWhereTheyAreTouched() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        // the control view lies over the timeline at the timeline's size, the boards and tabs below; the timeline
        // leaves the boards room for their contents (the trim board's bar, 127dp timeline and tabs)
        assertDrawn(board().timeline);
        assertEquals(board().timeline.getHeight(), board().timelineControlView.getHeight());
        assertTrue(board().timelineContainer.getHeight() >= 220 * editor.getResources().getDisplayMetrics().density);
        // the preview plays from the play button: the playhead and the time bar follow the player while it plays, when
        // a touch on the timeline (its time bar) pauses it and when it stops at the end (and the timeline does not seek it back)
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        View play = ModuleRegistry.get(ModuleId.PLAYER, PlayerController.class).getPlayerView().playButton;
        tap(play);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(player.isPlaying() && player.getCurrentFrame() >= 1500);
        assertPlayheadAt(player.getCurrentFrame());
        tap(timeBar());
        assertFalse(player.isPlaying());
        assertPlayheadAt(player.getCurrentFrame());
        tap(play);
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertEquals(20000, player.getCurrentFrame());
        assertPlayheadAt(20000);
        // a tab gets the touch where it is drawn and opens its board; the clip tab brings back the clip tools
        tap(editor.findViewById(R.id.tv_theme_tab));
        assertEquals(BoardType.THEME, board().boardTypeManager.currentBoard);
        tap(editor.findViewById(R.id.tv_clip_tab));
        assertEquals(BoardType.CLIP, board().boardTypeManager.currentBoard);
        // the clip board's speed tool, touched where it is drawn, opens its board
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        int speed = toolPosition(tools, 1005);
        ((androidx.recyclerview.widget.LinearLayoutManager) tools.getLayoutManager()).scrollToPositionWithOffset(speed, 0);
        ShadowLooper.idleMainLooper();
        tap(tools.findViewHolderForAdapterPosition(speed).itemView);
        assertEquals(BoardType.CLIP_SPEED_MODE, board().boardTypeManager.currentBoard);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theTimelinesOriginalSoundMutesAndUnmutesEveryClipOnTheClipAndMusicTabs() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        View window = editor.getWindow().getDecorView();
        // the music track's mute-all, touched where it is drawn: the first touch mutes every clip in the engine and the
        // label offers the sound back, the second gives every clip its sound back; on the Clip tab, then the Music tab
        for (int tab : new int[] {R.id.tv_clip_tab, R.id.tv_audio_tab}) {
            tap(editor.findViewById(tab));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(everyClip(project, false));
            tap(withText(window, "Original sound on"));
            await(() -> everyClip(project, true) && withText(window, "Original sound off") != null);
            tap(withText(window, "Original sound off"));
            await(() -> everyClip(project, false) && withText(window, "Original sound on") != null);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anUndoneMuteAllGivesEachClipBackItsOwnSoundAndARedoMutesAllAgain() throws Exception {
        EditorActivity editor = openOnPickedClips(3);
        ProjectHandle project = editor.engineController.project;
        unnamed.EditorTimelineView timeline = board().timeline;
        View window = editor.getWindow().getDecorView();
        // clip 2 muted by the Clip tab's mute tool, clip 1's original sound at 45 from its dialog on the Music tab
        tapToolAt(timeline, editor.findViewById(R.id.recyclerView), 15000, 1007);
        await(() -> clipSounds(project).equals("100 100m 100"));
        timeline.getProgressApi().setProgress(0);
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ori));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.audio_ori_volume));
        android.widget.SeekBar bar = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.volume_pop_seek_bar).findViewById(R.id.psb_seek_bar);
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(45);
        drag.onStopTrackingTouch(bar);
        await(() -> clipSounds(project).equals("45 100m 100"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(editor.findViewById(R.id.audio_ori_back_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the timeline's mute-all, then undo and redo from the title bar: the undo puts back each clip's own sound
        tap(withText(window, "Original sound on"));
        await(() -> clipSounds(project).equals("45m 100m 100m"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> clipSounds(project).equals("45 100m 100"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_redo_btn));
        await(() -> clipSounds(project).equals("45m 100m 100m"));
    }

    /** Each clip of the engine's storyboard as its volume, followed by m when it is muted. */
    private static String clipSounds(ProjectHandle project) {
        StringBuilder sounds = new StringBuilder();
        for (com.selvanex.mobile.engine.model.ClipModelV2 clip : com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard())) {
            sounds.append(sounds.length() > 0 ? " " : "").append(clip.getAudioVolume()).append(clip.isMute() ? "m" : "");
        }
        return sounds.toString();
    }

    /** Both clips of the engine's storyboard muted (or not), each at its volume of 100. */
    private static boolean everyClip(ProjectHandle project, boolean muted) {
        java.util.List<com.selvanex.mobile.engine.model.ClipModelV2> clips = com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard());
        boolean all = clips.size() == 2;
        for (com.selvanex.mobile.engine.model.ClipModelV2 clip : clips) {
            all &= clip.isMute() == muted && clip.getAudioVolume() == 100;
        }
        return all;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theEndingAddedAtTheTimelinesEndCountsInTheTimeBar() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        unnamed.EditorTimelineView timeline = board().timeline;
        // scrolled to the end, the "add ending" button after the last clip
        timeline.getProgressApi().setProgress(timeline.getTotalMaxTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(timeline.clipState.labelView);
        await(() -> project.getStoryboard().getClipCount() == 2);
        int total = project.getStoryboard().getDuration();
        assertTrue(total > 10000);
        // the time bar follows, as it does for other clips
        await(() -> unnamed.TimeFormatUtils.formatTime(total).equals(timeBar().totalTimeText));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void splitDuplicateAndDeleteKeepTheTimelineWithTheEngineAndItsThumbnailsAtTheirTimes() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        unnamed.EditorTimelineView timeline = board().timeline;
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        // split the first clip at 4 s, copy its second half (4-10 s), then delete that copy (10-16 s)
        tapToolAt(timeline, tools, 4000, 1004);
        await(() -> project.getStoryboard().getClipCount() == 3);
        // the first split shows its guide over the editor, with its words; "got it" closes it
        await(() -> editor.findViewById(R.id.tv_got) != null && editor.findViewById(R.id.tv_got).isShown());
        android.widget.TextView gotIt = editor.findViewById(R.id.tv_got);
        assertDrawn(gotIt);
        assertTrue(gotIt.getText().length() > 0 && ((android.widget.TextView) editor.findViewById(R.id.tv_detail)).getText().length() > 0);
        tap(gotIt);
        await(() -> !gotIt.isShown());
        tapToolAt(timeline, tools, 5000, 1009);
        await(() -> project.getStoryboard().getClipCount() == 4);
        tapToolAt(timeline, tools, 12000, 1008);
        await(() -> project.getStoryboard().getClipCount() == 3);
        int total = project.getStoryboard().getDuration();
        assertEquals(20000, total);
        // the timeline's blocks, its total and the time bar are the engine's
        await(() -> timeline.getClipApi().getClips().size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(project.getStoryboard().getClip(i).getDuration(), timeline.getClipApi().getClips().get(i).getTimelineLength());
        }
        assertEquals(total, timeline.getTotalMaxTime());
        unnamed.TimelineView bar = null;
        for (int i = 0; i < board().timelineControlView.getChildCount(); i++) {
            if (board().timelineControlView.getChildAt(i) instanceof unnamed.TimelineView) {
                bar = (unnamed.TimelineView) board().timelineControlView.getChildAt(i);
            }
        }
        assertEquals(unnamed.TimeFormatUtils.formatTime(total), bar.totalTimeText);

        // the last clip (the second picked, 10 s): its thumbnails show the frames at their own times, one colour a second
        unnamed.TimelineClipView view = timeline.clipState.clipViews.get(timeline.getClipApi().getClips().get(2));
        assertEquals(10000, view.getTotalTime());
        int[] seconds = thumbnailSeconds(timeline, 2, 15000);
        // a thumbnail (68dp wide) shows the frame at the middle of the time it spans, the last one within the clip
        float tile = 68 * editor.getResources().getDisplayMetrics().density;
        float span = tile * view.exportButton;
        assertEquals((int) (span / 2) / 1000, seconds[0]);
        int lastTile = (int) ((view.getWidth() - 3) / tile);
        assertTrue(lastTile > 0);
        assertEquals(Math.min((int) (lastTile * span + span / 2), 9999) / 1000, seconds[1]);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSplitsHalvesShowTheirOwnSecondsAndUndoAndRedoKeepTheTimelineWithTheEngine() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        unnamed.EditorTimelineView timeline = board().timeline;
        // split the second clip (10-20 s) at 15 s: the first half ends at the file's second 5, the second starts there
        tapToolAt(timeline, editor.findViewById(R.id.recyclerView), 15000, 1004);
        await(() -> project.getStoryboard().getClipCount() == 3 && timeline.getClipApi().getClips().size() == 3);
        assertTrue(thumbnailSeconds(timeline, 1, 12500)[1] < 5);
        assertTrue(thumbnailSeconds(timeline, 2, 17500)[0] >= 5);

        // the split guide closed, undo, then redo, from the title bar: the timeline's blocks and total follow the engine
        await(() -> editor.findViewById(R.id.tv_got) != null && editor.findViewById(R.id.tv_got).isShown());
        tap(editor.findViewById(R.id.tv_got));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> project.getStoryboard().getClipCount() == 2 && timeline.getClipApi().getClips().size() == 2);
        assertEquals(20000, timeline.getTotalMaxTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_redo_btn));
        await(() -> project.getStoryboard().getClipCount() == 3 && timeline.getClipApi().getClips().size() == 3);
        assertEquals(20000, timeline.getTotalMaxTime());

        // the first clip sped up to 2x (its speed board's thumb dragged where it is drawn), its start trimmed by 1 s as played
        // (the trim board's start handle dragged where it is drawn), then split by touch at 1480 of it: the parts play its
        // source from the trim's start to 2960 after it, and on to the trim's end, each at 2x; the project keeps its length
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        tapToolAt(timeline, tools, 2000, 1005);
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_SPEED_MODE);
        View speed = board().boardTypeManager.getCurrentView().createView();
        EditorBoardsTest.dragThumb(speed.findViewById(R.id.normal_seek_bar), 2 / 3f);
        tap(speed.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP && project.getStoryboard().getClip(0).getDuration() == 5000);
        tapToolAt(timeline, tools, 2000, 1003);
        // the board's first-use guide, when not shown yet, comes 100 ms (real time) after the board opens
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_VIDEO_TRIM_MODE && (GuideController.GuideStep.CLIP_TRIM_PRESS_DRAG.shown
                || board().guideManager.guideView != null && board().guideManager.guideView.isShown()));
        View trim = board().boardTypeManager.getCurrentView().createView();
        View bar = trim.findViewById(R.id.trimTimeline);
        float margin = ReflectionHelpers.getField(bar, "trackMarginX"), handle = ReflectionHelpers.getField(bar, "handleBodyWidth");
        float trackTop = ReflectionHelpers.getField(bar, "trackTop"), trackHeight = ReflectionHelpers.getField(bar, "trackHeight");
        float perPixel = ReflectionHelpers.getField(bar, "timePerPixel");
        int[] in = new int[2];
        bar.getLocationInWindow(in);
        float hx = in[0] + margin - handle / 2, hy = in[1] + trackTop + trackHeight / 2;
        for (int i = 0; i <= 11; i++) {
            long t = SystemClock.uptimeMillis();
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, hx + 1000 / perPixel * Math.min(i, 10) / 10, hy, 0));
            ShadowLooper.idleMainLooper();
        }
        tap(trim.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP && Math.abs(project.getStoryboard().getClip(0).getDuration() - 4000) <= 50);
        teldedex.engine.base.QRange trimmed = (teldedex.engine.base.QRange) project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_TRIM_RANGE);
        int from = trimmed.get(0), length = trimmed.get(1), total = project.getStoryboard().getDuration();
        assertEquals(2000, from, 100);
        tapToolAt(timeline, tools, 1480, 1004);
        await(() -> project.getStoryboard().getClipCount() == 4 && timeline.getClipApi().getClips().size() == 4);
        assertEquals("[0, " + (from + 2960) + "] [" + from + ", 2960] 0.5 1480 | [" + (from + 2960) + ", " + (7040 - from) + "] [0, "
                + (length - 2960) + "] 0.5 " + (length - 2960) / 2, clipParts(project, 0) + " | " + clipParts(project, 1));
        assertEquals(total, project.getStoryboard().getDuration());
        for (int i = 0; i < 4; i++) {
            assertEquals(project.getStoryboard().getClip(i).getDuration(), timeline.getClipApi().getClips().get(i).getTimelineLength());
        }
        await(() -> timeline.getTotalMaxTime() == total && unnamed.TimeFormatUtils.formatTime(total).equals(timeBar().totalTimeText));
        // undo, touched right after (once the app has made it touchable: the worker thread reports the split's step as it
        // starts it): the one sped, trimmed clip is back
        await(() -> editor.findViewById(R.id.editor_undo_btn).isEnabled());
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> project.getStoryboard().getClipCount() == 3 && timeline.getClipApi().getClips().size() == 3);
        assertEquals("[0, 10000] [" + from + ", " + length + "] 0.5 " + length / 2, clipParts(project, 0));
        assertEquals(total, timeline.getTotalMaxTime());
    }

    /** The engine's clip at index: its source range, its trim range (both in the source's time), its time scale and length. */
    private static String clipParts(ProjectHandle project, int index) {
        teldedex.engine.clip.QClip clip = project.getStoryboard().getClip(index);
        teldedex.engine.base.QRange src = (teldedex.engine.base.QRange) clip.getProperty(teldedex.engine.clip.QClip.PROP_SOURCE_RANGE);
        teldedex.engine.base.QRange trim = (teldedex.engine.base.QRange) clip.getProperty(teldedex.engine.clip.QClip.PROP_TRIM_RANGE);
        return "[" + src.get(0) + ", " + src.get(1) + "] [" + trim.get(0) + ", " + trim.get(1) + "] "
                + clip.getProperty(teldedex.engine.clip.QClip.PROP_TIME_SCALE) + " " + clip.getDuration();
    }

    /**
     * With a frame of one colour for each second of the file of the timeline's clip at index, scrolls the timeline to
     * time and reads the seconds of the clip's first and last drawn thumbnails.
     */
    private static int[] thumbnailSeconds(unnamed.EditorTimelineView timeline, int index, int time) throws Exception {
        unnamed.ClipBean clip = timeline.getClipApi().getClips().get(index);
        unnamed.TimelineClipView view = timeline.clipState.clipViews.get(clip);
        for (int second = 0; second < 10; second++) {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
            frame.eraseColor(android.graphics.Color.rgb(20 * second + 10, 0, 0));
            ShadowMediaMetadataRetriever.addFrame(clip.filePath, second * 1_000_000L, frame);
        }
        timeline.getProgressApi().setProgress(time);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDrawn(view);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        int y = view.getHeight() / 2;
        int[] seconds = new int[2];
        await(() -> {
            drawn.eraseColor(android.graphics.Color.TRANSPARENT);
            view.draw(new android.graphics.Canvas(drawn));
            seconds[0] = (android.graphics.Color.red(drawn.getPixel(2, y)) - 10) / 20;
            seconds[1] = (android.graphics.Color.red(drawn.getPixel(view.getWidth() - 3, y)) - 10) / 20;
            // the frames are pure red; the grey placeholder shows until they are made
            return drawn.getPixel(2, y) == (0xFF000000 | (20 * seconds[0] + 10) << 16)
                    && drawn.getPixel(view.getWidth() - 3, y) == (0xFF000000 | (20 * seconds[1] + 10) << 16);
        });
        return seconds;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aLoneClipDuplicatedBringsTheOrderToolBackLastInTheClipTools() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        // a lone clip's tools have no order tool; the clip duplicated, it comes back last, where two clips show it
        tapToolAt(board().timeline, tools, 5000, 1009);
        await(() -> editor.engineController.project.getStoryboard().getClipCount() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(tools.getAdapter().getItemCount() - 1, toolPosition(tools, 1018));
    }

    /** Puts the playhead at time, then touches the clip board's tool where it is drawn. */
    private static void tapToolAt(unnamed.EditorTimelineView timeline, RecyclerView tools, int time, int toolId) {
        timeline.getProgressApi().setProgress(time);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the tools' double-tap guard
        int position = toolPosition(tools, toolId);
        ((androidx.recyclerview.widget.LinearLayoutManager) tools.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        ShadowLooper.idleMainLooper();
        tap(tools.findViewHolderForAdapterPosition(position).itemView);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstUseGuidesShowOnceInOrder() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        GuideView swipe = awaitGuide(editor);
        assertEquals(GuideController.GuideStep.TIMELINE_SWIPE, swipe.guideInfo);
        swipe.closeView.performClick();
        assertTrue(GuidePrefs.isShown(GuideController.GuideStep.TIMELINE_SWIPE));

        // the next time the editor opens, the closed guide stays closed and the next step shows
        GuideController.GuideStep.TIMELINE_SWIPE.shown = false;
        editor.finish();
        EditorActivity again = openOnPickedClips(2);
        assertEquals(GuideController.GuideStep.ADD_CLIPS, awaitGuide(again).guideInfo);
    }

    // ---- the app's own ways in -----------------------------------------------------------------

    /** The gallery's hand-over (TmpGalleryActivity): its pass-through URL, the picked ranges and the eyeful list; count
     * 1280x720 videos of 10 s, then the photos. */
    static EditorActivity openOnPickedClips(int count, String... photos) throws Exception {
        ArrayList<TrimedClipItemDataModel> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + i + ".mp4");
            file.createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
            TrimedClipItemDataModel item = new TrimedClipItemDataModel();
            item.mRawFilePath = file.getPath();
            item.mVeRangeInRawVideo = new VeRange(0, 10000);
            picked.add(item);
        }
        for (String photo : photos) {
            TrimedClipItemDataModel item = new TrimedClipItemDataModel();
            item.mRawFilePath = photo;
            item.isImage = true;
            item.mVeRangeInRawVideo = new VeRange(0, 3000);
            picked.add(item);
        }
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        String url = PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery, new EditorIntentInfo());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivityWithData(from, url, picked, new ArrayList<>(), false);
        EditorActivity editor = start(from);
        await(() -> editor.engineController.project.getStoryboard().getClipCount() == count + photos.length);
        return editor;
    }

    static EditorActivity start(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(EditorActivity.class.getName(), next[0].getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next[0]).setup().get();
        await(() -> editor.engineController.project != null && board() != null && board().project != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return editor;
    }

    /** The timeline's playhead and the time bar above it stand at time. */
    static void assertPlayheadAt(int time) {
        assertEquals(time, board().timeline.getCurProgress());
        assertEquals(unnamed.TimeFormatUtils.formatTime(time) + "." + time % 1000 / 100, timeBar().currentTimeText + timeBar().currentTimeDecimal);
    }

    static unnamed.TimelineView timeBar() {
        unnamed.TimelineView bar = null;
        for (int i = 0; i < board().timelineControlView.getChildCount(); i++) {
            if (board().timelineControlView.getChildAt(i) instanceof unnamed.TimelineView) {
                bar = (unnamed.TimelineView) board().timelineControlView.getChildAt(i);
            }
        }
        return bar;
    }

    static BoardController board() {
        return ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
    }

    static void pressBack(EditorActivity editor) throws InterruptedException {
        SystemClock.sleep(600);
        // the editor drops a back press within 500 ms of the last one by the wall clock, which SystemClock.sleep does not move
        Thread.sleep(600);
        editor.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    static void clickTool(RecyclerView tools, int toolId) {
        int position = toolPosition(tools, toolId);
        tools.scrollToPosition(position);
        tools.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 2000, 200);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static int toolPosition(RecyclerView tools, int toolId) {
        RecyclerView.Adapter<?> adapter = tools.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount() && position < 0; i++) {
            Object item = ((BaseQuickAdapter<?, ?>) adapter).getItem(i);
            if (item instanceof ToolItem && ((ToolItem) item).toolId == toolId) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        return position;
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
    static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFineTuneDragAcrossThePreviewWritesItsTimeOverThePreviewOnlyUntilTheLift() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        assertDrawn(layer);
        assertEquals(unnamed.FakeLayerApi.EditMode.FINE_TUNE, layer.getMode());
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap preview = android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);

        // the finger goes half the preview's width to the right: the playhead 2.5 s on, its time written over the preview
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(layer.getGlobalVisibleRect(shown));
        float x = shown.left + shown.width() / 4f;
        float y = shown.exactCenterY();
        View root = layer.getRootView();
        int start = player.getCurrentFrame();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + layer.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        await(() -> player.getCurrentFrame() == start + 2500);
        layer.draw(new android.graphics.Canvas(preview));
        assertFalse("no time is written over the preview during the fine tune", preview.sameAs(blank));

        // the lift: the playhead stays there and moves on from there, so the fine tune's time is gone from the preview
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + layer.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        await(() -> player.getCurrentFrame() == start + 2500);
        preview.eraseColor(android.graphics.Color.TRANSPARENT);
        layer.draw(new android.graphics.Canvas(preview));
        assertTrue("the fine tune's time stays over the preview after the lift", preview.sameAs(blank));
    }
}
