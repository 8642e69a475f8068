package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.controller.BoardController;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.RecordView;

/**
 * Text, stickers, effects and audio in the editor (E1-E13, E15-E17): each through the board the editor shows,
 * checked on the engine's storyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        awaitAppStart();
        // a click time kept from an earlier test (whose clock ran further) would make the first click look too fast
        org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
        // an earlier test's editor is never destroyed: its tab bar, still on the app-wide EventBus, would take this test's
        // board changes to its own boards (the text board's close there sizes this editor's player to 290 dp less)
        java.util.Map<Object, ?> subscribers = org.robolectric.util.ReflectionHelpers.getField(org.greenrobot.eventbus.EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof unnamed.MagicTabBar) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void subtitlesAreMadeFromTheSpeechOfTheClips() throws Exception {
        // the remote config turns the speech button on; the recognition service hears two words
        post("stub/appconfig", "{\"speechToTextSwitch\":1}");
        unnamed.AppConfigManager.refreshAppConfig();
        await(() -> unnamed.ActivityConfig.AppConfigHolder.getConfig().config.speechToTextSwitch == 1);
        SERVER.setAnswer("api/rest/stt/recognize", "[{\"startTime\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":\"Hello\"}]},{\"bg\":60,\"cw\":[{\"w\":\" world\"}]}]}]");
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View speech = editor.findViewById(R.id.sitv_speech);
        assertEquals(View.VISIBLE, speech.getVisibility());
        speech.performClick();
        ShadowLooper.idleMainLooper();
        // first use: the tip, then the board that starts the recognition
        android.widget.TextView tryIt = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnTry);
        assertTrue(tryIt.getText().length() > 0);
        tryIt.performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog board = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) board.findViewById(R.id.tv_speech_start)).getText().length() > 0);
        board.findViewById(R.id.tv_speech_start).performClick();
        await(() -> !project.getEffectHandle().getEffectList(3).isEmpty());
        StringBuilder text = new StringBuilder();
        for (EffectDataModel m : project.getEffectHandle().getEffectList(3)) {
            text.append(m.getScaleRotateViewState().getTextBubbleText());
        }
        assertTrue(text.toString(), text.toString().contains("Hello world"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theTextButtonMakesASubtitleInTheAppsOwnStyle() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the Text button, touched where it is drawn: a subtitle in the bubble the app ships, with no style picked
        tap(editor.findViewById(R.id.sitv_subtitle));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1);
        assertTrue(project.getEffectHandle().getEffectList(3).get(0).getEffectPath().startsWith("assets_android://"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Text from the Text button, its check mark touched, played and paused inside its time, dragged on the preview where the text is drawn, the board left, Undo. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void undoAfterATextDragOnThePreviewPutsTheTextBack() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = addTextAndFinish(editor);
        playAndPauseAt(editor, 1500);
        java.util.function.Supplier<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine =
                () -> project.getEffectHandle().getEffectList(3).get(0).getScaleRotateViewState().mEffectPosInfo;
        float x = engine.get().centerPosX, y = engine.get().centerPosY;
        dragDrawnText(layer, layer.getWidth() / 10f, 0);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
        assertTrue(layer.getTarget().centerPosX != x);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1 && engine.get().centerPosX == x && engine.get().centerPosY == y);
    }

    /** Effect -> Overlay, a photo picked, OK, played and paused inside its time, the overlay dragged on the preview where it is drawn, the board left, Undo, Redo. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void undoAfterAnOverlayDragOnThePreviewPutsTheOverlayBack() throws Exception {
        MediaStoreFixture.photo = devicePhoto().getPath();
        Robolectric.setupContentProvider(MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        ShadowLooper.idleMainLooper();
        View boardView = findView(editor.getWindow().getDecorView(), unnamed.CollageEffectView.class);
        View[] cell = new View[1];
        await(() -> (cell[0] = findCell(boardView, MediaStoreFixture.photo)) != null);
        tap(cell[0]);
        await(() -> project.getEffectHandle().getEffectList(20).size() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.tv_done));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        java.util.function.Supplier<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine =
                () -> project.getEffectHandle().getEffectList(20).get(0).getScaleRotateViewState().mEffectPosInfo;
        float x = engine.get().centerPosX, y = engine.get().centerPosY;
        playAndPauseAt(editor, 1500);
        // the overlay's middle lies under the play button: the finger goes on it an eighth in from its left edge
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        drag(layer, at[0] + place.left + place.width() / 8f, at[1] + place.exactCenterY(), layer.getWidth() / 10f, false);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
        float movedX = engine.get().centerPosX, movedY = engine.get().centerPosY;
        assertTrue(movedX != x);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> project.getEffectHandle().getEffectList(20).size() == 1 && engine.get().centerPosX == x && engine.get().centerPosY == y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_redo_btn));
        await(() -> project.getEffectHandle().getEffectList(20).size() == 1 && engine.get().centerPosX == movedX && engine.get().centerPosY == movedY);
    }

    /** A text with key frames at 1 s and 2.5 s, dragged on the preview at 2.5 s: the key frame there takes the drag. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aKeyFramedTextDraggedOnThePreviewMovesItsKeyFrameAtThePlayhead() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = addTextAndFinish(editor);
        View keyframe = board().boardTypeManager.tempViews.get(BoardType.EFFECT_SUBTITLE).createView().findViewById(R.id.sitv_keyframe);
        dragTimelineTo(project, 1000);
        tapKeyframes(keyframe, project, "[1000]");
        dragTimelineTo(project, 2500);
        tapKeyframes(keyframe, project, "[1000, 2500]");
        java.util.function.IntFunction<com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange> frame =
                i -> project.getEffectHandle().getEffectList(3).get(0).keyFrameRanges.get(i);
        int firstX = frame.apply(0).centerX, firstY = frame.apply(0).centerY, x = frame.apply(1).centerX;
        dragDrawnText(layer, layer.getWidth() / 10f, 0);
        await(() -> frame.apply(1).curTime == 2500 && frame.apply(1).centerX != x
                && Math.abs(frame.apply(1).centerX - layer.getTarget().centerPosX) <= 1 && Math.abs(frame.apply(1).centerY - layer.getTarget().centerPosY) <= 1);
        assertEquals("[1000, 2500]", keyFrameTimes(project.getEffectHandle().getEffectList(3).get(0)));
        assertEquals(firstX, frame.apply(0).centerX);
        assertEquals(firstY, frame.apply(0).centerY);
    }

    /** EFFECT board -> Text, touched where drawn, then the check mark beside the text field; the layer over the preview. */
    static com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer addTextAndFinish(EditorActivity editor) throws Exception {
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_subtitle));
        await(() -> editor.engineController.project.getEffectHandle().getEffectList(3).size() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.ivFinish));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return editor.findViewById(R.id.fake_engine_layer);
    }

    /**
     * A finger put on the text's middle where the layer draws it and moved dx right, dy down in one quick stroke
     * (the engine's answers to the steps reach the board after the lift).
     */
    static void dragDrawnText(com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer, float dx, float dy) {
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        float x = at[0] + place.exactCenterX(), y = at[1] + place.exactCenterY();
        View root = layer.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSubtitlePickedFromTheTextBoardIsAddedAndTakesTheTypedText() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Text button, the style tab and the pack's first template, touched where the board draws them
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_subtitle));
        assertEquals(BoardType.EFFECT_SUBTITLE, board().boardTypeManager.currentBoard);
        // the board opens on the keyboard tab, whose tab row the board lifts by the keyboard's height (none shows here):
        // the row stands within the board, clear of the trim bar; the text field's hint reads on the field's dark ground
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_SUBTITLE).createView();
        assertTabRowOnBoard(boardView);
        // the Text button's own text: the font-size row sets the size its thumb shows
        assertFontSizeFollowsTheThumb(editor, project);
        EditText field = editor.findViewById(R.id.et_edit);
        int ground = ((android.graphics.drawable.ColorDrawable) editor.findViewById(R.id.edit_view).getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(
                androidx.core.graphics.ColorUtils.compositeColors(field.getCurrentHintTextColor(), ground), ground) >= 3);
        // Styles, Fonts and Animation, each touched where the row is drawn, open their pages; the row stays on the board
        for (int[] tab : new int[][] {{R.id.tab_style, R.id.preset_view}, {R.id.tab_font, R.id.customize_view},
                {R.id.tab_animation, R.id.animation_view}, {R.id.tab_style, R.id.preset_view}}) {
            tap(editor.findViewById(tab[0]));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(editor.findViewById(tab[1]).isShown());
            assertTabRowOnBoard(boardView);
        }
        ViewPager pager = findView(editor.findViewById(R.id.preset_view), ViewPager.class);
        tap(drawnPage(pager, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1 && new File(project.getEffectHandle().getEffectList(3).get(0).getEffectPath()).isFile());
        EffectDataModel subtitle = project.getEffectHandle().getEffectList(3).get(0);
        assertTrue(subtitle.getEffectPath(), subtitle.getEffectPath().endsWith("0x090000000000001F.xyt"));
        assertEquals(3000, subtitle.getDestRange().getmTimeLength());

        tap(editor.findViewById(R.id.tab_keyboard));
        ((EditText) editor.findViewById(R.id.et_edit)).setText("Hello there");
        await(() -> "Hello there".equals(project.getEffectHandle().getEffectList(3).get(0).getScaleRotateViewState().getTextBubbleText()));
        // the typed text reads on the field
        assertReadable(field);
        assertEquals(1, project.getEffectHandle().getEffectList(3).size());
        // the typed text: the font-size row sets the size its thumb shows, and the trim bar still shows no button
        assertFontSizeFollowsTheThumb(editor, project);
        assertNoTrimButtonShown(boardView);

        // the finish check beside the text field shows the subtitle's own buttons; their "add text" at a later playhead:
        // a second subtitle there, as the Text button makes one
        tap(editor.findViewById(R.id.ivFinish));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the text added, the trim bar shows its left pair, whose "Go to playhead" trims the text's start to the playhead
        View trim = boardView.findViewById(R.id.trim_bar_view);
        assertDrawn(trim.findViewById(R.id.im_left));
        assertTrue(!trim.findViewById(R.id.layout_right).isShown());
        dragTimelineTo(project, 500);
        ShadowLooper.idleMainLooper();
        tap(trim.findViewById(R.id.im_left_cursor));
        await(() -> project.getEffectHandle().getEffectList(3).get(0).getDestRange().getmPosition() == 500);
        // Keyframes, touched where drawn, at 1200 within the text adds a frame there, and again at 1200 takes it off; with
        // frames at 1200 and 2500, Keyframes at 2500 takes off that one and keeps 1200
        View keyframe = boardView.findViewById(R.id.sitv_keyframe);
        dragTimelineTo(project, 1200);
        tapKeyframes(keyframe, project, "[1200]");
        tapKeyframes(keyframe, project, "[]");
        tapKeyframes(keyframe, project, "[1200]");
        dragTimelineTo(project, 2500);
        tapKeyframes(keyframe, project, "[1200, 2500]");
        tapKeyframes(keyframe, project, "[1200]");
        // played from 1200 by the play button and paused at some 2900: Keyframes adds a frame at the pause and keeps 1200
        dragTimelineTo(project, 1200);
        int pausedAt = playAndPauseAt(editor, 2900);
        tapKeyframes(keyframe, project, "[1200, " + pausedAt + "]");
        project.getResourceHandle().getPlayerApi().seekTo(1500, com.selvanex.mobile.engine.project.handle.ResourceHandle.Player.SeekSource.TIME_LINE);
        ShadowLooper.idleMainLooper();
        tap(editor.findViewById(R.id.sitv_add_text));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the new subtitle opens (on a board of its own) on the keyboard tab too, its tab row on the board
        assertTabRowOnBoard(board().boardTypeManager.tempViews.get(BoardType.EFFECT_SUBTITLE).createView());
        tap(editor.findViewById(R.id.tab_style));
        tap(drawnPage(findView(editor.findViewById(R.id.preset_view), ViewPager.class), 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 2);
        assertEquals(1500, project.getEffectHandle().getEffectList(3).get(1).getDestRange().getmPosition());
    }

    /** Keyframes touched where drawn; then the engine's first text holds frames at just these times. */
    private static void tapKeyframes(View keyframe, ProjectHandle project, String times) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapEnabled(keyframe);
        await(() -> times.equals(keyFrameTimes(project.getEffectHandle().getEffectList(3).get(0))));
        engineAnswered(project);
    }

    /** The engine's thread has run all it was given (each waits for its answer to reach the main thread's listeners). */
    static void engineAnswered(ProjectHandle project) throws Exception {
        java.util.concurrent.ExecutorService work = org.robolectric.util.ReflectionHelpers.getField(project.getEngineInfo(), "executor");
        java.util.concurrent.Future<?> after = work.submit(() -> { });
        await(after::isDone);
        ShadowLooper.idleMainLooper();
    }

    /** The editor's play button touched where drawn, the player let run until it passes atLeastMs, then paused by a touch; where it paused. */
    private static int playAndPauseAt(EditorActivity editor, int atLeastMs) {
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        View play = ModuleRegistry.get(ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().playButton;
        tap(play);
        for (int i = 0; i < 1000 && player.isPlaying() && player.getCurrentFrame() < atLeastMs; i++) {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        }
        assertTrue("playing past " + atLeastMs + ": " + player.getCurrentFrame(), player.isPlaying() && player.getCurrentFrame() >= atLeastMs);
        // the play button hides while the player plays: a touch on the time bar pauses it
        tap(EditorTimelineTest.timeBar());
        assertTrue(!player.isPlaying());
        return player.getCurrentFrame();
    }

    private static String keyFrameTimes(EffectDataModel text) {
        java.util.List<Integer> at = new java.util.ArrayList<>();
        for (int i = 0; text.keyFrameRanges != null && i < text.keyFrameRanges.size(); i++) {
            at.add(text.keyFrameRanges.get(i).curTime);
        }
        return at.toString();
    }

    /**
     * The font-size row dragged where the board draws it, to its left end, its right end and 27 % of its width: each
     * time the engine's text takes the size the thumb then shows (never 0, the left end's the least, the right end's the
     * most), and its box, changed by every drag, grows in step with that size.
     */
    private static void assertFontSizeFollowsTheThumb(EditorActivity editor, ProjectHandle project) throws Exception {
        android.widget.SeekBar size = editor.findViewById(R.id.seek_font_size);
        float[] to = {0f, 1f, 0.27f};
        int[] sizes = new int[to.length];
        float[] widths = new float[to.length];
        for (int i = 0; i < to.length; i++) {
            float before = engineTextWidth(project);
            dragAlong(size, 0.5f, to[i]);
            await(() -> engineFontSize(project) == size.getProgress() && engineTextWidth(project) != before);
            sizes[i] = size.getProgress();
            widths[i] = engineTextWidth(project);
            assertTrue("size " + sizes[i] + " at " + to[i], sizes[i] > 0);
            assertTrue("width " + widths[i] + " at " + to[i], widths[i] > 0 && !Float.isInfinite(widths[i]));
        }
        assertTrue(java.util.Arrays.toString(sizes), sizes[0] < sizes[2] && sizes[2] < sizes[1]);
        for (int i = 1; i < to.length; i++) {
            assertEquals(java.util.Arrays.toString(widths), widths[0] / sizes[0], widths[i] / sizes[i], widths[0] / sizes[0] / 100);
        }
    }

    /** The subtitle's text size as the engine holds it. */
    private static int engineFontSize(ProjectHandle project) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(project.getStoryboard(), 3).get(0).getKitEffectAttribute().getFontSize();
    }

    /** No button of the text board's trim bar is shown: before the text is added none would answer a touch. */
    private static void assertNoTrimButtonShown(View boardView) {
        View trim = boardView.findViewById(R.id.trim_bar_view);
        for (int id : new int[] {R.id.im_left, R.id.im_left_cursor, R.id.im_right, R.id.im_right_cursor}) {
            View button = trim.findViewById(id);
            assertTrue(button + " shown", !button.isShown() || !button.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /** The subtitle's width as the engine holds it (its text size scales it). */
    private static float engineTextWidth(ProjectHandle project) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(project.getStoryboard(), 3).get(0).getScaleRotateViewState().mEffectPosInfo.width;
    }

    /** A finger put on a drawn seek bar at a fraction of its width and moved along it to another. */
    private static void dragAlong(View bar, float from, float to) {
        assertDrawn(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        drag(bar, at[0] + bar.getWidth() * from, at[1] + bar.getHeight() / 2f, bar.getWidth() * (to - from), false);
    }

    /**
     * The text board's tab row and font-size row drawn whole within the board (so on screen), the tab row clear of the
     * font-size row; the text being typed, the trim bar shows no button over them (none would answer a touch).
     */
    private static void assertTabRowOnBoard(View boardView) {
        View row = boardView.findViewById(R.id.layout_tab);
        View sizeRow = boardView.findViewById(R.id.ll_seek_bar);
        assertDrawn(row);
        assertDrawn(sizeRow);
        assertNoTrimButtonShown(boardView);
        android.graphics.Rect drawn = new android.graphics.Rect(), size = new android.graphics.Rect(), board = new android.graphics.Rect();
        row.getGlobalVisibleRect(drawn);
        sizeRow.getGlobalVisibleRect(size);
        boardView.getGlobalVisibleRect(board);
        assertTrue(drawn + " not whole on the board " + board, board.contains(drawn) && drawn.height() == row.getHeight());
        assertTrue(size + " not whole on the board " + board, board.contains(size) && size.height() == sizeRow.getHeight());
        assertTrue(drawn + " over the font-size row " + size, !android.graphics.Rect.intersects(drawn, size));
    }

    /** The page of the server's first text pack, the pager turned to it (as swipes would), its row at position drawn. */
    private static RecyclerView drawnPage(ViewPager pager, int position) throws Exception {
        RecyclerView[] page = new RecyclerView[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = findView(pager.getChildAt(i), RecyclerView.class);
                if (list != null && list.isShown() && list.getAdapter() instanceof com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter
                        && list.findViewHolderForAdapterPosition(position) != null
                        && "text_g1".equals(((com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter) list.getAdapter())
                                .getData().get(0).templateInfo.groupCode)) {
                    if (list.findViewHolderForAdapterPosition(position).itemView.getGlobalVisibleRect(new android.graphics.Rect())) {
                        page[0] = list;
                    } else {
                        pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), false);
                    }
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFontFromTheServerIsDownloadedAndGivenToTheSubtitle() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSubtitle(editor);

        // the Fonts tab touched where the board draws it
        tap(editor.findViewById(R.id.tab_font));
        View customize = editor.findViewById(R.id.customize_view);
        RecyclerView fonts = customize.findViewById(R.id.rv_font);
        // 0 "add a font", 1 the system font, then the server's fonts
        await(() -> fonts.getAdapter() != null && fonts.getAdapter().getItemCount() > 2 && fonts.findViewHolderForAdapterPosition(2) != null);

        // Text page: an align button and the text colour bar, touched where they are drawn, change the subtitle in the engine
        subTab(customize, R.id.tv_text, R.id.cl_inner_text);
        android.widget.ImageView left = customize.findViewById(R.id.iv_align_left);
        assertNotNull(left.getDrawable());
        assertWord(withText(customize, RuntimeEnvironment.getApplication().getString(R.string.editorx_subtitle_align_left)));
        tap(left);
        await(() -> engineBubble(project).mTextAlignment == 1);
        int text = touchColor(customize.findViewById(R.id.colorbar_text_color), 5);
        await(() -> engineBubble(project).mTextColor == text);
        assertWord(customize.findViewById(R.id.tv_color));
        // Outline and Shadow pages: their colour bars, each under its own word
        subTab(customize, R.id.tv_stroke, R.id.cl_inner_stroke);
        assertWord(withText(customize, RuntimeEnvironment.getApplication().getString(R.string.xiaoying_str_ve_undo_effect_stoke_color)));
        int stroke = touchColor(customize.findViewById(R.id.colorbar_stroke_color), 13);
        await(() -> engineBubble(project).mStrokeInfo.strokeColor == stroke);
        subTab(customize, R.id.tv_shadow, R.id.cl_inner_shadow);
        assertWord(withText(customize, RuntimeEnvironment.getApplication().getString(R.string.xiaoying_str_ve_undo_effect_shadow_color)));
        int shadow = touchColor(customize.findViewById(R.id.colorbar_shadow_color), 19);
        await(() -> engineBubble(project).mShadowInfo.getmShadowColor() == shadow);

        // Font page: "more fonts" and "System" in words, the server's font by its image, which a touch puts on the subtitle
        subTab(customize, R.id.tv_typeface, R.id.rv_font);
        assertWord(withText(fonts.findViewHolderForAdapterPosition(0).itemView, RuntimeEnvironment.getApplication().getString(R.string.xiaoying_str_ve_subtitle_font_more)));
        assertReadable(fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_font_item_name));
        android.widget.ImageView icon = fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_font_item);
        await(() -> icon.getDrawable() != null);
        assertDrawn(icon);
        tap(fonts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_font_item_layout));
        await(() -> {
            String font = project.getEffectHandle().getEffectList(3).get(0).getScaleRotateViewState().getTextFontPath();
            return font != null && font.contains("0x0A00000000000037") && new File(font).isFile();
        });
    }

    /** The Fonts page's sub-tab touched where its title is drawn: its page alone shows. */
    private static void subTab(View customize, int tab, int page) {
        assertWord(customize.findViewById(tab).findViewById(R.id.tvTitle));
        tap(customize.findViewById(tab));
        for (int id : new int[] {R.id.rv_font, R.id.cl_inner_text, R.id.cl_inner_stroke, R.id.cl_inner_shadow}) {
            assertEquals(id == page, customize.findViewById(id).isShown());
        }
    }

    /** A finger put on the swatch at index of a drawn colour bar and lifted there; returns that swatch's colour. */
    private static int touchColor(com.selvanex.teldedex.editorx.widget.seekbar.ColorBarBgView bar, int index) {
        assertDrawn(bar);
        // the window drawn first, as a device draws the page before a finger comes (the bar places its swatches then)
        View window = bar.getRootView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int pad = unnamed.DensityUtils.dpToPx(bar.getContext(), 17.5f);
        float x = at[0] + pad + (bar.getWidth() - 2 * pad) * (index + 0.5f) / bar.colors.length;
        int color = bar.colors[index];
        drag(bar, x, at[1] + bar.getHeight() / 2f, 0, false);
        return color;
    }

    /** The subtitle's text bubble as the engine holds it. */
    private static com.selvanex.mobile.engine.model.effect.TextBubbleInfo.TextBubble engineBubble(ProjectHandle project) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(project.getStoryboard(), 3).get(0).getScaleRotateViewState().getTextBubble();
    }

    /** Text button -> style tab -> the server's first subtitle pack -> its first template (downloaded, then applied). */
    private static EffectDataModel addSubtitle(EditorActivity editor) throws Exception {
        // the EFFECT tab (MagicTabBar hands its tab to BoardController's tab listener, which shows the board)
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        editor.findViewById(R.id.sitv_subtitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.EFFECT_SUBTITLE, board().boardTypeManager.currentBoard);

        tap(editor.findViewById(R.id.tab_style));
        View presets = editor.findViewById(R.id.preset_view);
        ViewPager pager = findView(presets, ViewPager.class);
        pager.setCurrentItem(1);
        RecyclerView page = await(presets, pager, 0);
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        ProjectHandle project = editor.engineController.project;
        // the Text button's subtitle, restyled by the pick
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1 && new File(project.getEffectHandle().getEffectList(3).get(0).getEffectPath()).isFile());
        return project.getEffectHandle().getEffectList(3).get(0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anInAnimationFromTheServerIsPutOnTheSubtitle() throws Exception {
        // the server gives no answer for the text-animation packages (none kept from an earlier answer), then (after Retry) holds it back a while
        com.selvanex.teldedex.templatex.db.TemplateDataManager.getInstance().getPackageDao().deleteByModel("text_animation");
        java.util.concurrent.atomic.AtomicBoolean refuse = new java.util.concurrent.atomic.AtomicBoolean(true);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.selvanex.stubserver.TemplateStoreEndpoints store = new com.selvanex.stubserver.TemplateStoreEndpoints(
                new File("src/stubs/resources/template-store"), SERVER.baseUrl());
        SERVER.addEndpoint("getCate", call -> !(call.body + call.query).contains("text_animation") || !refuse.get() && answer.await(20, TimeUnit.SECONDS)
                ? new com.selvanex.stubserver.StubServer.Raw(com.google.gson.JsonParser.parseString(store.handle("/getCate", call.query, call.body)))
                : new com.selvanex.stubserver.StubServer.Refused(500, com.google.gson.JsonParser.parseString("{\"success\":false,\"code\":500,\"message\":\"down\"}")));
        EditorActivity editor;
        View animations, state;
        try {
            editor = openOnPickedClips(1);
            addSubtitle(editor);
            tap(editor.findViewById(R.id.tab_animation));
            animations = editor.findViewById(R.id.animation_view);
            state = animations.findViewById(R.id.anim_state_view);
            // the Animation page: the failure word and Retry, readable where drawn
            String failed = editor.getString(R.string.editorx_subtitle_anim_load_failed);
            await(() -> withText(state, failed) != null);
            assertReadable(withText(state, failed));
            android.widget.TextView retry = state.findViewById(R.id.annim_state_retry);
            assertEquals(editor.getString(R.string.editorx_subtitle_anim_retry), retry.getText().toString());
            assertReadable(retry);
            // Retry touched where drawn, the server now answering (held back): the loading image is drawn
            refuse.set(false);
            tap(retry);
            android.widget.ImageView loading = state.findViewById(R.id.anim_state_loading);
            assertNotNull(loading.getDrawable());
            assertDrawn(loading);
            assertTrue(!retry.isShown());
        } finally {
            answer.countDown();
            SERVER.removeEndpoint("getCate");
        }
        ProjectHandle project = editor.engineController.project;
        ViewPager pager = animations.findViewById(R.id.anim_view_pager);
        RecyclerView tabs = animations.findViewById(R.id.anim_tab_recyclerview);
        RecyclerView[] page = new RecyclerView[1];
        // once answered: the state view gone, the package tabs and the page's tiles drawn
        await(() -> {
            page[0] = findView(pager, RecyclerView.class);
            return page[0] != null && page[0].findViewHolderForAdapterPosition(1) != null && tabs.findViewHolderForAdapterPosition(0) != null;
        });
        assertTrue(!state.isShown());
        assertDrawn(tabs.findViewHolderForAdapterPosition(0).itemView);
        assertDrawn(page[0].findViewHolderForAdapterPosition(1).itemView);
        // the server's two packs: their tabs side by side within the row, each about as wide as its name (readable where drawn)
        assertEquals(2, tabs.getAdapter().getItemCount());
        String[] names = {"Text animation 1", "Loops"};
        android.graphics.Rect row = new android.graphics.Rect();
        assertTrue(tabs.getGlobalVisibleRect(row));
        android.graphics.Rect[] drawn = {new android.graphics.Rect(), new android.graphics.Rect()};
        for (int i = 0; i < 2; i++) {
            assertNotNull(names[i] + ": its tab is not laid out in the row", tabs.findViewHolderForAdapterPosition(i));
            View tab = tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tab);
            android.widget.TextView title = tab.findViewById(R.id.tvTitle);
            assertEquals(names[i], title.getText().toString());
            assertReadable(title);
            assertTrue(tab.getGlobalVisibleRect(drawn[i]));
            assertTrue(names[i] + ": a tab " + tab.getWidth() + " px wide for a name of " + title.getWidth() + " px, drawn " + drawn[i] + " in the row " + row,
                    tab.getWidth() <= title.getWidth() + unnamed.DensityUtils.dpToPx(tab.getContext(), 8) && drawn[i].width() == tab.getWidth() && row.contains(drawn[i]));
        }
        assertTrue(drawn[0] + " then " + drawn[1], drawn[0].right <= drawn[1].left && drawn[0].top == drawn[1].top);
        // each tab touched where drawn opens its own pack's tiles ("None", then the pack's templates): the loops, then the first pack's in and out
        String[][] codes = {{"0x4A00000000000001", "0x4A00000000000002"}, {"0x4A00000000000003"}};
        for (int i : new int[] {1, 0}) {
            tap(tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tab));
            RecyclerView tiles = awaitShownPage(pager, i, codes[i].length + 1);
            for (int t = 1; t <= codes[i].length; t++) {
                assertEquals(codes[i][t - 1], ((com.selvanex.teldedex.editorx.board.effect.subtitle2.SubtitleAnimItemPagerAdapter) tiles.getAdapter()).getData().get(t).templateInfo.templateCode);
                assertDrawn(tiles.findViewHolderForAdapterPosition(t).itemView.findViewById(R.id.anim_itemview));
            }
            assertTrue(((com.selvanex.teldedex.editorx.board.effect.subtitle2.widget.TabIndicatorView) tabs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_tab)).getChooseState());
        }
        // position 0 is "none", then the pack's templates (in, out)
        await(() -> {
            layout(animations);
            page[0] = findView(pager, RecyclerView.class);
            return page[0] != null && page[0].findViewHolderForAdapterPosition(1) != null;
        });
        page[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anim_itemview).performClick();
        await(() -> com.selvanex.mobile.engine.storyboard.util.EffectUtils.getEffect(project.getStoryboard(), 3, 0).getTextAttachID(2) == 0x4A00000000000001L);
        assertEquals(0x4A00000000000001L, project.getEffectHandle().getEffectList(3).get(0).mTextAnimInfo.getAnimInId());
        // the "None" tile, drawn with its image, touched: the animation leaves the subtitle in the engine
        android.widget.ImageView none = page[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anim_none_item);
        assertNotNull(none.getDrawable());
        assertDrawn(none);
        tap(none);
        await(() -> com.selvanex.mobile.engine.storyboard.util.EffectUtils.getEffect(project.getStoryboard(), 3, 0).getTextAttachID(2) == 0);
    }

    /** The tiles of the animation pager's page at position, once the pager has settled there (that page alone drawn, across the pager) with its tiles laid out. */
    private static RecyclerView awaitShownPage(ViewPager pager, int position, int count) throws Exception {
        RecyclerView[] shown = new RecyclerView[1];
        View window = pager.getRootView();
        await(() -> {
            // the pager slides to the page as its frames are drawn
            window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            shown[0] = null;
            android.graphics.Rect drawn = new android.graphics.Rect();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getGlobalVisibleRect(drawn)) {
                    if (shown[0] != null || drawn.width() != pager.getWidth()) {
                        return false;
                    }
                    shown[0] = findView(pager.getChildAt(i), RecyclerView.class);
                }
            }
            return pager.getCurrentItem() == position && shown[0] != null && shown[0].getAdapter().getItemCount() == count
                    && shown[0].findViewHolderForAdapterPosition(count - 1) != null;
        });
        return shown[0];
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aBackgroundMusicTappedOnTheTimelineFadesIn() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addLibraryMusic(editor);
        closeGuide(editor);
        // the added music's bar, closed by its back image (touched where it is drawn), opens again on a touch on the music
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.audio_bgm_back_btn)).getDrawable());
        tap(editor.findViewById(R.id.audio_bgm_back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!editor.findViewById(R.id.audio_bgm_back_btn).isShown());
        tapMusicOnTimeline(editor);
        // the music bar: each control's word drawn in the window (scrolled to, as a swipe would)
        for (int id : new int[] {R.id.audio_bgm_add, R.id.audio_bgm_volume, R.id.audio_bgm_weaken, R.id.audio_bgm_trim,
                R.id.audio_bgm_loop, R.id.audio_bgm_replace, R.id.audio_bgm_del}) {
            scrollTo(editor.findViewById(id));
            assertWord(editor.findViewById(id).findViewById(R.id.bottom_text_view));
        }
        // Volume, touched where it is drawn: its dialog's bar, dragged by touch, sets the music's volume
        scrollTo(editor.findViewById(R.id.audio_bgm_volume));
        tap(editor.findViewById(R.id.audio_bgm_volume));
        android.widget.SeekBar volumeBar = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.volume_pop_seek_bar).findViewById(R.id.psb_seek_bar);
        slide(volumeBar, 40);
        await(() -> project.getEffectHandle().getEffectList(1).get(0).audioVolume == 40);
        // its thumb is drawn, with size, within the bar, and stands at 40 along the bar's track
        assertNotNull(volumeBar.getThumb());
        android.graphics.Rect knob = volumeBar.getThumb().getBounds();
        int knobLeft = volumeBar.getPaddingLeft() - volumeBar.getThumbOffset() + knob.left, knobTop = volumeBar.getPaddingTop() + knob.top;
        assertTrue(!knob.isEmpty() && knobLeft >= 0 && knobLeft + knob.width() <= volumeBar.getWidth() && knobTop >= 0 && knobTop + knob.height() <= volumeBar.getHeight());
        assertEquals(volumeBar.getPaddingLeft() + (volumeBar.getWidth() - volumeBar.getPaddingLeft() - volumeBar.getPaddingRight()) * 40f / volumeBar.getMax(), knobLeft + knob.width() / 2f, 1.5f);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // the Volume button draws the new number above its word
        android.widget.TextView number = editor.findViewById(R.id.audio_bgm_volume).findViewById(R.id.top_text_view);
        assertEquals("40", number.getText().toString());
        assertWord(number);
        // Fade, touched where it is drawn: its dialog's fade-in switch, touched where it is drawn
        scrollTo(editor.findViewById(R.id.audio_bgm_weaken));
        tap(editor.findViewById(R.id.audio_bgm_weaken));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.volume_fade_in_switch_text));
        await(() -> project.getEffectHandle().getEffectList(1).get(0).mAudioInfo.isFadeIn);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aBackgroundMusicTrimmedOnItsTrimBoardPlaysFromTheNewStart() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addLibraryMusic(editor);
        // the added music is selected with its bar shown
        closeGuide(editor);
        scrollTo(editor.findViewById(R.id.audio_bgm_trim));
        tap(editor.findViewById(R.id.audio_bgm_trim));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.AUDIO_TRIM, board().boardTypeManager.currentBoard);
        // the trim board drawn in the window: the music's name and its trim track
        assertWord(editor.findViewById(R.id.audio_trim_music_name));
        View trim = findView(editor.getWindow().getDecorView(), com.selvanex.teldedex.timeline.fixed.music.MusicTrimTimeline.class);
        assertDrawn(trim);
        View window = editor.getWindow().getDecorView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // the left handle (left of sideMargin 35 dp, track from 38 dp) dragged 50 px to the right, touched in the window
        int[] at = new int[2];
        trim.getLocationInWindow(at);
        float dp = trim.getResources().getDisplayMetrics().density, x = at[0] + 33 * dp, y = at[1] + 60 * dp;
        assertTrue(y < at[1] + trim.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + 50, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x + 50, y, 0));
        await(() -> project.getEffectHandle().getEffectList(1).get(0).getSrcRange().getmPosition() > 0);
        VeRange src = project.getEffectHandle().getEffectList(1).get(0).getSrcRange();
        assertEquals(2000, src.getmPosition() + src.getmTimeLength());
        // the volume slider drawn whole within the board: a drag on it by touch sets the music's volume in the engine
        android.widget.SeekBar slider = editor.findViewById(R.id.audio_trim_ver_seek_bar).findViewById(R.id.psb_seek_bar);
        android.graphics.Rect drawn = new android.graphics.Rect(), board = new android.graphics.Rect();
        assertDrawn(slider);
        slider.getGlobalVisibleRect(drawn);
        findView(window, unnamed.AudioTrimView.class).getGlobalVisibleRect(board);
        assertTrue(drawn + " out of " + board, board.contains(drawn) && drawn.height() == slider.getHeight());
        slide(slider, 40);
        await(() -> project.getEffectHandle().getEffectList(1).get(0).audioVolume == 40);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theMusicBarsLoopReplaceAndDeleteWorkByTouch() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addLibraryMusic(editor);
        // the added music is selected with its bar shown
        closeGuide(editor);
        // Loop, touched where it is drawn, toggles the music's loop
        boolean loop = project.getEffectHandle().getEffectList(1).get(0).mAudioInfo.isRepeat;
        scrollTo(editor.findViewById(R.id.audio_bgm_loop));
        tap(editor.findViewById(R.id.audio_bgm_loop));
        await(() -> project.getEffectHandle().getEffectList(1).get(0).mAudioInfo.isRepeat != loop);
        assertEquals(1, project.getEffectHandle().getEffectList(1).size());
        String loopWord = editor.getString(loop ? R.string.xiaoying_str_edit_audio_closed_loop_text : R.string.xiaoying_str_edit_audio_opened_loop_text);
        await(() -> loopWord.equals(((android.widget.TextView) editor.findViewById(R.id.audio_bgm_loop).findViewById(R.id.bottom_text_view)).getText().toString()));
        // Replace opens the music picker, closed by its back
        scrollTo(editor.findViewById(R.id.audio_bgm_replace));
        tap(editor.findViewById(R.id.audio_bgm_replace));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDrawn(editor.findViewById(R.id.music_search_icon));
        tap(editor.findViewById(R.id.music_back_icon));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Delete: the music leaves the engine and the track
        scrollTo(editor.findViewById(R.id.audio_bgm_del));
        tap(editor.findViewById(R.id.audio_bgm_del));
        await(() -> project.getEffectHandle().getEffectList(1).isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(findView(editor.getWindow().getDecorView(), unnamed.AudioClipView.class));
    }

    /** The first-use guide that the first added music brings, when shown, closed by its "got it". */
    static void closeGuide(EditorActivity editor) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View gotIt = editor.findViewById(R.id.tv_got);
        if (gotIt != null && gotIt.isShown()) {
            tap(gotIt);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static void tapMusicOnTimeline(EditorActivity editor) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View item = findView(editor.getWindow().getDecorView(), unnamed.AudioClipView.class);
        tap(item);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The device's media store: the one photo a test puts in (what the collage board's gallery lists). */
    public static class MediaStoreFixture extends android.content.ContentProvider {
        static String photo;
        static String song;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                // the song a test puts on the device (path, title, artist, album, length, date added)
                android.database.MatrixCursor songs = new android.database.MatrixCursor(projection);
                if (song != null) {
                    songs.addRow(new Object[]{song, "My song", "Me", "Mine", 3000, 1700000000L});
                }
                return songs;
            }
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.ImageColumns._ID,
                    android.provider.MediaStore.Images.ImageColumns.TITLE, android.provider.MediaStore.Images.ImageColumns.DATA,
                    android.provider.MediaStore.Images.ImageColumns.DATE_TAKEN, android.provider.MediaStore.Images.ImageColumns.DATE_MODIFIED});
            if (uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && photo != null) {
                rows.addRow(new Object[]{1L, "photo", photo, 1700000000000L, 1700000000L});
            }
            return rows;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aPhotoPickedOnTheCollageBoardIsLaidOverTheVideo() throws Exception {
        File photo = devicePhoto();
        MediaStoreFixture.photo = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        EditorActivity editor = openOnPickedClips(1);
        // the Effect tab and its Overlay tool, touched where they are drawn
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.EFFECT_COLLAGE, board().boardTypeManager.currentBoard);
        View boardView = findView(editor.getWindow().getDecorView(), unnamed.CollageEffectView.class);
        assertWord(boardView.findViewById(R.id.tv_cancel));
        assertWord(boardView.findViewById(R.id.tv_done));
        // the folder chip ("All photos") with its word: a touch lists the phone's folders, and the photo's folder,
        // touched there, becomes the chip's and the grid's
        android.widget.TextView chip = boardView.findViewById(R.id.tv_category_title);
        assertWord(chip);
        assertEquals(editor.getString(R.string.xy_module_home_album_select_all_photos), chip.getText().toString());
        tap(chip);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.folder_list_recyclerview);
        View[] folder = new View[1];
        await(() -> (folder[0] = folderRow(folders, photo)) != null);
        String name = ((android.widget.TextView) folder[0].findViewById(R.id.folder_item_name)).getText().toString();
        tap(folder[0]);
        assertTrue(!popup.isShowing());
        assertEquals(name, chip.getText().toString());
        // the All/Videos/Photos tabs beside the chip, drawn, readable and touched where they are drawn
        assertReadable(chip);
        ViewPager pages = findView(boardView, ViewPager.class);
        assertReadable(withText(boardView, editor.getString(R.string.xy_module_album_video_album_placeholder_title)));
        for (int tab : new int[] {R.string.xy_module_home_album_select_video, R.string.xy_module_home_album_select_photo}) {
            android.widget.TextView word = withText(boardView, editor.getString(tab));
            assertReadable(word);
            tap(word);
            assertEquals(tab == R.string.xy_module_home_album_select_video ? 1 : 2, pages.getCurrentItem());
        }
        // the photo, in the photos page of the board's gallery (the media store's images), drawn whole at the board's
        // opening height and touched where it is drawn
        View[] cell = new View[1];
        await(() -> (cell[0] = findCell(boardView, photo.getPath())) != null);
        android.graphics.Rect whole = new android.graphics.Rect();
        assertTrue(cell[0].getGlobalVisibleRect(whole) && whole.height() == cell[0].getHeight());
        tap(cell[0]);
        ProjectHandle project = editor.engineController.project;
        await(() -> project.getEffectHandle().getEffectList(20).size() == 1);
        assertEquals(photo.getPath(), project.getEffectHandle().getEffectList(20).get(0).getEffectPath());

        // OK opens the overlay's own tools, each with its word (the row scrolled to it, as a swipe would)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.tv_done));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int id : new int[] {R.id.sitv_edit, R.id.sitv_copy, R.id.sitv_keyframe, R.id.sitv_delete, R.id.sitv_alpha,
                R.id.sitv_mix_model, R.id.sitv_image_cut}) {
            scrollTo(boardView.findViewById(id));
            assertWord(boardView.findViewById(id).findViewById(R.id.bottom_text_view));
        }
        // the blend-mode board: a tap on "screen" (the third mode), where it is drawn, mixes the photo that way
        tap(boardView.findViewById(R.id.sitv_mix_model));
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.EFFECT_PIP_MIX, board().boardTypeManager.currentBoard);
        RecyclerView modes = editor.findViewById(R.id.pmm_recyclerview);
        assertDrawn(modes);
        View screen = modes.getLayoutManager().findViewByPosition(2);
        // each mode is as wide as its icon and name, so several share the row
        assertTrue(screen.getWidth() < modes.getWidth() / 2);
        assertWord(screen.findViewById(R.id.pmm_title));
        tap(screen);
        await(() -> project.getEffectHandle().getEffectList(20).get(0).getPipMixInfo() != null
                && unnamed.MixModelAssets.getMixModelPath(2).equals(project.getEffectHandle().getEffectList(20).get(0).getPipMixInfo().getPath()));

        // the mix board's check, then Copy: a second overlay of the same photo and length, the board's, which its key
        // frame button then marks
        tap(editor.findViewById(R.id.pmm_right_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        scrollTo(boardView.findViewById(R.id.sitv_copy));
        tap(boardView.findViewById(R.id.sitv_copy));
        await(() -> project.getEffectHandle().getEffectList(20).size() == 2);
        EffectDataModel first = project.getEffectHandle().getEffectList(20).get(0);
        EffectDataModel copy = project.getEffectHandle().getEffectList(20).get(1);
        assertEquals(photo.getPath(), copy.getEffectPath());
        assertEquals(first.getDestRange().getmTimeLength(), copy.getDestRange().getmTimeLength());
        assertTrue(!first.getUniqueId().equals(copy.getUniqueId()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        scrollTo(boardView.findViewById(R.id.sitv_keyframe));
        tap(boardView.findViewById(R.id.sitv_keyframe));
        await(() -> project.getEffectHandle().getEffectList(20).get(1).keyFrameRanges != null
                && project.getEffectHandle().getEffectList(20).get(1).keyFrameRanges.size() == 1);
        // played by the play button, touched where drawn, and paused by a touch past 1500: Keyframes, touched where drawn,
        // adds a frame at the pause point and keeps the earlier one; paused past the overlay's end, Keyframes is disabled
        int earlier = project.getEffectHandle().getEffectList(20).get(1).keyFrameRanges.get(0).curTime;
        int paused = playAndPauseAt(editor, 1500);
        View keyframe = boardView.findViewById(R.id.sitv_keyframe);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapEnabled(keyframe);
        await(() -> java.util.Arrays.asList(earlier, paused).toString().equals(keyFrameTimes(project.getEffectHandle().getEffectList(20).get(1))));
        VeRange range = project.getEffectHandle().getEffectList(20).get(1).getDestRange();
        playAndPauseAt(editor, range.getmPosition() + range.getmTimeLength() + 200);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(!keyframe.isEnabled());
    }

    /** The drawn row, with its name, of the folder list's folder that holds the file (the app's own, Android/data/<package>). */
    private static View folderRow(RecyclerView folders, File file) {
        List<com.bradalio.mediasourcelib.model.MediaGroupItem> items = ((com.bradalio.gallery.media.adapter.FolderListAdapter) folders.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = folders.findViewHolderForAdapterPosition(i);
            if (!items.get(i).strParentPath.isEmpty() && file.getPath().startsWith(items.get(i).strParentPath) && holder != null && holder.itemView.getHeight() > 0
                    && ((android.widget.TextView) holder.itemView.findViewById(R.id.folder_item_name)).getText().length() > 0) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The drawn cell of the gallery grid that lists the file. */
    private static View findCell(View v, String path) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof com.bradalio.gallery.media.adapter.MediaAdapter) {
            com.bradalio.gallery.media.adapter.MediaAdapter grid = (com.bradalio.gallery.media.adapter.MediaAdapter) ((RecyclerView) v).getAdapter();
            for (int i = 0; i < grid.getData().size(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(i + grid.getHeaderLayoutCount());
                if (grid.getData().get(i).getData() != null && path.equals(grid.getData().get(i).getData().getFilePath())
                        && holder != null && holder.itemView.getHeight() > 0 && holder.itemView.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return holder.itemView;
                }
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findCell(((ViewGroup) v).getChildAt(i), path);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anotherPresetRestylesTheSelectedSubtitle() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSubtitle(editor);
        View presets = editor.findViewById(R.id.preset_view);
        RecyclerView page = await(presets, findView(presets, ViewPager.class), 1);
        page.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_layout).performClick();
        await(() -> project.getEffectHandle().getEffectList(3).get(0).getEffectPath().endsWith("0x0900000000000020.xyt"));
        assertEquals(1, project.getEffectHandle().getEffectList(3).size());
        assertTrue(new File(project.getEffectHandle().getEffectList(3).get(0).getEffectPath()).isFile());
        // the text kept by the check, its board left by the title bar's back, then the text touched where its track draws
        // it: the text board opens on it with its own tools, and Edit, touched where drawn, shows the text's words in the field
        tap(editor.findViewById(R.id.tab_keyboard));
        tap(editor.findViewById(R.id.ivFinish));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.EFFECT, board().boardTypeManager.currentBoard);
        EffectDataModel text = project.getEffectHandle().getEffectList(3).get(0);
        View boardView = tapOnTrack(editor, text.getUniqueId(), BoardType.EFFECT_SUBTITLE);
        for (int id : new int[] {R.id.sitv_edit, R.id.sitv_add_text, R.id.sitv_copy, R.id.sitv_keyframe, R.id.sitv_delete}) {
            assertDrawn(boardView.findViewById(id));
        }
        tap(boardView.findViewById(R.id.sitv_edit));
        String words = text.getScaleRotateViewState().getTextBubbleText();
        assertTrue(words.length() > 0);
        assertEquals(words, ((EditText) boardView.findViewById(R.id.et_edit)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aVideoWithSoundPickedOnTheCollageBoardIsAVideoOverlayWhoseVolumeIsSetFromItsDialog() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/talk.mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        VideoStoreFixture.video = video.getPath();
        Robolectric.setupContentProvider(VideoStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Overlay tool, and the video in its gallery, touched where they are drawn: a video overlay
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        ShadowLooper.idleMainLooper();
        View boardView = findView(editor.getWindow().getDecorView(), unnamed.CollageEffectView.class);
        View[] cell = new View[1];
        await(() -> (cell[0] = findCell(boardView, video.getPath())) != null);
        tap(cell[0]);
        await(() -> project.getEffectHandle().getEffectList(20).size() == 1);
        assertEquals(1, project.getEffectHandle().getEffectList(20).get(0).fileType);
        // OK, then the overlay touched on its track: its tools show Volume with its word; its dialog's bar, dragged by
        // touch, sets the overlay's volume
        doneThenTapOverlayOnTrack(editor, boardView);
        scrollTo(boardView.findViewById(R.id.sitv_volume));
        assertWord(boardView.findViewById(R.id.sitv_volume).findViewById(R.id.bottom_text_view));
        tap(boardView.findViewById(R.id.sitv_volume));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        slide(dialog.findViewById(R.id.volume_pop_seek_bar).findViewById(R.id.psb_seek_bar), 30);
        await(() -> com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(project.getStoryboard(), 20).get(0).audioVolume == 30);
    }

    /** The overlay board's OK, then the overlay touched where its track draws it. */
    private static void doneThenTapOverlayOnTrack(EditorActivity editor, View boardView) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.tv_done));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        String id = editor.engineController.project.getEffectHandle().getEffectList(20).get(0).getUniqueId();
        await(() -> track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(id)) != null);
        tap(track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(id)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The device's media store: the one video a test puts in. */
    public static class VideoStoreFixture extends android.content.ContentProvider {
        static String video;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Video.VideoColumns._ID,
                    android.provider.MediaStore.Video.VideoColumns.TITLE, android.provider.MediaStore.Video.VideoColumns.DATA,
                    android.provider.MediaStore.Video.VideoColumns.DATE_MODIFIED, android.provider.MediaStore.Video.VideoColumns.DURATION});
            if (uri.equals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{10L, "talk", video, 1700000010L, 4000L});
            }
            return rows;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void replacingAnOverlayShowsTheChoosersTabsAgain() throws Exception {
        File photo = devicePhoto();
        MediaStoreFixture.photo = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        ShadowLooper.idleMainLooper();
        View boardView = findView(editor.getWindow().getDecorView(), unnamed.CollageEffectView.class);
        assertTrue(boardView.findViewById(R.id.etv_tab).isShown());
        View[] cell = new View[1];
        await(() -> (cell[0] = findCell(boardView, photo.getPath())) != null);
        tap(cell[0]);
        await(() -> editor.engineController.project.getEffectHandle().getEffectList(20).size() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.tv_done));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Replace brings the chooser back, its tabs with it
        tap(boardView.findViewById(R.id.sitv_edit));
        ShadowLooper.idleMainLooper();
        assertTrue(boardView.findViewById(R.id.etv_tab).isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aPhotoOverlayShowsNoVolume() throws Exception {
        File photo = devicePhoto();
        MediaStoreFixture.photo = photo.getPath();
        Robolectric.setupContentProvider(MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        ShadowLooper.idleMainLooper();
        View boardView = findView(editor.getWindow().getDecorView(), unnamed.CollageEffectView.class);
        View[] cell = new View[1];
        await(() -> (cell[0] = findCell(boardView, photo.getPath())) != null);
        tap(cell[0]);
        await(() -> editor.engineController.project.getEffectHandle().getEffectList(20).size() == 1);
        doneThenTapOverlayOnTrack(editor, boardView);
        assertDrawn(boardView.findViewById(R.id.sitv_alpha));
        assertTrue(!boardView.findViewById(R.id.sitv_volume).isShown());
        // touched on its track while it was selected, the overlay stays the board's: Keyframes puts a frame on it, and
        // Opacity opens its dialog
        java.util.function.Supplier<EffectDataModel> overlay = () -> editor.engineController.project.getEffectHandle().getEffectList(20).get(0);
        tap(boardView.findViewById(R.id.sitv_keyframe));
        await(() -> overlay.get().keyFrameRanges != null && overlay.get().keyFrameRanges.size() == 1);
        tap(boardView.findViewById(R.id.sitv_alpha));
        android.app.Dialog opacity = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(opacity.isShowing());
        assertEquals(editor.getString(R.string.xiaoying_str_collage_alpha_change), ((android.widget.TextView) opacity.findViewById(R.id.tvTitle)).getText().toString());
        // Cutout, then Pick colour, touched where drawn; a touch on the preview a quarter in keys out the colour the
        // preview draws there, at that point
        opacity.dismiss();
        scrollTo(boardView.findViewById(R.id.sitv_image_cut));
        tap(boardView.findViewById(R.id.sitv_image_cut));
        tap(editor.findViewById(R.id.sitv_image_cut_color));
        View preview = editor.findViewById(R.id.epv);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        preview.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        preview.getLocationInWindow(at);
        drag(preview, at[0] + preview.getWidth() / 4f, at[1] + preview.getHeight() / 4f, 0, false);
        await(() -> overlay.get().getKitEffectAttribute().getPrecisionModel() != null);
        com.selvanex.mobile.engine.model.PrecisionModel cut = overlay.get().getKitEffectAttribute().getPrecisionModel();
        assertEquals(0.25f, cut.getX(), 0.01f);
        assertEquals(0.25f, cut.getY(), 0.01f);
        int color = drawn.getPixel(preview.getWidth() / 4, preview.getHeight() / 4);
        org.junit.Assert.assertArrayEquals(new int[]{android.graphics.Color.alpha(color), android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)}, cut.argb);
        // the picker lies over the preview's fake play and progress touches: a touch at its middle, and one 20 px above
        // its bottom, each pick there too, and neither plays
        View picker = findView(editor.getWindow().getDecorView(), unnamed.ColorPickerView.class);
        tap(picker);
        assertTrue(!editor.engineController.project.getResourceHandle().isPlaying());
        await(() -> Math.abs(overlay.get().getKitEffectAttribute().getPrecisionModel().getX() - 0.5f) < 0.01f
                && Math.abs(overlay.get().getKitEffectAttribute().getPrecisionModel().getY() - 0.5f) < 0.01f);
        picker.getLocationInWindow(at);
        drag(picker, at[0] + picker.getWidth() / 2f, at[1] + picker.getHeight() - 20, 0, false);
        assertTrue(!editor.engineController.project.getResourceHandle().isPlaying());
        float bottom = (picker.getHeight() - 20f) / picker.getHeight();
        await(() -> Math.abs(overlay.get().getKitEffectAttribute().getPrecisionModel().getY() - bottom) < 0.001f);
        cut = overlay.get().getKitEffectAttribute().getPrecisionModel();
        assertEquals(0.5f, cut.getX(), 0.01f);
        color = drawn.getPixel(preview.getWidth() / 2, preview.getHeight() - 20);
        org.junit.Assert.assertArrayEquals(new int[]{android.graphics.Color.alpha(color), android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color)}, cut.argb);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theOriginalSoundsNoiseRemovalIsSetByItsCheckBoxAndUndone() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Music tab, Original sound and its bar's noise button, each touched where it is drawn
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ori));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertWord(editor.findViewById(R.id.audio_ori_remove_noise).findViewById(R.id.bottom_text_view));
        tap(editor.findViewById(R.id.audio_ori_remove_noise));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        android.widget.CheckBox box = popup.getContentView().findViewById(R.id.checkbox_remove_noise);
        // the check box by touch: the clip's noise removal in the engine, on, then off again
        tap(box);
        await(() -> com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard()).get(0).isNoiseRemoved());
        tap(box);
        await(() -> !com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard()).get(0).isNoiseRemoved());
        // undo from the title bar puts the removal back
        popup.dismiss();
        tap(editor.findViewById(R.id.audio_ori_back_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard()).get(0).isNoiseRemoved());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickerIsDuplicatedTrimmedGivenKeyFramesAndDeleted() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the board's buttons and its trim bar, touched where they are drawn (an enabled button only)
        addSticker(editor, true);
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the trim bar shows with the pack list: the category row is drawn clear of it, and a touch on another category
        // turns the pager to that category's page
        View categories = boardView.findViewById(R.id.etv_tab);
        assertDrawn(categories);
        assertDrawn(boardView.findViewById(R.id.trim_bar_view));
        android.graphics.Rect row = new android.graphics.Rect(), bar = new android.graphics.Rect();
        categories.getGlobalVisibleRect(row);
        boardView.findViewById(R.id.trim_bar_view).getGlobalVisibleRect(bar);
        assertTrue(row + " under the trim bar " + bar, row.height() == categories.getHeight() && !android.graphics.Rect.intersects(row, bar));
        ViewPager packs = boardView.findViewById(R.id.view_pager);
        int other = packs.getCurrentItem() == 0 ? 1 : 0;
        tap(((RecyclerView) categories.findViewById(R.id.rlv_indicator)).findViewHolderForAdapterPosition(other).itemView);
        assertEquals(other, packs.getCurrentItem());
        View cursor = boardView.findViewById(R.id.trim_bar_view).findViewById(R.id.im_left_cursor);
        // the sticker just added from the pack: a tap on the trim bar's cursor button (enabled) trims its start to the
        // playhead, and once the playhead moved on, again
        for (int time : new int[] {500, 1000}) {
            dragTimelineTo(project, time);
            ShadowLooper.idleMainLooper();
            tapEnabled(cursor);
            await(() -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getmPosition() == time);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // the room before the sticker is its own too: the cursor button at a playhead before it moves its start back
        // there, and "to clip start" (the bar's left button) to the clip's start
        dragTimelineTo(project, 400);
        ShadowLooper.idleMainLooper();
        tapEnabled(cursor);
        await(() -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getmPosition() == 400);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View toClipStart = boardView.findViewById(R.id.trim_bar_view).findViewById(R.id.im_left);
        // the bar's buttons say what they do
        assertEquals("Go to clip start", ((android.widget.TextView) ((ViewGroup) toClipStart.getParent()).getChildAt(1)).getText().toString());
        assertEquals("Go to playhead", ((android.widget.TextView) ((ViewGroup) cursor.getParent()).getChildAt(1)).getText().toString());
        java.util.function.IntSupplier end = () -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getLimitValue();
        int endBefore = end.getAsInt();
        int toasts = ShadowToast.shownToastCount();
        tapEnabled(toClipStart);
        await(() -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getmPosition() == 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // its end stays where it was, and no toast says the clip's start could not be reached
        assertEquals(endBefore, end.getAsInt());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // the board's finish (its tab row's check) opens the sticker's own buttons; with the timeline's playhead in the
        // sticker's second half the trim bar trims its end: "to clip end" (the bar's right button) takes it to the clip's end, the
        // end of the project, and the cursor button back to the playhead
        dragTimelineTo(project, 2000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.layout_choose_finish));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapEnabled(boardView.findViewById(R.id.trim_bar_view).findViewById(R.id.im_right));
        await(() -> end.getAsInt() == project.getEffectHandle().getDuration());
        assertEquals(0, project.getEffectHandle().getEffectList(8).get(0).getDestRange().getmPosition());
        assertEquals(toasts, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dragTimelineTo(project, 3000);
        ShadowLooper.idleMainLooper();
        tapEnabled(boardView.findViewById(R.id.trim_bar_view).findViewById(R.id.im_right_cursor));
        await(() -> end.getAsInt() == 3001);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dragTimelineTo(project, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // the selected sticker touched on its track stays the board's, so its Copy copies it
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        tap(track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(project.getEffectHandle().getEffectList(8).get(0).getUniqueId())));
        tap(boardView.findViewById(R.id.sitv_copy));
        await(() -> project.getEffectHandle().getEffectList(8).size() == 2);
        EffectDataModel first = project.getEffectHandle().getEffectList(8).get(0);
        EffectDataModel copy = project.getEffectHandle().getEffectList(8).get(1);
        // the engine's answer to the copy, posted from its thread, makes it the board's, its trim bar's side taken from the
        // playhead then (the engine's list has it before that)
        awaitSelected(BoardType.EFFECT_STICKER, copy);
        assertEquals(first.getEffectPath(), copy.getEffectPath());
        assertTrue(!first.getUniqueId().equals(copy.getUniqueId()));
        java.util.function.Supplier<EffectDataModel> added = () -> project.getEffectHandle().getEffectList(8).stream()
                .filter(m -> m.getUniqueId().equals(copy.getUniqueId())).findFirst().get();

        // the new sticker is the board's: once the playhead moved on, the trim bar's cursor button trims its start to it
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dragTimelineTo(project, 1500);
        ShadowLooper.idleMainLooper();
        tapEnabled(cursor);
        await(() -> added.get().getDestRange().getmPosition() == 1500);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_keyframe));
        await(() -> added.get().keyFrameRanges != null && added.get().keyFrameRanges.size() == 1);
        // the playhead moved on within the sticker: another key frame is added there
        dragTimelineTo(project, 2500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_keyframe));
        await(() -> added.get().keyFrameRanges.size() == 2);
        // played from the frame at 1500 by the play button and paused by a touch: Keyframes adds a frame at the pause
        // point and keeps the others; paused past the sticker's end, it is disabled
        dragTimelineTo(project, 1500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int paused = playAndPauseAt(editor, 2000);
        tapEnabled(boardView.findViewById(R.id.sitv_keyframe));
        await(() -> ("[1500, " + paused + ", 2500]").equals(keyFrameTimes(added.get())));
        playAndPauseAt(editor, added.get().getDestRange().getLimitValue() + 1);
        assertTrue(!boardView.findViewById(R.id.sitv_keyframe).isEnabled());
        // the playhead dragged past the sticker (the timeline seeks the player): no key frame there
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dragTimelineTo(project, 9000);
        ShadowLooper.idleMainLooper();
        assertTrue(!boardView.findViewById(R.id.sitv_keyframe).isEnabled());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_delete));
        await(() -> project.getEffectHandle().getEffectList(8).size() == 1);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickersStartTrimmedToAPlayheadNearItsEndKeepsItsEnd() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, true);
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        java.util.function.IntSupplier end = () -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getLimitValue();
        int endBefore = end.getAsInt();
        // the cursor button at a playhead 200 ms before the end keeps the shortest length, 500 ms, up to that end
        dragTimelineTo(project, endBefore - 200);
        ShadowLooper.idleMainLooper();
        tapEnabled(boardView.findViewById(R.id.trim_bar_view).findViewById(R.id.im_left_cursor));
        await(() -> project.getEffectHandle().getEffectList(8).get(0).getDestRange().getmTimeLength() == 500);
        assertEquals(endBefore, end.getAsInt());
    }

    /** The timeline dragged to time: it shows the time, and the player seeks there. */
    private static void dragTimelineTo(ProjectHandle project, int time) {
        board().timeline.getProgressApi().setProgress(time);
        project.getResourceHandle().getPlayerApi().seekTo(time, com.selvanex.mobile.engine.project.handle.ResourceHandle.Player.SeekSource.TIME_LINE);
    }

    /** The timeline dragged slowly (no fling) by a finger where it is drawn, so that its playhead moves on by ms. */
    static void dragTimelineByTouch(int ms) {
        unnamed.EditorTimelineView timeline = board().timeline;
        android.graphics.Rect shown = new android.graphics.Rect();
        assertDrawn(timeline);
        timeline.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.top + 10, dx = ms * timeline.getScrollRange() / (float) timeline.getTotalMaxTime();
        long t = SystemClock.uptimeMillis();
        View root = timeline.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x - dx / 2, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x - dx, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** A touch where the view is drawn, which counts only on an enabled view. */
    private static void tapEnabled(View view) {
        assertTrue(view + " is disabled", view.isEnabled());
        tap(view);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aBlurMosaicIsAddedFromTheMosaicBoard() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        editor.findViewById(R.id.sitv_mosaic).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.EFFECT_MOSAIC, board().boardTypeManager.currentBoard);
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_MOSAIC).createView();
        // Blur and Pixel drawn whole inside the board, each with its image and its word
        View choices = boardView.findViewById(R.id.board_mosaic);
        for (int id : new int[] {R.id.iv_mosaic_blur, R.id.tv_mosaic_blur, R.id.iv_mosaic_pixel, R.id.tv_mosaic_pixel}) {
            assertWithin(boardView.findViewById(id), choices);
        }
        assertWord(boardView.findViewById(R.id.tv_mosaic_blur));
        assertWord(boardView.findViewById(R.id.tv_mosaic_pixel));
        // the toolbar's and Reset's words
        for (int id : new int[] {R.id.sitv_copy, R.id.sitv_delete, R.id.sitv_reset}) {
            assertTrue(((android.widget.TextView) boardView.findViewById(id).findViewById(R.id.bottom_text_view)).getText().length() > 0);
        }
        // a touch on Blur adds a blur mosaic in the engine and marks Blur (a mark with its size, on Blur), not Pixel
        tap(boardView.findViewById(R.id.group_blur));
        ProjectHandle project = editor.engineController.project;
        await(() -> project.getEffectHandle().getEffectList(40).size() == 1);
        EffectDataModel mosaic = project.getEffectHandle().getEffectList(40).get(0);
        assertTrue(mosaic.getEffectPath().endsWith("0x0500000000300001.xyt"));
        assertEquals(3000, mosaic.getDestRange().getmTimeLength());
        assertNotNull(mosaic.mMosaicInfo);
        View mark = boardView.findViewById(R.id.iv_blur_selected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getParent() == boardView.findViewById(R.id.group_blur));
        assertEquals(View.INVISIBLE, boardView.findViewById(R.id.iv_pixel_selected).getVisibility());
        // the board stays open with its strength slider drawn, and the slider dragged by touch sets the blur's size in the engine
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BoardType.EFFECT_MOSAIC, board().boardTypeManager.currentBoard);
        android.widget.SeekBar bar = boardView.findViewById(R.id.pop_seek_bar).findViewById(R.id.psb_seek_bar);
        await(() -> bar.isShown() && bar.getWidth() > 0 && !bar.isLayoutRequested()); // shown once the board has the engine's mosaic
        assertWithin(bar, boardView);
        slide(bar, bar.getMax() / 4);
        assertEquals(bar.getMax() / 4, bar.getProgress(), 2);
        await(() -> {
            // the size is written on the engine's thread: no property until it lands
            Object size = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(project.getStoryboard(), 40, 0)
                    .getProperty(com.selvanex.mobile.engine.storyboard.StoryboardEditor.PROP_MOSAIC);
            return size != null && ((com.selvanex.mobile.engine.model.effect.MosaicInfo) size).horValue == (int) (120f * bar.getProgress() / bar.getMax());
        });
        // the picker blocks the timeline: the preview's play button, touched where drawn, plays the project; a touch on the
        // preview's progress strip where drawn (its middle) pauses it at that point's time, half the project, which the time
        // bar reads; played on to the end it goes back to the mosaic's start, and the time bar reads that too. The strip's
        // line moves with the playing project and stays where the touch and the seek put it
        ResourceHandle player = project.getResourceHandle();
        View play = ModuleRegistry.get(ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().playButton;
        View strip = editor.findViewById(R.id.small_progress_view);
        tap(play);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        assertStripAt(strip, player.getCurrentFrame(), project.getStoryboard().getDuration());
        tap(strip);
        assertTrue(!player.isPlaying());
        assertEquals(project.getStoryboard().getDuration() / 2, player.getCurrentFrame());
        assertTimeBarAt(player.getCurrentFrame());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertStripAt(strip, project.getStoryboard().getDuration() / 2, project.getStoryboard().getDuration());
        tap(play);
        ShadowLooper.idleMainLooper(project.getStoryboard().getDuration(), TimeUnit.MILLISECONDS);
        assertTrue(!player.isPlaying());
        assertEquals(project.getEffectHandle().getEffectList(40).get(0).getDestRange().getmPosition(), player.getCurrentFrame());
        assertTimeBarAt(player.getCurrentFrame());
        assertStripAt(strip, player.getCurrentFrame(), project.getStoryboard().getDuration());
        // Done by touch shows the toolbar: Copy by touch makes a second mosaic, Delete by touch one again and closes the board
        tap(boardView.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_copy));
        await(() -> project.getEffectHandle().getEffectList(40).size() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_delete));
        await(() -> project.getEffectHandle().getEffectList(40).size() == 1 && board().boardTypeManager.currentBoard != BoardType.EFFECT_MOSAIC);
        // the one left, tapped on the effect track, opens the board on it with its toolbar and slider
        tapMosaicOnTrack(editor, project.getEffectHandle().getEffectList(40).get(0).getUniqueId());
        // the mosaic is a VIP feature on trial: its "Trying" tag is a small readable tag at the preview's top right, over no control or word
        assertTrialTagClear(editor);
        // the title bar's buttons answer a touch near their top: the board's back closes the board, Save opens the export choice
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapNearTop(editor.findViewById(R.id.ib_second_back));
        await(() -> board().boardTypeManager.currentBoard != BoardType.EFFECT_MOSAIC && editor.findViewById(R.id.editor_publish).isShown());
        assertTrialTagClear(editor);
        // the closed board lets go of the player: a play by touch runs to the project's end and stays there, where the
        // playhead and the time bar read
        tap(play);
        ShadowLooper.idleMainLooper(project.getStoryboard().getDuration() + 1000, TimeUnit.MILLISECONDS);
        assertTrue(!player.isPlaying());
        assertEquals(project.getStoryboard().getDuration(), player.getCurrentFrame());
        EditorTimelineTest.assertPlayheadAt(player.getCurrentFrame());
        // the tab bar's five words drawn whole, and the Filter tab touched on its last letter opens the Filter board
        for (int id : new int[] {R.id.tv_theme_tab, R.id.tv_clip_tab, R.id.tv_audio_tab, R.id.tv_effect_tab, R.id.tv_filter_tab}) {
            android.widget.TextView tab = editor.findViewById(id);
            assertReadable(tab);
            assertTrue(tab.getText() + " cut", tab.getLayout().getLineCount() == 1 && tab.getLayout().getLineWidth(0) <= tab.getWidth());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapText(editor.findViewById(R.id.tv_filter_tab), "r");
        await(() -> board().boardTypeManager.currentBoard == BoardType.FILTER);
        assertTrialTagClear(editor);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapNearTop(editor.findViewById(R.id.editor_publish));
        await(() -> editor.getSupportFragmentManager().findFragmentByTag("XYBottomDialog") instanceof androidx.fragment.app.DialogFragment
                && ((androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("XYBottomDialog")).getDialog() != null);
    }

    /** The progress strip, drawn, ends its white line at time of duration (to two pixels). */
    private static void assertStripAt(View strip, int time, int duration) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        strip.draw(new android.graphics.Canvas(drawn));
        int x = 0;
        while (x < drawn.getWidth() && drawn.getPixel(x, drawn.getHeight() / 2) == android.graphics.Color.WHITE) {
            x++;
        }
        assertEquals("strip's line at " + time + " of " + duration, time * (long) strip.getWidth() / duration, x, 2);
    }

    /** The time bar above the timeline reads time. */
    private static void assertTimeBarAt(int time) {
        assertEquals(unnamed.TimeFormatUtils.formatTime(time) + "." + time % 1000 / 100,
                EditorTimelineTest.timeBar().currentTimeText + EditorTimelineTest.timeBar().currentTimeDecimal);
    }

    /** The trial tag drawn whole and small at the preview's top right, just below the title bar, its word readable; it lies over no shown control or word (title bar, tab bar, board, VIP bar). */
    private static void assertTrialTagClear(EditorActivity editor) {
        View tag = editor.findViewById(R.id.try2);
        assertDrawn(tag);
        android.graphics.Rect drawn = new android.graphics.Rect(), title = new android.graphics.Rect(), player = new android.graphics.Rect();
        tag.getGlobalVisibleRect(drawn);
        editor.findViewById(R.id.title_container).getGlobalVisibleRect(title);
        editor.findViewById(R.id.flPlayerContainer).getGlobalVisibleRect(player);
        assertTrue("tag " + drawn, drawn.width() == tag.getWidth() && drawn.height() == tag.getHeight() && drawn.width() < player.width() / 3 && drawn.height() < title.height());
        assertEquals(title.bottom, drawn.top);
        assertEquals(player.right, drawn.right); // at the right edge, where its one rounded corner (top-left) faces the screen
        assertClearOf(tag, drawn, tag.getRootView());
        android.widget.TextView word = tag.findViewById(R.id.tv_trial_try);
        assertTrue(word.getText().length() > 0 && word.getLayout().getLineCount() == 1 && word.getLayout().getLineWidth(0) <= word.getWidth());
        assertReadable(word);
    }

    /** No shown clickable view or word under view (the tag itself left out) lies under the tag's drawn rect. */
    private static void assertClearOf(View tag, android.graphics.Rect drawn, View view) {
        android.graphics.Rect at = new android.graphics.Rect();
        if (view == tag || !view.isShown()) {
            return;
        }
        if ((view.isClickable() || view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0) && view.getGlobalVisibleRect(at)) {
            assertTrue(view + " " + at + " under the tag " + drawn, !android.graphics.Rect.intersects(drawn, at));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertClearOf(tag, drawn, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** A touch a few pixels below a view's drawn top, as a finger on the top edge of a button. */
    private static void tapNearTop(View view) {
        assertDrawn(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + 6;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aMosaicKeepsItsStrengthWhenReopenedAndItsChoicesStayOnTheBoard() throws Exception {
        boolean guideSeen = unnamed.GuideController.GuideStep.TRIM_BAR.shown;
        // the trim bar's first-use guide taken as seen: it would lie over the board after Done
        unnamed.GuideController.GuideStep.TRIM_BAR.shown = true;
        try {
            EditorActivity editor = openOnPickedClips(1);
            tap(editor.findViewById(R.id.tv_effect_tab));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            tap(editor.findViewById(R.id.sitv_mosaic));
            View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_MOSAIC).createView();
            ProjectHandle project = editor.engineController.project;
            tap(boardView.findViewById(R.id.group_blur));
            // the board turns its slider on when the engine reports the mosaic added
            View slider = boardView.findViewById(R.id.pop_seek_bar);
            await(() -> project.getEffectHandle().getEffectList(40).size() == 1 && slider.isEnabled());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // with the mosaic added: the strength slider with its word, and Blur and Pixel (image, word, mark) drawn whole
            assertMosaicChoicesWithin(boardView);
            assertWithin(boardView.findViewById(R.id.iv_blur_selected), boardView.findViewById(R.id.group_blur));
            // the slider dragged to a quarter sets the blur's size (120 at full) in the engine
            android.widget.SeekBar bar = boardView.findViewById(R.id.psb_seek_bar);
            slide(bar, bar.getMax() / 4);
            int set = bar.getProgress();
            await(() -> mosaicSize(project) == (int) (120f * set / bar.getMax()));
            // Done: the toolbar and the trim bar drawn whole
            tap(boardView.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertWithin(boardView.findViewById(R.id.trim_bar_view), boardView);
            // reopened from the effect track: the slider shows the strength set and the engine keeps it
            boardView = tapMosaicOnTrack(editor, project.getEffectHandle().getEffectList(40).get(0).getUniqueId());
            assertEquals(set, boardView.<android.widget.SeekBar>findViewById(R.id.psb_seek_bar).getProgress());
            assertEquals((int) (120f * set / bar.getMax()), mosaicSize(project));
            assertWithin(boardView.findViewById(R.id.trim_bar_view), boardView);
            // a new strength set on the reopened board (half the slider)
            slide(bar, bar.getMax() / 2);
            int strength = bar.getProgress();
            await(() -> mosaicSize(project) == (int) (120f * strength / bar.getMax()));
            // Keyframes at 1200 puts one frame there, which the track holds; the mosaic touched again on its track
            // keeps that strength (slider and engine), and Keyframes at 1200 takes that frame off (as it does before
            // the touch) and adds no second one
            dragTimelineTo(project, 1200);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            tapEnabled(boardView.findViewById(R.id.sitv_keyframe));
            unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
            await(() -> keyFramesAt(project, 1200) == 1
                    && track.getApi().findKeyframe(track.getApi().findById(project.getEffectHandle().getEffectList(40).get(0).getUniqueId()), 1200) != null);
            // the timeline dragged by touch on to about 2500 (the player seeks there): Keyframes adds a frame there,
            // which the track holds, and the frame at 1200 stays
            dragTimelineByTouch(1300);
            int at = board().timeline.getCurProgress();
            assertTrue(at + " ms", Math.abs(at - 2500) < 100 && project.getResourceHandle().getCurrentFrame() == at);
            tapEnabled(boardView.findViewById(R.id.sitv_keyframe));
            await(() -> keyFramesAt(project, at) == 1
                    && track.getApi().findKeyframe(track.getApi().findById(project.getEffectHandle().getEffectList(40).get(0).getUniqueId()), at) != null);
            assertEquals(1, keyFramesAt(project, 1200));
            dragTimelineTo(project, 1200);
            boardView = tapMosaicOnTrack(editor, project.getEffectHandle().getEffectList(40).get(0).getUniqueId());
            assertEquals(strength, boardView.<android.widget.SeekBar>findViewById(R.id.psb_seek_bar).getProgress());
            assertEquals((int) (120f * strength / bar.getMax()), mosaicSize(project));
            tapEnabled(boardView.findViewById(R.id.sitv_keyframe));
            await(() -> keyFramesAt(project, 1200) != 1);
            assertEquals(0, keyFramesAt(project, 1200));
            // Replace shows Blur and Pixel again, whole; Pixel by touch makes the mosaic a pixel one
            tap(boardView.findViewById(R.id.sitv_edit));
            assertMosaicChoicesWithin(boardView);
            // Reset (shown for a mosaic off its first place) drawn whole: by touch it puts the mosaic in the middle and hides
            View reset = boardView.findViewById(R.id.sitv_reset);
            assertWithin(reset, boardView);
            tap(reset);
            await(() -> project.getEffectHandle().getEffectList(40).get(0).getScaleRotateViewState().mEffectPosInfo.centerPosX == 5000);
            assertEquals(View.GONE, reset.getVisibility());
            tap(boardView.findViewById(R.id.group_pixel));
            await(() -> project.getEffectHandle().getEffectList(40).get(0).getEffectPath().endsWith("0x0500000000300002.xyt"));
            assertWithin(boardView.findViewById(R.id.iv_pixel_selected), boardView.findViewById(R.id.group_pixel));
        } finally {
            unnamed.GuideController.GuideStep.TRIM_BAR.shown = guideSeen;
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aMosaicDraggedOnItsItemBoardMovesInTheEngineAndUndoTakesItBack() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_mosaic));
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_MOSAIC).createView();
        tap(boardView.findViewById(R.id.group_blur));
        await(() -> project.getEffectHandle().getEffectList(40).size() == 1 && boardView.findViewById(R.id.pop_seek_bar).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer =
                findView(editor.getWindow().getDecorView(), com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer.class);
        java.util.function.Supplier<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine =
                () -> project.getEffectHandle().getEffectList(40).get(0).getScaleRotateViewState().mEffectPosInfo;
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(layer.getGlobalVisibleRect(shown));
        // a drag on the picker's preview where the mosaic is drawn (in its middle, below the play button): the engine's
        // mosaic goes where the layer's frame goes
        drag(layer, shown.exactCenterX(), shown.exactCenterY() + shown.height() / 8f, shown.width() / 10f, false);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
        float placed = engine.get().centerPosX;
        // Done, then a drag on the item board's preview: the frame moves on, and the engine's mosaic with it
        tap(boardView.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drag(layer, shown.exactCenterX(), shown.exactCenterY() + shown.height() / 8f, shown.width() / 10f, false);
        assertTrue(layer.getTarget().centerPosX > placed);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
        // the board left by its back, undo from the title bar takes the move back: the mosaic stays, where the picker put it
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> project.getEffectHandle().getEffectList(40).size() == 1 && engine.get().centerPosX == placed);
    }

    /** How many key frames of the first mosaic stand at the time. */
    private static long keyFramesAt(ProjectHandle project, int time) {
        java.util.List<com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange> frames = project.getEffectHandle().getEffectList(40).get(0).keyFrameRanges;
        return frames == null ? 0 : frames.stream().filter(frame -> frame.curTime == time).count();
    }

    /** The mosaic's size (blur: both sides alike) as the engine holds it. */
    private static int mosaicSize(ProjectHandle project) {
        Object size = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(project.getStoryboard(), 40, 0)
                .getProperty(com.selvanex.mobile.engine.storyboard.StoryboardEditor.PROP_MOSAIC);
        return size == null ? -1 : ((com.selvanex.mobile.engine.model.effect.MosaicInfo) size).horValue;
    }

    /** The slider with its word, and Blur and Pixel with their images and words, each drawn whole within the board. */
    private static void assertMosaicChoicesWithin(View boardView) {
        for (int id : new int[] {R.id.tv_mosaic_power, R.id.psb_seek_bar, R.id.iv_mosaic_blur, R.id.tv_mosaic_blur, R.id.iv_mosaic_pixel, R.id.tv_mosaic_pixel}) {
            assertWithin(boardView.findViewById(id), boardView);
        }
        assertTrue(((android.widget.TextView) boardView.findViewById(R.id.tv_mosaic_power)).getText().length() > 0);
        assertWord(boardView.findViewById(R.id.tv_mosaic_blur));
        assertWord(boardView.findViewById(R.id.tv_mosaic_pixel));
    }

    /** The mosaic's item tapped where the effect track draws it: the mosaic board it opens (or keeps open) on it. */
    private static View tapMosaicOnTrack(EditorActivity editor, String uniqueId) throws Exception {
        View boardView = tapOnTrack(editor, uniqueId, BoardType.EFFECT_MOSAIC);
        assertDrawn(boardView.findViewById(R.id.sitv_copy));
        assertWithin(boardView.findViewById(R.id.psb_seek_bar), boardView);
        return boardView;
    }

    /** The effect touched where its track draws it; its board opens, whose view is given. */
    private static View tapOnTrack(EditorActivity editor, String uniqueId, BoardType type) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        await(() -> track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(uniqueId)) != null);
        tap(track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(uniqueId)));
        await(() -> board().boardTypeManager.currentBoard == type);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return board().boardTypeManager.tempViews.get(type).createView();
    }

    /** A view drawn whole within another drawn view. */
    private static void assertWithin(View view, View outer) {
        assertDrawn(view);
        assertDrawn(outer);
        android.graphics.Rect drawn = new android.graphics.Rect(), within = new android.graphics.Rect();
        view.getGlobalVisibleRect(drawn);
        outer.getGlobalVisibleRect(within);
        assertTrue(drawn + " out of " + within, within.contains(drawn) && drawn.width() == view.getWidth() && drawn.height() == view.getHeight());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theOriginalSoundVolumeIsSetFromItsDialog() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ori));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.audio_ori_volume));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.SeekBar bar = dialog.findViewById(R.id.volume_pop_seek_bar).findViewById(R.id.psb_seek_bar);
        android.widget.SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(40);
        drag.onStopTrackingTouch(bar);
        await(() -> project.getTimeline().getClipList().get(0).getAudioVolume() == 40);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theOriginalSoundOfAClipGetsAnotherVoice() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Music tab, Original sound and its bar's voice changer, each touched where it is drawn
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ori));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertDrawn(editor.findViewById(R.id.audio_ori_back_btn));
        assertWord(editor.findViewById(R.id.audio_ori_volume).findViewById(R.id.bottom_text_view));
        assertWord(editor.findViewById(R.id.audio_ori_change_voice).findViewById(R.id.bottom_text_view));
        tap(editor.findViewById(R.id.audio_ori_change_voice));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.AUDIO_ORIGINAL_CHANGE_VOICE, board().boardTypeManager.currentBoard);
        // the window draws with the board's scale timeline, whose thumbnails are still being made
        View window = editor.getWindow().getDecorView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        assertDrawn(editor.findViewById(R.id.scale_timeline));
        // the eight voices in their row (scrolled to each, as a swipe would), each with its word
        for (int id : new int[] {R.id.sound_original, R.id.sound_self, R.id.sound_woman, R.id.sound_man, R.id.sound_tom,
                R.id.sound_luoli, R.id.sound_alien, R.id.sound_elder}) {
            scrollTo(editor.findViewById(id));
            assertWord(editor.findViewById(id).findViewById(R.id.text_view));
        }
        scrollTo(editor.findViewById(R.id.sound_woman));
        tap(editor.findViewById(R.id.sound_woman));
        await(() -> project.getTimeline().getClipList().get(0).getSoundTone() == 8.0f);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theCustomVoiceKeepsTheToneItsButtonShows() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        for (int id : new int[] {R.id.tv_audio_tab, R.id.root_operate_ori, R.id.audio_ori_change_voice}) {
            tap(editor.findViewById(id));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        scrollTo(editor.findViewById(R.id.sound_woman));
        tap(editor.findViewById(R.id.sound_woman));
        await(() -> project.getTimeline().getClipList().get(0).getSoundTone() == 8.0f);
        // the custom voice, first touched, shows the clip's tone and keeps it
        scrollTo(editor.findViewById(R.id.sound_self));
        tap(editor.findViewById(R.id.sound_self));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("8", ((android.widget.TextView) editor.findViewById(R.id.sound_self).findViewById(R.id.text_view)).getText().toString());
        assertEquals(8.0f, project.getTimeline().getClipList().get(0).getSoundTone(), 0f);
    }

    /** A word drawn light on the dark board. */
    private static void assertWord(View view) {
        assertDrawn(view);
        android.widget.TextView word = (android.widget.TextView) view;
        assertTrue(view + " has no word", word.getText().length() > 0);
        assertTrue(word.getText() + " is dark", android.graphics.Color.luminance(word.getCurrentTextColor()) > 0.3f);
    }

    /** A finger put on a slider's track, slid to where the value lies and lifted there, in the slider's window. */
    private static void slide(android.widget.SeekBar bar, int value) {
        ShadowLooper.idleMainLooper();
        assertDrawn(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
        float y = at[1] + bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = bar.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 60, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The horizontal row that holds the view scrolled to it, as a swipe would. */
    private static void scrollTo(View view) {
        View row = view;
        while (!(row instanceof android.widget.HorizontalScrollView)) {
            row = (View) row.getParent();
        }
        int left = 0;
        for (View v = view; v != row; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        row.scrollTo(Math.max(0, left + view.getWidth() - row.getWidth()), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aStickerDraggedOnThePreviewMovesThere() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer =
                findView(editor.getWindow().getDecorView(), com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer.class);
        layout(layer);
        float x = project.getEffectHandle().getEffectList(8).get(0).getScaleRotateViewState().mEffectPosInfo.centerPosX;
        long t = android.os.SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 400, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 550, 400, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 600, 400, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 600, 400, 0));
        await(() -> project.getEffectHandle().getEffectList(8).get(0).getScaleRotateViewState().mEffectPosInfo.centerPosX > x);
    }

    /** The layer over the preview covers the picture; an effect's place is in a 10000 x 10000 space over it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickerIsDraggedFramedAndTouchedWhereThePictureShowsIt() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        float start = project.getEffectHandle().getEffectList(8).get(0).getScaleRotateViewState().mEffectPosInfo.centerPosX;
        playAndPauseAt(editor, 1500);
        // played and paused inside the sticker's time, a drag across a quarter of the layer (begun clear of the play button over the picture's middle) moves the sticker a
        // quarter of the picture, on the layer and in the engine (its save is made on the project's worker thread)
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        drag(layer, at[0] + layer.getWidth() / 4f, at[1] + layer.getHeight() / 2f, layer.getWidth() / 4f, false);
        await(() -> project.getEffectHandle().getEffectList(8).get(0).getScaleRotateViewState().mEffectPosInfo.centerPosX == layer.getTarget().centerPosX);
        com.selvanex.mobile.engine.model.effect.EffectPosInfo pos = project.getEffectHandle().getEffectList(8).get(0).getScaleRotateViewState().mEffectPosInfo;
        assertEquals(start + 2500, pos.centerPosX, 1f);
        // the frame drawn round the sticker where the picture shows it
        android.graphics.Rect place = pos.getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        layer.draw(new android.graphics.Canvas(drawn));
        for (int[] edge : new int[][] {{place.left, place.centerY()}, {place.right, place.centerY()}, {place.centerX(), place.top}, {place.centerX(), place.bottom}}) {
            assertEquals(place + " framed at " + edge[0] + "," + edge[1], android.graphics.Color.WHITE, drawn.getPixel(edge[0], edge[1]));
        }
        // a tap on the sticker goes to its board (click, edit), not to the empty preview's listener
        List<String> calls = new ArrayList<>();
        unnamed.FakeLayerApi.ActionListener boardListener = org.robolectric.util.ReflectionHelpers.getField(layer, "actionListener");
        layer.setActionListener((unnamed.FakeLayerApi.ActionListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {unnamed.FakeLayerApi.ActionListener.class}, (proxy, m, args) -> { calls.add(m.getName()); return m.invoke(boardListener, args); }));
        unnamed.FakeLayerApi.LocationListener location = org.robolectric.util.ReflectionHelpers.getField(layer, "locationListener");
        layer.setLocationListener(new unnamed.FakeLayerApi.LocationListener() {
            @Override
            public void onLocationChanged(float x, float y) {
                calls.add("onLocationChanged");
                location.onLocationChanged(x, y);
            }
        });
        drag(layer, at[0] + place.exactCenterX(), at[1] + place.exactCenterY(), 0, false);
        assertTrue(calls.toString(), calls.contains("onClick") && calls.contains("onEdit") && !calls.contains("onLocationChanged"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aKeyFramedStickerFollowsTheFingerOverTheWholeDrag() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // key frames at 1 s and 3 s by the sticker's Keyframes, touched where drawn
        java.util.function.Supplier<EffectDataModel> sticker = keyFramedSticker(editor, 1000, 3000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange first = sticker.get().keyFrameRanges.get(0).clone(), last = sticker.get().keyFrameRanges.get(1).clone();
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        // at 3 s, a drag of a fifth of the layer's width across and a tenth of its height down, begun where the sticker is
        // drawn (left of the play button over its lower middle): its first two moves (the first within the touch slop) come
        // before the engine's answer to the touch's start, and the engine answers each later move before the next
        float x = at[0] + place.left + place.width() / 8f, y = at[1] + place.exactCenterY(), dx = layer.getWidth() / 5f, dy = layer.getHeight() / 10f;
        View root = layer.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx / 20, y + dy / 20, 0));
        for (int step = 2; step <= 4; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
            engineAnswered(project);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        engineAnswered(project);
        // the 3 s key frame follows the finger over the whole drag, on the layer and in the engine; the 1 s one stays
        assertEquals(last.centerX + 2000, layer.getTarget().centerPosX, 1f);
        assertEquals(last.centerY + 1000, layer.getTarget().centerPosY, 1f);
        assertEquals("[1000, 3000]", keyFrameTimes(sticker.get()));
        assertEquals(last.centerX + 2000, sticker.get().keyFrameRanges.get(1).centerX, 1f);
        assertEquals(last.centerY + 1000, sticker.get().keyFrameRanges.get(1).centerY, 1f);
        assertEquals(first.centerX, sticker.get().keyFrameRanges.get(0).centerX);
        assertEquals(first.centerY, sticker.get().keyFrameRanges.get(0).centerY);
    }

    /**
     * A sticker with key frames at 1 s and 2.9 s, spread x1.5 by two fingers on the preview at 2.9 s where it is drawn:
     * the 2.9 s key frame alone takes the whole spread, on the layer and in the engine, and undo takes it back.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aKeyFramedStickerPinchedAtAKeyFrameScalesThatKeyFrameAlone() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        java.util.function.Supplier<EffectDataModel> sticker = keyFramedSticker(editor, 1000, 2900);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        java.util.function.IntFunction<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine = time -> com.selvanex.mobile.engine.storyboard.StoryboardEditor
                .getEffectPosInfo(project.getStoryboard(), 8, 0, time - sticker.get().getDestRange().getmPosition());
        float width = layer.getTarget().width, height = layer.getTarget().height;
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        // at 2.9 s two fingers on the sticker (left of the play button), a third of its height apart, spread to half as far
        // again in three steps, the engine answering each step before the next
        float x = at[0] + place.left + place.width() / 8f, y = at[1] + place.exactCenterY(), d = place.height() / 6f;
        View root = layer.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - d, 0));
        root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - d, x, y + d));
        for (int step = 1; step <= 3; step++) {
            root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, x, y - d - d * step / 6, x, y + d + d * step / 6));
            engineAnswered(project);
        }
        root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - 1.5f * d, x, y + 1.5f * d));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 1.5f * d, 0));
        engineAnswered(project);
        // the layer and the engine at 2.9 s: x1.5; at 1 s the sticker keeps its size
        for (com.selvanex.mobile.engine.model.effect.EffectPosInfo pinched : new com.selvanex.mobile.engine.model.effect.EffectPosInfo[] {layer.getTarget(), engine.apply(2900)}) {
            assertEquals(width * 1.5f, pinched.width, 2f);
            assertEquals(height * 1.5f, pinched.height, 2f);
        }
        assertEquals(width, engine.apply(1000).width, 1f);
        assertEquals(height, engine.apply(1000).height, 1f);
        // the board left by the title bar's back, undo there takes the pinch back
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> Math.abs(engine.apply(2900).width - width) <= 1 && Math.abs(engine.apply(2900).height - height) <= 1);
    }

    /**
     * A sticker with one key frame, at 2.9 s, spread x1.5 and turned 30 degrees by two fingers on the preview there:
     * back, then undo gives the size and the turn from before the pinch back, in the engine and in the sticker's place,
     * and so does the draft re-opened from My Studio.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void undoAfterAPinchAtAStickersOnlyKeyFrameGivesItsSizeBack() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        java.util.function.Supplier<EffectDataModel> sticker = keyFramedSticker(editor, 2900);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        java.util.function.Supplier<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine = () -> com.selvanex.mobile.engine.storyboard.StoryboardEditor
                .getEffectPosInfo(project.getStoryboard(), 8, 0, 2900 - sticker.get().getDestRange().getmPosition());
        float width = layer.getTarget().width, height = layer.getTarget().height, degree = layer.getTarget().degree;
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        // two fingers on the sticker (left of the play button), a third of its height apart, spread to half as far again
        // and turned 30 degrees in three steps, the engine answering each step before the next
        float x = at[0] + place.left + place.width() / 8f, y = at[1] + place.exactCenterY(), d = place.height() / 6f;
        View root = layer.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - d, 0));
        root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y - d, x, y + d));
        float dx = 0, dy = d;
        for (int step = 1; step <= 3; step++) {
            double turn = Math.toRadians(10 * step);
            dx = (float) (d * (1 + step / 6f) * Math.sin(turn));
            dy = (float) (d * (1 + step / 6f) * Math.cos(turn));
            root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, x + dx, y - dy, x - dx, y + dy));
            engineAnswered(project);
        }
        root.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + dx, y - dy, x - dx, y + dy));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y - dy, 0));
        engineAnswered(project);
        assertEquals(width * 1.5f, engine.get().width, 2f);
        assertEquals(height * 1.5f, engine.get().height, 2f);
        assertEquals(30, Math.abs(engine.get().degree - degree), 1f);
        // the board left by the title bar's back, undo there takes the pinch back, size and turn
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> Math.abs(engine.get().degree - degree) <= 1);
        engineAnswered(project);
        for (com.selvanex.mobile.engine.model.effect.EffectPosInfo back : new com.selvanex.mobile.engine.model.effect.EffectPosInfo[] {
                engine.get(), sticker.get().getScaleRotateViewState().mEffectPosInfo}) {
            assertEquals(width, back.width, 1f);
            assertEquals(height, back.height, 1f);
            assertEquals(degree, back.degree, 1f);
        }
        // the draft re-opened from My Studio: its engine and the sticker's own place show the key frame as undo left it
        ProjectHandle reopened = reopenFromMyStudio(editor).engineController.project;
        await(() -> reopened.getEffectHandle().getEffectList(8).size() == 1);
        EffectDataModel kept = reopened.getEffectHandle().getEffectList(8).get(0);
        for (com.selvanex.mobile.engine.model.effect.EffectPosInfo shown : new com.selvanex.mobile.engine.model.effect.EffectPosInfo[] {
                com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectPosInfo(reopened.getStoryboard(), 8, 0, 2900 - kept.getDestRange().getmPosition()),
                kept.getScaleRotateViewState().mEffectPosInfo}) {
            assertEquals(width, shown.width, 1f);
            assertEquals(height, shown.height, 1f);
            assertEquals(degree, shown.degree, 1f);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickerPickedFromTheStickerBoardIsDownloadedAndAdded() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, true);
        // "Add sticker" among the sticker's own buttons (after the board's finish) opens the pack list again, where a pick
        // adds a second sticker; Copy copies it
        View boardView = addAnother(BoardType.EFFECT_STICKER);
        // the GIF tab, touched where it is drawn: its search field asks for the words beside its search icon; a touch on
        // the field expands the board, and once expanded a touch puts the typing there
        await(() -> withText(boardView, "GIF") != null); // the tab row fills as the server's categories come in
        tap(withText(boardView, "GIF"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the pager slides to the tab's page as the window draws
        View window = boardView.getRootView();
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        EditText search = boardView.findViewById(R.id.btn_search_gif);
        assertDrawn(search);
        assertTrue(search + " has no hint", search.getHint() != null && search.getHint().length() > 0);
        assertTrue("the hint is dark", android.graphics.Color.luminance(search.getCurrentHintTextColor()) > 0.3f);
        android.widget.ImageView icon = boardView.findViewById(R.id.iv_search);
        assertDrawn(icon);
        assertNotNull(icon.getDrawable());
        unnamed.StickerBoardPanel panel = findView(boardView.getRootView(), unnamed.StickerBoardPanel.class);
        assertTrue(!panel.getExpandStatus());
        tap(search);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(panel.getExpandStatus());
        tap(search);
        assertTrue(search.hasFocus());
        tapFirstTemplate(boardView, R.id.item_layout, true);
        await(() -> project.getEffectHandle().getEffectList(8).size() == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.layout_choose_finish));
        tap(boardView.findViewById(R.id.sitv_copy));
        await(() -> project.getEffectHandle().getEffectList(8).size() == 3);
        // the board left by the title bar's back, then the second sticker touched where its track draws it: the sticker
        // board opens on it with its own tools drawn, and its Replace, touched where drawn, brings the pack list, where
        // the recent page's second template (not the one picked last) replaces that sticker's; the others keep theirs
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.EFFECT, board().boardTypeManager.currentBoard);
        java.util.List<EffectDataModel> before = project.getEffectHandle().getEffectList(8);
        View opened = tapOnTrack(editor, before.get(1).getUniqueId(), BoardType.EFFECT_STICKER);
        for (int id : new int[] {R.id.sitv_edit, R.id.sitv_copy, R.id.sitv_keyframe, R.id.sitv_delete}) {
            assertDrawn(opened.findViewById(id));
        }
        tap(opened.findViewById(R.id.sitv_edit));
        tapTemplate(opened, R.id.item_layout, true, 1);
        await(() -> !project.getEffectHandle().getEffectList(8).get(1).getEffectPath().equals(before.get(1).getEffectPath()));
        for (int i : new int[] {0, 1, 2}) {
            assertEquals(before.get(i).getUniqueId(), project.getEffectHandle().getEffectList(8).get(i).getUniqueId());
        }
        assertEquals(before.get(0).getEffectPath(), project.getEffectHandle().getEffectList(8).get(0).getEffectPath());
        assertEquals(before.get(2).getEffectPath(), project.getEffectHandle().getEffectList(8).get(2).getEffectPath());
    }

    /** The board's finish, then "Add" among the effect's own buttons: the board comes again, its pack list drawn. */
    private static View addAnother(BoardType boardType) throws Exception {
        View boardView = board().boardTypeManager.tempViews.get(boardType).createView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.layout_choose_finish));
        tap(boardView.findViewById(R.id.sitv_add));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View again = board().boardTypeManager.tempViews.get(boardType).createView();
        assertDrawn(findView(again, ViewPager.class));
        return again;
    }

    private static void addSticker(EditorActivity editor, boolean touch) throws Exception {
        EffectDataModel sticker = pickFirstTemplate(editor, R.id.sitv_sticker, BoardType.EFFECT_STICKER, R.id.item_layout, 8, touch);
        assertTrue(sticker.getEffectPath().contains("0x05"));
        assertEquals(1, editor.engineController.project.getEffectHandle().getEffectList(8).size());
    }

    /** A sticker added and its board's OK touched, then a key frame at each time by the playhead moved there and Keyframes. */
    private static java.util.function.Supplier<EffectDataModel> keyFramedSticker(EditorActivity editor, int... times) throws Exception {
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, true);
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.layout_choose_finish));
        java.util.function.Supplier<EffectDataModel> sticker = () -> project.getEffectHandle().getEffectList(8).get(0);
        List<Integer> made = new ArrayList<>();
        for (int time : times) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            dragTimelineTo(project, time);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            tapEnabled(boardView.findViewById(R.id.sitv_keyframe));
            made.add(time);
            String want = made.toString();
            await(() -> want.equals(keyFrameTimes(sticker.get())));
            engineAnswered(project);
        }
        return sticker;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void anFxPickedFromTheFxBoardIsDownloadedAndAdded() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // a subtitle from the Text button at 2000 takes the track's first line there: the first effect goes to the second
        // line, the later one (clear of the subtitle) to the first
        dragTimelineTo(project, 2000);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_subtitle));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1);
        EffectDataModel fx = pickFirstTemplate(editor, R.id.sitv_fx, BoardType.EFFECT_FX, 0, 6, true);
        assertTrue(fx.getEffectPath().contains("0x06"));
        int start = fx.getDestRange().getmPosition();
        // with the playhead moved on, "Add effect" brings the pack list again, and a pick there adds a second effect at the
        // playhead; the first stays
        dragTimelineTo(project, 6000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapFirstTemplate(addAnother(BoardType.EFFECT_FX), 0, true);
        await(() -> project.getEffectHandle().getEffectList(6).size() == 2);
        awaitSelected(BoardType.EFFECT_FX, project.getEffectHandle().getEffectList(6).stream().filter(m -> m.getDestRange().getmPosition() == 6000).findFirst().get());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(java.util.Set.of(start, 6000), project.getEffectHandle().getEffectList(6).stream()
                .map(m -> m.getDestRange().getmPosition()).collect(java.util.stream.Collectors.toSet()));
        // another template picked in the open list restyles the new effect: the first keeps its place and its own id
        tapTemplate(board().boardTypeManager.tempViews.get(BoardType.EFFECT_FX).createView(), 0, true, 1);
        await(() -> project.getEffectHandle().getEffectList(6).stream().map(EffectDataModel::getEffectPath).distinct().count() == 2);
        List<EffectDataModel> fxs = project.getEffectHandle().getEffectList(6);
        assertEquals(java.util.Set.of(start, 6000), fxs.stream().map(m -> m.getDestRange().getmPosition()).collect(java.util.stream.Collectors.toSet()));
        assertTrue(!fxs.get(0).getUniqueId().equals(fxs.get(1).getUniqueId()));

        // the effect track: the items lie as far apart as the effects' starts, each as wide as its length (and a 20dp
        // handle strip either side); after the board's finish, a touch on the second's item selects that effect
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        View[] items = new View[2];
        for (int i = 0; i < 2; i++) {
            items[i] = track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(fxs.get(i).getUniqueId()));
        }
        assertEquals((fxs.get(1).getDestRange().getmPosition() - start) / track.timeScale, items[1].getLeft() - items[0].getLeft(), 1);
        float strips = 40 * editor.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 2; i++) {
            assertEquals(fxs.get(i).getDestRange().getmTimeLength() / track.timeScale, items[i].getWidth() - strips, 1);
        }
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_FX).createView();
        tap(boardView.findViewById(R.id.layout_choose_finish));
        tap(items[1]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(fxs.get(1).getUniqueId(), ((unnamed.EffectClip) board().timeline.getSelectApi().getSelectedItem()).uniqueId);
        // Copy: a third effect; the original, touched on its track, is the board's again: Delete removes it, not the copy
        tap(boardView.findViewById(R.id.sitv_copy));
        await(() -> project.getEffectHandle().getEffectList(6).size() == 3);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String original = fxs.get(1).getUniqueId();
        tap(track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(original)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(boardView.findViewById(R.id.sitv_delete));
        await(() -> project.getEffectHandle().getEffectList(6).size() == 2);
        assertTrue(project.getEffectHandle().getEffectList(6).stream().noneMatch(m -> m.getUniqueId().equals(original)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theFxBoardsTilesShowTheirCoverAndMarksAndItsCategoriesStandApart() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        float dp = editor.getResources().getDisplayMetrics().density;
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_fx));
        View boardView = board().boardTypeManager.tempViews.get(BoardType.EFFECT_FX).createView();
        ViewPager pager = findView(boardView, ViewPager.class);
        // a touch on a pack's first tile's cover, where it is drawn, (downloads and) adds the effect; the tile shows its
        // check mark, the pack's last one (picked by no other test) its download mark; each its cover
        Class<?> packs = com.selvanex.teldedex.editorx.board.effect.fx.FxRlvAdapter.class;
        await(() -> fxTile(pager, packs, 2) != null);
        tap(fxTile(pager, packs, 0).findViewById(R.id.iv_thumb));
        await(() -> !editor.engineController.project.getEffectHandle().getEffectList(6).isEmpty());
        await(() -> fxTile(pager, packs, 0).findViewById(R.id.iv_selected).isShown());
        View applied = fxTile(pager, packs, 0), next = fxTile(pager, packs, 2);
        for (View tile : new View[] {applied, next}) {
            android.widget.ImageView cover = tile.findViewById(R.id.iv_thumb);
            assertDrawn(cover);
            assertTrue(cover + " is too small", cover.getWidth() >= 48 * dp && cover.getHeight() >= 48 * dp);
            assertNotNull(cover.getDrawable());
        }
        assertMark(applied.findViewById(R.id.iv_selected), dp);
        assertTrue(!applied.findViewById(R.id.iv_download).isShown());
        assertMark(next.findViewById(R.id.iv_download), dp);
        assertTrue(!next.findViewById(R.id.iv_selected).isShown());
        assertCategoriesApart(boardView, dp);
        // the recent page's tile: the effect's cover, checked
        View recent = fxTile(pager, com.selvanex.teldedex.editorx.board.effect.fx.FxLatestAdapter.class, 0);
        assertTrue(recent.findViewById(R.id.iv_thumb).getHeight() >= 48 * dp);
        assertMark(recent.findViewById(R.id.iv_selected), dp);
        // the board left by the title bar's back: play from the Effect row plays the whole project, on past the effect's
        // end (0+3000) to the project's end, which the time bar reads
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.EFFECT, board().boardTypeManager.currentBoard);
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        tap(ModuleRegistry.get(ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().playButton);
        for (int i = 0; i < 1000 && (i == 0 || player.isPlaying()); i++) {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
        }
        assertEquals(editor.engineController.project.getStoryboard().getDuration(), player.getCurrentFrame());
        assertTimeBarAt(player.getCurrentFrame());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theStickerBoardsCategoriesStandApart() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_sticker));
        assertCategoriesApart(board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView(),
                editor.getResources().getDisplayMetrics().density);
    }

    /** The drawn tile at position of a page of the fx board whose list has that adapter (the pager turned there if need be), or null. */
    private static View fxTile(ViewPager pager, Class<?> adapter, int position) {
        for (int item = -1; item < pager.getAdapter().getCount(); item++) {
            if (item >= 0) {
                pager.setCurrentItem(item, false);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = findView(pager.getChildAt(i), RecyclerView.class);
                RecyclerView.ViewHolder tile = list == null || !adapter.isInstance(list.getAdapter()) ? null : list.findViewHolderForAdapterPosition(position);
                if (tile != null && tile.itemView.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return tile.itemView;
                }
            }
        }
        return null;
    }

    /** A tile's mark: drawn, with its image, 12dp at least. */
    private static void assertMark(View mark, float dp) {
        assertDrawn(mark);
        assertNotNull(((android.widget.ImageView) mark).getDrawable());
        assertTrue(mark + " is too small", mark.getWidth() >= 12 * dp && mark.getHeight() >= 12 * dp);
    }

    /** The board's category words wholly shown are readable and lie 8dp apart at least. */
    private static void assertCategoriesApart(View boardView, float dp) throws Exception {
        RecyclerView row = boardView.findViewById(R.id.rlv_indicator);
        await(() -> row.getChildCount() > 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<float[]> words = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            android.widget.TextView word = row.getChildAt(i).findViewById(R.id.tv_tab);
            android.graphics.Rect shown = new android.graphics.Rect();
            if (word.getGlobalVisibleRect(shown) && shown.width() == word.getWidth()) {
                assertReadable(word);
                float left = shown.left + word.getTotalPaddingLeft() + word.getLayout().getLineLeft(0);
                words.add(new float[] {left, left + word.getLayout().getLineWidth(0)});
            }
        }
        assertTrue(words.size() >= 2);
        words.sort((a, b) -> Float.compare(a[0], b[0]));
        for (int i = 1; i < words.size(); i++) {
            assertTrue("category words run together", words.get(i)[0] - words.get(i - 1)[1] >= 8 * dp);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickerOnTheEffectTrackStandsUnderItsTimesAndADragMovesOrLengthensIt() throws Exception {
        // the template lists an earlier test cached (their files in its own files dir) are not this app's
        for (String cached : new String[] {"templateCaches", "editDetailTemplates", "packageTemplates"}) {
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(com.selvanex.teldedex.templatex.TemplateManager.class, cached)).clear();
        }
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        addSticker(editor, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        java.util.function.Supplier<VeRange> range = () -> project.getEffectHandle().getEffectList(8).get(0).getDestRange();
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        View item = track.getBeanView((unnamed.EffectPopBean) track.getApi().findById(project.getEffectHandle().getEffectList(8).get(0).getUniqueId()));
        View clip = findView(editor.getWindow().getDecorView(), unnamed.TimelineClipView.class);
        float strip = 20 * editor.getResources().getDisplayMetrics().density;
        // the item's body (past its 20dp handle strip) starts on screen where the clip track has the sticker's start, with
        // the playhead at the start and after a scroll
        for (int time : new int[] {0, 2000, 0}) {
            dragTimelineTo(project, time);
            ShadowLooper.idleMainLooper();
            assertEquals(screenX(clip) + range.get().getmPosition() / track.timeScale, screenX(item) + strip, 1);
        }
        // held in its middle (a long press), then dragged 150 px right: the sticker starts that much later, as long
        int start = range.get().getmPosition(), length = range.get().getmTimeLength();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(item.getGlobalVisibleRect(shown));
        drag(item, shown.exactCenterX(), shown.exactCenterY(), 150, true);
        // the engine takes the drag on its thread; its answer then reaches the track (each read once they have)
        engineAnswered(project);
        assertEquals(start + 150 * track.timeScale, range.get().getmPosition(), track.timeScale * 2);
        assertEquals(length, range.get().getmTimeLength());
        // its right end (the handle strip of the selected item) dragged 150 px right: it lasts that much longer
        int moved = range.get().getmPosition();
        assertTrue(item.getGlobalVisibleRect(shown));
        drag(item, shown.right - strip / 2, shown.exactCenterY(), 150, false);
        engineAnswered(project);
        assertEquals(length + 150 * track.timeScale, range.get().getmTimeLength(), track.timeScale * 2);
        assertEquals(moved, range.get().getmPosition());
        // and is drawn that long: its body between its two handle strips
        ShadowLooper.idleMainLooper();
        assertEquals(range.get().getmTimeLength() / track.timeScale + 2 * strip, item.getWidth(), 2);

        // the board left by the title bar's back, then undone there a step at a time: the end drag, then the move
        tap(editor.findViewById(R.id.ib_second_back));
        for (int[] old : new int[][] {{moved, length}, {start, length}}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
            tap(editor.findViewById(R.id.editor_undo_btn));
            await(() -> range.get().getmPosition() == old[0] && range.get().getmTimeLength() == old[1]);
        }

        // a second sticker just after it on its row, held and moved onto it, goes to another row: the two don't overlap on
        // one, on the track nor in the engine
        String first = project.getEffectHandle().getEffectList(8).get(0).getUniqueId();
        dragTimelineTo(project, range.get().getLimitValue() + 100);
        pickFirstTemplate(editor, R.id.sitv_sticker, BoardType.EFFECT_STICKER, R.id.item_layout, 8, true);
        await(() -> project.getEffectHandle().getEffectList(8).size() == 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopBean a = (unnamed.EffectPopBean) track.getApi().findById(first), b = track.getPopBeans().stream().filter(p -> p != a).findFirst().get();
        assertEquals(a.row, b.row);
        long bStart = b.startTime;
        assertTrue(track.getBeanView(b).getGlobalVisibleRect(shown));
        drag(track.getBeanView(b), shown.exactCenterX(), shown.exactCenterY(), (a.startTime - b.startTime) / track.timeScale, true);
        // the track's item moves at the lift; the engine takes the move on its own thread, and is read once that has run
        await(() -> b.startTime != bStart
                && (a.row != b.row || a.startTime >= b.startTime + b.duration || b.startTime >= a.startTime + a.duration));
        engineAnswered(project);
        List<EffectDataModel> both = project.getEffectHandle().getEffectList(8);
        assertTrue((int) both.get(0).effectLayerId != (int) both.get(1).effectLayerId
                || both.get(0).getDestRange().getLimitValue() <= both.get(1).getDestRange().getmPosition()
                || both.get(1).getDestRange().getLimitValue() <= both.get(0).getDestRange().getmPosition());
        // the item on the second row is drawn whole, above the board; with the first selected, a touch on it selects it
        unnamed.EffectPopBean low = a.row > b.row ? a : b, high = low == a ? b : a;
        ShadowLooper.idleMainLooper();
        assertTrue(track.getBeanView(low).getGlobalVisibleRect(shown));
        assertEquals(track.getBeanView(low).getHeight(), shown.height());
        int[] boardAt = new int[2];
        board().timelineContainer.getLocationInWindow(boardAt);
        assertTrue(shown.bottom <= boardAt[1]);
        tap(track.getBeanView(high));
        assertEquals(high.uniqueId, ((unnamed.EffectClip) board().timeline.getSelectApi().getSelectedItem()).uniqueId);
        tap(track.getBeanView(low));
        assertEquals(low.uniqueId, ((unnamed.EffectClip) board().timeline.getSelectApi().getSelectedItem()).uniqueId);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aStickerHeldAndMovedOnTheEffectBoardIsUndoneAndRedoneFromTheTitleBar() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // three stickers stacked at 3.1 s on the track's first three rows (a pick, then Copy twice)
        dragTimelineTo(project, 3100);
        addSticker(editor, true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View stickerBoard = board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView();
        tap(stickerBoard.findViewById(R.id.layout_choose_finish));
        for (int n = 2; n <= 3; n++) {
            tap(stickerBoard.findViewById(R.id.sitv_copy));
            int size = n;
            await(() -> project.getEffectHandle().getEffectList(8).size() == size);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        java.util.Set<String> stacked = project.getEffectHandle().getEffectList(8).stream().map(EffectDataModel::getUniqueId).collect(java.util.stream.Collectors.toSet());
        // a sticker at 1 ms from "Add sticker" there, its board left by the title bar's back: the Effect board again
        dragTimelineTo(project, 1);
        tap(stickerBoard.findViewById(R.id.sitv_add));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tapFirstTemplate(board().boardTypeManager.tempViews.get(BoardType.EFFECT_STICKER).createView(), R.id.item_layout, true);
        await(() -> project.getEffectHandle().getEffectList(8).size() == 4);
        String id = project.getEffectHandle().getEffectList(8).stream().map(EffectDataModel::getUniqueId).filter(u -> !stacked.contains(u)).findFirst().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(BoardType.EFFECT, board().boardTypeManager.currentBoard);
        java.util.function.Supplier<VeRange> range = () -> project.getEffectHandle().getEffectList(8).stream()
                .filter(m -> m.getUniqueId().equals(id)).findFirst().orElseThrow().getDestRange();
        assertEquals(1, range.get().getmPosition());
        assertEquals(3000, range.get().getmTimeLength());
        // its item on the track held and moved 3 s later
        unnamed.EffectPopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        unnamed.EffectPopBean bean = (unnamed.EffectPopBean) track.getApi().findById(id);
        View item = track.getBeanView(bean);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(item.getGlobalVisibleRect(shown));
        drag(item, shown.exactCenterX(), shown.exactCenterY(), 3000f / track.timeScale, true);
        await(() -> range.get().getmPosition() == 3001);
        // it goes to the fourth row, under the three, and is drawn whole in the track's view without a touch
        assertEquals(3, bean.row);
        ShadowLooper.idleMainLooper();
        android.graphics.Rect view = new android.graphics.Rect();
        assertTrue(track.getGlobalVisibleRect(view));
        assertTrue(item.getGlobalVisibleRect(shown));
        assertEquals(item.getHeight(), shown.height());
        assertTrue(view.contains(shown));
        // the title bar's undo puts it back, its redo moves it again, and undo twice puts it back and then removes it
        for (int at : new int[] {1, 3001, 1, -1}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
            tap(editor.findViewById(at == 3001 ? R.id.editor_redo_btn : R.id.editor_undo_btn));
            await(() -> at < 0 ? project.getEffectHandle().getEffectList(8).size() == 3 && stacked.containsAll(project.getEffectHandle().getEffectList(8).stream().map(EffectDataModel::getUniqueId).toList())
                    : project.getEffectHandle().getEffectList(8).size() == 4 && range.get().getmPosition() == at && range.get().getmTimeLength() == 3000);
        }
    }

    private static int screenX(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** A finger down at x, y on the window (held for a long press first when hold), moved dx right in two steps, lifted. */
    private static void drag(View view, float x, float y, float dx, boolean hold) {
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold ? 1000 : 50, TimeUnit.MILLISECONDS);
        for (int step = 1; step <= 2; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 2, y, 0));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * EFFECT board -> its button -> the board's first template (its clickId view, or the row) -> the downloaded effect of
     * that group; with touch, the button and the template are touched where the laid-out board draws them.
     */
    private static EffectDataModel pickFirstTemplate(EditorActivity editor, int button, BoardType boardType, int clickId, int group, boolean touch) throws Exception {
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        if (touch) {
            tap(editor.findViewById(button));
        } else {
            editor.findViewById(button).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(boardType, board().boardTypeManager.currentBoard);

        View boardView = board().boardTypeManager.tempViews.get(boardType).createView();
        ProjectHandle project = editor.engineController.project;
        int before = project.getEffectHandle().getEffectList(group).size();
        tapFirstTemplate(boardView, clickId, touch);
        await(() -> project.getEffectHandle().getEffectList(group).size() > before);
        EffectDataModel effect = project.getEffectHandle().getEffectList(group).get(0);
        assertTrue(new File(effect.getEffectPath()).isFile());
        awaitSelected(boardType, project.getEffectHandle().getEffectList(group).get(before));
        return effect;
    }

    /** The engine's answer to an add, posted from its thread, has reached the board: the effect is the board's. */
    private static void awaitSelected(BoardType boardType, EffectDataModel effect) throws Exception {
        unnamed.BaseEffectBoard boardView = (unnamed.BaseEffectBoard) board().boardTypeManager.tempViews.get(boardType).createView();
        await(() -> boardView.getCurrentPopbean() != null && effect.getUniqueId().equals(boardView.getCurrentPopbean().uniqueId));
    }

    /** Picks the first template of the board's template list (its clickId view, or the row). */
    private static void tapFirstTemplate(View boardView, int clickId, boolean touch) throws Exception {
        tapTemplate(boardView, clickId, touch, 0);
    }

    /** Picks the template at position of the board's first template list that has one. */
    private static void tapTemplate(View boardView, int clickId, boolean touch, int position) throws Exception {
        View[] target = new View[1];
        await(() -> {
            if (!touch) {
                layout(boardView);
            }
            ViewPager pager = findView(boardView, ViewPager.class);
            RecyclerView page = pager == null ? null : findTemplates(pager, clickId, position);
            if (page == null) {
                return false;
            }
            View row = page.findViewHolderForAdapterPosition(position).itemView;
            target[0] = clickId == 0 ? row : row.findViewById(clickId);
            if (!touch) {
                return true;
            }
            // the template list's page is brought to the middle of the pager, as a swipe would (the pager's pages are
            // tried in turn: the list comes from the server and the pager may lay its pages right to left)
            for (int item = 0; item < pager.getAdapter().getCount(); item++) {
                pager.setCurrentItem(item, false);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                if (target[0].isShown() && target[0].getGlobalVisibleRect(new android.graphics.Rect())) {
                    return true;
                }
            }
            return false;
        });
        if (touch) {
            tap(target[0]);
        } else {
            target[0].performClick();
        }
    }

    /** Waits for the page of the server's first text pack (text_g1, row position laid out) and returns it. */
    private static RecyclerView await(View presets, ViewPager pager, int position) throws Exception {
        RecyclerView[] page = new RecyclerView[1];
        await(() -> {
            layout(presets);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = findView(pager.getChildAt(i), RecyclerView.class);
                if (list != null && list.getAdapter() instanceof com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter
                        && list.findViewHolderForAdapterPosition(position) != null
                        && "text_g1".equals(((com.selvanex.teldedex.editorx.board.effect.subtitle.SubtitleRollAdapter) list.getAdapter())
                                .getData().get(0).templateInfo.groupCode)) {
                    page[0] = list;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The first page of the pager that lists templates (a laid-out row at position, with the view clickId when not 0). */
    private static RecyclerView findTemplates(ViewGroup pager, int clickId, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = findView(pager.getChildAt(i), RecyclerView.class);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position
                    && list.findViewHolderForAdapterPosition(position) != null
                    && (clickId == 0 || list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId) != null)) {
                return list;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSoundEffectPickedFromItsListIsSetCopiedAndDeletedFromItsBar() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Music tab's Sound effect: its list, its back drawn with its image
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ef));
        assertDrawn(editor.findViewById(R.id.music_back_icon));
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.music_back_icon)).getDrawable());
        // the server's first sound (its 1 s file, as the device's decoder would read it), touched where it is drawn
        RecyclerView list = editor.findViewById(R.id.xiaoying_music_local_list);
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        String url = ((com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).audioUrl;
        ShadowMediaMetadataRetriever.addMetadata(unnamed.TemplateAudioPaths.audioDirPath + unnamed.UrlUtils.getFileName(url),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> project.getClipHandle().getEffectList(4).size() == 1);
        // its bar shows; back, drawn with its image, closes it; the sound on the music track, touched, opens it again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.audio_effect_back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!editor.findViewById(R.id.audio_effect_back_btn).isShown());
        tapMusicOnTimeline(editor);
        assertDrawn(editor.findViewById(R.id.audio_effect_back_btn));
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.audio_effect_back_btn)).getDrawable());
        for (int id : new int[] {R.id.audio_effect_add, R.id.audio_effect_volume, R.id.audio_effect_replace, R.id.audio_effect_copy,
                R.id.audio_effect_del, R.id.audio_effect_weaken}) {
            scrollTo(editor.findViewById(id));
            assertWord(editor.findViewById(id).findViewById(R.id.bottom_text_view));
        }
        // Volume: its dialog's bar dragged by touch to 40
        scrollTo(editor.findViewById(R.id.audio_effect_volume));
        tap(editor.findViewById(R.id.audio_effect_volume));
        slide(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar), 40);
        await(() -> project.getClipHandle().getEffectList(4).get(0).audioVolume == 40);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // the Volume button draws the new number above its word
        android.widget.TextView number = editor.findViewById(R.id.audio_effect_volume).findViewById(R.id.top_text_view);
        assertEquals("40", number.getText().toString());
        assertWord(number);
        // Copy: a second sound in the engine and on the track; Delete: one gone
        scrollTo(editor.findViewById(R.id.audio_effect_copy));
        tap(editor.findViewById(R.id.audio_effect_copy));
        await(() -> project.getClipHandle().getEffectList(4).size() == 2);
        unnamed.PopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.PopTimelineView.class);
        String copyId = project.getClipHandle().getEffectList(4).get(1).getUniqueId();
        // the track takes the copy when the engine's answer reaches the main thread
        await(() -> track.getBeanView(track.getApi().findBean(copyId)) != null);
        assertDrawn(track.getBeanView(track.getApi().findBean(copyId)));
        scrollTo(editor.findViewById(R.id.audio_effect_del));
        tap(editor.findViewById(R.id.audio_effect_del));
        await(() -> project.getClipHandle().getEffectList(4).size() == 1 && track.getApi().getBeans().size() == 1);
        // Add opens the list again; on its Downloaded page the rubbish, drawn with its image, turns on deleting
        tapMusicOnTimeline(editor);
        tap(editor.findViewById(R.id.audio_effect_add));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(withText(editor.getWindow().getDecorView(), editor.getString(R.string.xiaoying_str_template_state_downloaded2)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View rubbish = editor.findViewById(R.id.music_rubbish_icon);
        assertNotNull(((android.widget.ImageView) rubbish).getDrawable());
        tap(rubbish);
        assertTrue(rubbish.isSelected());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void ownMusicOnTheDeviceBecomesBackgroundMusic() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/song.mp3");
        song.getParentFile().mkdirs();
        java.nio.file.Files.write(song.toPath(), new byte[64]);
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // the device's player would play the 3 s song
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(song.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaStoreFixture.song = song.getPath();
        Robolectric.setupContentProvider(MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the Music tab and its Music item, touched where they are drawn
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_bgm));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the search: its field asks for the words, its Cancel closes it
        tap(editor.findViewById(R.id.music_search_icon));
        ShadowLooper.idleMainLooper();
        assertDrawn(editor.findViewById(R.id.etKeywords));
        assertTrue(((EditText) editor.findViewById(R.id.etKeywords)).getHint().length() > 0);
        assertWord(editor.findViewById(R.id.btnCancel));
        tap(editor.findViewById(R.id.btnCancel));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(editor.findViewById(R.id.etKeywords));
        // own music: the device's song in its list, touched where it is drawn, then its Use
        View[] row = new View[1];
        await(() -> (row[0] = findSongRow(editor.getWindow().getDecorView(), song.getPath())) != null);
        tap(row[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(row[0].findViewById(R.id.music_item_use_btn));
        await(() -> !project.getEffectHandle().getEffectList(1).isEmpty());
        assertEquals(song.getPath(), project.getEffectHandle().getEffectList(1).get(0).getEffectPath());
    }

    /** The drawn row of a music list that lists the file. */
    private static View findSongRow(View v, String path) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof com.selvanex.teldedex.explorer.music.adapter.MusicAdapter) {
            com.selvanex.teldedex.explorer.music.adapter.MusicAdapter list = (com.selvanex.teldedex.explorer.music.adapter.MusicAdapter) ((RecyclerView) v).getAdapter();
            for (int i = 0; i < list.getData().size(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(i + list.getHeaderLayoutCount());
                if (path.equals(list.getData().get(i).musicFilePath) && holder != null && holder.itemView.getHeight() > 0
                        && holder.itemView.getGlobalVisibleRect(new android.graphics.Rect())) {
                    return holder.itemView;
                }
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findSongRow(((ViewGroup) v).getChildAt(i), path);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void musicFromTheLibraryBecomesBackgroundMusic() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        // the picker's back and search, each with an image of its own, touched where drawn: search opens the library
        // search (closed by its Cancel), back closes the picker
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_bgm));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        android.widget.ImageView back = editor.findViewById(R.id.music_back_icon);
        android.widget.ImageView searchIcon = editor.findViewById(R.id.music_search_icon);
        assertTrue("back and search look alike", imageColour(back) != imageColour(searchIcon));
        tap(searchIcon);
        assertDrawn(editor.findViewById(R.id.etKeywords));
        tap(editor.findViewById(R.id.btnCancel));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!back.isShown());
        assertEquals(BoardType.AUDIO, board().boardTypeManager.currentBoard);
        String track = addLibraryMusic(editor);
        EffectDataModel music = project.getEffectHandle().getEffectList(1).get(0);
        assertEquals(track, music.getEffectPath());
        assertTrue(new File(track).isFile());
        // the whole track, from the playhead (at the start)
        assertTrue(music.getDestRange().getmPosition() < 100);
        assertEquals(2000, music.getDestRange().getmTimeLength());
        assertEquals(BoardType.AUDIO, board().boardTypeManager.currentBoard);
    }

    /** The colour in the middle of an icon's image (which it has), light on the dark picker. */
    private static int imageColour(android.widget.ImageView icon) {
        assertDrawn(icon);
        assertNotNull(icon + " has no image", icon.getDrawable());
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(drawn));
        int colour = drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(icon + " is dark", android.graphics.Color.alpha(colour) == 255 && android.graphics.Color.luminance(colour) > 0.3f);
        return colour;
    }

    /** AUDIO board -> music picker -> library search "night" -> download -> use: the track's file. */
    static String addLibraryMusic(EditorActivity editor) throws Exception {
        ProjectHandle project = editor.engineController.project;
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        editor.findViewById(R.id.root_operate_bgm).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String track = useNightSong(editor);
        await(() -> !project.getEffectHandle().getEffectList(1).isEmpty());
        return track;
    }

    /** In the open music picker: the server's song found by "night", downloaded and used; its file. */
    static String useNightSong(EditorActivity editor) throws Exception {
        editor.findViewById(R.id.music_search_icon).performClick();
        ShadowLooper.idleMainLooper();
        View search = editor.findViewById(R.id.layoutFragment);
        EditText keywords = search.findViewById(R.id.etKeywords);
        keywords.setText("night");
        keywords.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.music_recycle_view);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> results = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> results.getData().size() == 1);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(results.getHeaderLayoutCount()).itemView;
        row.findViewById(R.id.music_item_download_btn).performClick();
        await(() -> SERVER.records("updateAudioInfoDownCount").stream().anyMatch(e -> "2".equals(e.getAsJsonObject().get("audioId").getAsString())));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the device's decoder would read the 2 s track's length from the downloaded file
        String track = ((com.selvanex.teldedex.explorer.music.adapter.MusicAdapter) results).getData().get(0).musicFilePath;
        ShadowMediaMetadataRetriever.addMetadata(track, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        row.findViewById(R.id.music_item_use_btn).performClick();
        return track;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aVoiceOverRecordedFromTheAudioBoardBecomesARecordEffect() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the music track's Add music, drawn from the clip track's time 0 and touched where it is drawn: the music
        // picker, closed by its back
        View clip = findView(editor.getWindow().getDecorView(), unnamed.TimelineClipView.class);
        View addMusic = findView(editor.getWindow().getDecorView(), unnamed.AddMusicView.class);
        assertDrawn(addMusic);
        assertEquals(screenX(clip), screenX(addMusic), 1);
        tap(addMusic);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDrawn(editor.findViewById(R.id.music_back_icon));
        tap(editor.findViewById(R.id.music_back_icon));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Record, touched where it is drawn in the board's row
        tap(editor.findViewById(R.id.root_operate_record));
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.AUDIO_RECORD, board().boardTypeManager.currentBoard);

        View record = editor.findViewById(R.id.record_button_view);
        record.performClick();
        ResourceHandle player = editor.engineController.project.getResourceHandle();
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> player.getCurrentPosition() > 500);
        // the timer, shown in the label's place while recording, in light figures on the dark board
        assertReadable(editor.findViewById(R.id.record_time_text));
        // the device's decoder would read the take's length from the written file
        View recordView = record;
        while (!(recordView instanceof RecordView)) {
            recordView = (View) recordView.getParent();
        }
        java.lang.reflect.Field path = RecordView.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        String take = (String) path.get(recordView);
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        record.performClick();
        await(() -> new File(take).length() > 44);
        await(() -> editor.engineController.project.getClipHandle().getEffectList(11).size() == 1);
        List<EffectDataModel> records = editor.engineController.project.getClipHandle().getEffectList(11);
        assertEquals(take, records.get(0).getEffectPath());
        // the take lies on the timeline from where recording began to where playback stopped
        VeRange range = records.get(0).getDestRange();
        assertTrue(range.getmPosition() < 100);
        assertTrue(range.getmTimeLength() > 500);
        assertEquals(player.getCurrentPosition(), range.getmPosition() + range.getmTimeLength());
        assertEquals(BoardType.AUDIO_RECORD, board().boardTypeManager.currentBoard);
        // the take stands once on the music track
        unnamed.PopTimelineView track = findView(editor.getWindow().getDecorView(), unnamed.PopTimelineView.class);
        await(() -> track.getPopBeans().stream().anyMatch(b -> records.get(0).getUniqueId().equals(b.uniqueId)));
        assertEquals(1, track.getPopBeans().stream().filter(b -> records.get(0).getUniqueId().equals(b.uniqueId)).count());
        // its single row is lower than the track: the track stays at its top, the take's bar in its first row
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, track.getScrollY());
        assertDrawn(track.getBeanView(track.getApi().findBean(records.get(0).getUniqueId())));

        // a second take later on (in another second, as the take's file is named by the second): its own file and record
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        player.getPlayerApi().seekTo(4000, com.selvanex.mobile.engine.project.handle.ResourceHandle.Player.SeekSource.TIME_LINE);
        ShadowLooper.idleMainLooper();
        record.performClick();
        assertTrue(player.isPlaying());
        String take2 = (String) path.get(recordView);
        assertTrue(take2, !take2.equals(take));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> player.getCurrentPosition() > 4500);
        ShadowMediaMetadataRetriever.addMetadata(take2, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        record.performClick();
        await(() -> new File(take2).length() > 44);
        await(() -> editor.engineController.project.getClipHandle().getEffectList(11).size() == 2);
        EffectDataModel second = editor.engineController.project.getClipHandle().getEffectList(11).get(1);
        assertEquals(take2, second.getEffectPath());
        assertEquals(4000, second.getDestRange().getmPosition());

        // the complete button, touched where it is drawn: the record board closes
        assertNotNull(((android.widget.ImageView) editor.findViewById(R.id.record_complete_img)).getDrawable());
        tap(editor.findViewById(R.id.record_complete_btn));
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.AUDIO, board().boardTypeManager.currentBoard);

        // a take's item on the timeline, touched where it is drawn: the recording's own bar, whose volume opens its
        // dialog (its speed beside it)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the first take stands under its time on the clip track (its body past its side inset), with the playhead at
        // the start and at the take's end (where the mute-all switch stands left of the clip track's time 0)
        unnamed.AudioClipView item = track.getBeanView(track.getApi().findBean(records.get(0).getUniqueId()));
        for (int time : new int[] {0, range.getLimitValue()}) {
            dragTimelineTo(editor.engineController.project, time);
            ShadowLooper.idleMainLooper();
            assertDrawn(item);
            assertEquals(screenX(clip) + range.getmPosition() / track.timeScale, screenX(item) - item.getXOffset(), 1);
        }
        assertTrue(!unnamed.AudioRangeUtils.isAllClipsMuted(editor.engineController.project));
        tap(findView(editor.getWindow().getDecorView(), unnamed.AudioClipView.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertDrawn(editor.findViewById(R.id.audio_record_back_btn));
        assertTrue(!unnamed.AudioRangeUtils.isAllClipsMuted(editor.engineController.project));
        assertWord(editor.findViewById(R.id.audio_record_change_speed).findViewById(R.id.bottom_text_view));
        assertWord(editor.findViewById(R.id.audio_record_volume).findViewById(R.id.bottom_text_view));
        assertWord(editor.findViewById(R.id.audio_record_volume).findViewById(R.id.top_text_view)); // its number
        tap(editor.findViewById(R.id.audio_record_volume));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.volume_pop_seek_bar));
        // Delete, touched where the bar shows it once its row is scrolled there: the take leaves the engine, and only
        // the second take stays on the track
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        scrollTo(editor.findViewById(R.id.audio_record_del));
        tap(editor.findViewById(R.id.audio_record_del));
        await(() -> editor.engineController.project.getClipHandle().getEffectList(11).size() == 1);
        assertEquals(second.getUniqueId(), editor.engineController.project.getClipHandle().getEffectList(11).get(0).getUniqueId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, track.getPopBeans().size());
        assertEquals(second.getUniqueId(), track.getPopBeans().get(0).uniqueId);
        assertEquals(1, java.util.stream.IntStream.range(0, track.getChildCount()).filter(i -> track.getChildAt(i) instanceof unnamed.AudioClipView && track.getChildAt(i).isShown()).count());

        // the second take's Copy, touched where its bar shows it: a copy of that take in the engine
        tap(track.getBeanView(track.getPopBeans().get(0)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        scrollTo(editor.findViewById(R.id.audio_record_copy));
        tap(editor.findViewById(R.id.audio_record_copy));
        await(() -> editor.engineController.project.getClipHandle().getEffectList(11).size() == 2);
        assertEquals(take2, editor.engineController.project.getClipHandle().getEffectList(11).get(1).getEffectPath());
    }

    /** The trim bar's first-use guide seen before: closed only by a touch on it (EditorBoardsTest), it would lie over the boards here after a Done;
     * the boards' own guides too (one due as a test ends would come in the next test's start-up). */
    @Before
    public void trimBarGuideSeen() {
        unnamed.GuidePrefs.markShown(unnamed.GuideController.GuideStep.TRIM_BAR);
        EditorBoardsTest.boardGuidesSeen();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 800);
    }

    static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findView(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static BoardController board() {
        return ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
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

    /** A small photo in the device's camera folder. */
    static File devicePhoto() throws java.io.IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/photo.jpg");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aDraftReopenedFromMyStudioShowsItsMusicSoundTakeAndTextOnTheirTracks() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        // a text, a sticker, a library music, the first sound effect and a take, each added by touch
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_subtitle));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1);
        addSticker(editor, true);
        addLibraryMusic(editor);
        closeGuide(editor);
        tap(editor.findViewById(R.id.audio_bgm_back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_ef));
        RecyclerView list = editor.findViewById(R.id.xiaoying_music_local_list);
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        String url = ((com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).audioUrl;
        ShadowMediaMetadataRetriever.addMetadata(unnamed.TemplateAudioPaths.audioDirPath + unnamed.UrlUtils.getFileName(url),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        await(() -> project.getClipHandle().getEffectList(4).size() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.audio_effect_back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // two audio layers fold the Music tab's row behind its plus, which unfolds it
        tap(editor.findViewById(R.id.root_operate_plus_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_record));
        ShadowLooper.idleMainLooper();
        View record = editor.findViewById(R.id.record_button_view);
        record.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> project.getResourceHandle().getCurrentPosition() > 500);
        View recordView = record;
        while (!(recordView instanceof RecordView)) {
            recordView = (View) recordView.getParent();
        }
        java.lang.reflect.Field path = RecordView.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        ShadowMediaMetadataRetriever.addMetadata((String) path.get(recordView), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        record.performClick();
        await(() -> project.getClipHandle().getEffectList(11).size() == 1);
        tap(editor.findViewById(R.id.record_complete_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<String> audio = new ArrayList<>();
        for (int group : new int[] {1, 4, 11}) {
            audio.add(project.getClipHandle().getEffectList(group).get(0).getUniqueId());
        }
        String text = project.getEffectHandle().getEffectList(3).get(0).getUniqueId();
        String sticker = project.getEffectHandle().getEffectList(8).get(0).getUniqueId();
        String prj = project.getProjectPath();

        EditorActivity draft = reopenFromMyStudio(editor);
        ProjectHandle reopened = draft.engineController.project;
        await(() -> reopened.getStoryboard().getClipCount() == 2 && reopened.getClipHandle().getEffectList(11).size() == 1);
        assertEquals(prj, reopened.getProjectPath());

        // the text and the sticker stand on the effect track; the Music tab shows its row (unfolded by its plus, as the draft has three
        // audio layers); the music, the sound and the take stand on the music track, and a touch on each opens its bar
        tap(draft.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopTimelineView effects = findView(draft.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        assertDrawn(effects.getBeanView((unnamed.EffectPopBean) effects.getApi().findById(text)));
        assertDrawn(effects.getBeanView((unnamed.EffectPopBean) effects.getApi().findById(sticker)));
        tap(draft.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(draft.findViewById(R.id.root_operate_plus_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int id : new int[] {R.id.root_operate_ori, R.id.root_operate_bgm, R.id.root_operate_record, R.id.root_operate_ef}) {
            assertDrawn(draft.findViewById(id));
        }
        unnamed.PopTimelineView track = findView(draft.getWindow().getDecorView(), unnamed.PopTimelineView.class);
        int[] bars = {R.id.audio_bgm_back_btn, R.id.audio_effect_back_btn, R.id.audio_record_back_btn};
        for (int i = 0; i < 3; i++) {
            tap(track.getBeanView(track.getApi().findBean(audio.get(i))));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertDrawn(draft.findViewById(bars[i]));
        }
    }

    /** The title bar's Drafts -> My Studio -> its Drafts tab -> the draft's tile, each touched where it is drawn: the draft re-opened. */
    private static EditorActivity reopenFromMyStudio(EditorActivity editor) throws Exception {
        String prj = editor.engineController.project.getProjectPath();
        tap(editor.findViewById(R.id.editor_draft));
        Intent next = nextStarted(editor);
        com.solletor.videomakermaster.MyStudioActivity studio = Robolectric.buildActivity(com.solletor.videomakermaster.MyStudioActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View window = studio.getWindow().getDecorView();
        tap(withText(window, studio.getString(R.string.xiaoying_str_preview_save_draft)));
        // the pager slides to the page as its frames are drawn
        await(() -> {
            window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            return studio.findViewById(R.id.vpLanguage).getScrollX() == window.getWidth();
        });
        RecyclerView drafts = studio.findViewById(R.id.studio_recyclerview);
        // the drafts are read from the database on another thread
        java.util.function.IntSupplier row = () -> ((unnamed.StudioProjectAdapter) drafts.getAdapter()).items.stream()
                .map(p -> p.prj_url).collect(java.util.stream.Collectors.toList()).indexOf(prj);
        await(() -> row.getAsInt() >= 0 && drafts.findViewHolderForAdapterPosition(row.getAsInt()) != null);
        tap(drafts.findViewHolderForAdapterPosition(row.getAsInt()).itemView);
        return EditorTimelineTest.start(studio);
    }

    /**
     * A sticker with key frames at 1 s and 2.9 s, the playhead moved on the time bar to 2.92 s (inside the 2.9 s marker,
     * which is selected, not on its time), dragged on the preview where it is drawn: that key frame is rebuilt at the
     * playhead where the finger left the sticker, and one undo takes it back.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aKeyFramedStickerDraggedNearAKeyFrameChangesThatKeyFrame() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        java.util.function.Supplier<EffectDataModel> sticker = keyFramedSticker(editor, 1000, 2900);
        dragTimelineTo(project, 2920);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = editor.findViewById(R.id.fake_engine_layer);
        com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange last = sticker.get().keyFrameRanges.get(1).clone();
        android.graphics.Rect place = layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        // a fifth of the layer's width across, begun where the sticker is drawn (left of the play button), the engine
        // answering each move before the next
        float x = at[0] + place.left + place.width() / 8f, y = at[1] + place.exactCenterY(), dx = layer.getWidth() / 5f;
        View root = layer.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        engineAnswered(project);
        for (int step = 1; step <= 4; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
            engineAnswered(project);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
        engineAnswered(project);
        // the 2.9 s key frame is rebuilt at the playhead where the finger left the sticker, on the layer and in the engine
        assertEquals("[1000, 2920]", keyFrameTimes(sticker.get()));
        assertEquals(last.centerX + 2000, sticker.get().keyFrameRanges.get(1).centerX, 1f);
        assertEquals(last.centerX + 2000, layer.getTarget().centerPosX, 1f);
        assertEquals(last.centerX + 2000, com.selvanex.mobile.engine.storyboard.StoryboardEditor
                .getEffectPosInfo(project.getStoryboard(), 8, 0, 2920).centerPosX, 1f);
        // the board left by the title bar's back, one undo gives the 2.9 s key frame back as it was
        tap(editor.findViewById(R.id.ib_second_back));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> "[1000, 2900]".equals(keyFrameTimes(sticker.get())));
        assertEquals(last.centerX, sticker.get().keyFrameRanges.get(1).centerX, 1f);
    }
}
