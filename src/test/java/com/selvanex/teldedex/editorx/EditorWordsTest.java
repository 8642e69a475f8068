package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.await;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.board;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.editorx.widget.GuideView;
import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The editor's words and controls a new user reads on its dark boards at phone size. */
@RunWith(RobolectricTestRunner.class)
public class EditorWordsTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheEditorsWordsAndControlsAreDrawnReadably() throws Exception {
        File photo = EditorEffectsTest.devicePhoto();
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/song.mp3");
        song.getParentFile().mkdirs();
        java.nio.file.Files.write(song.toPath(), new byte[64]);
        // the device's player would play the 3 s song
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(song.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        EditorEffectsTest.MediaStoreFixture.photo = photo.getPath();
        EditorEffectsTest.MediaStoreFixture.song = song.getPath();
        Robolectric.setupContentProvider(EditorEffectsTest.MediaStoreFixture.class, android.provider.MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO");
        EditorActivity editor = openOnPickedClips(1);
        View window = editor.getWindow().getDecorView();

        // the first-use guide's bubble says something
        GuideView[] guide = new GuideView[1];
        await(() -> (guide[0] = EditorEffectsTest.findView(editor.findViewById(R.id.content_layout), GuideView.class)) != null);
        ShadowLooper.idleMainLooper();
        assertDrawn(guide[0].textView);
        assertTrue(guide[0].textView.length() > 0 || guide[0].textView.getHint().length() > 0);

        // a recording's speed board: its words, and its keep-pitch box and slider wholly inside the board; the box ticks
        board().boardTypeManager.showBoardWithData(BoardType.AUDIO_MAGIC_SPEED, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View speed = board().boardTypeManager.getCurrentView().createView();
        assertWord(speed.findViewById(R.id.audio_magic_speed_keep_tone));
        assertWhole(speed.findViewById(R.id.audio_magic_speed_keep_tone));
        assertWhole(speed.findViewById(R.id.audio_magic_speed_seek_bar).findViewById(R.id.normal_seek_bar));
        assertWord(speed.findViewById(R.id.audio_magic_speed_title));
        // its slider's value label: no empty box before a touch; a finger on the slider shows the value over it
        TextView value = speed.findViewById(R.id.mark_top_text);
        assertTrue("an empty label box is drawn", !value.isShown() || value.length() > 0);
        Rect bar = new Rect();
        speed.findViewById(R.id.normal_seek_bar).getGlobalVisibleRect(bar);
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.left + bar.width() * 0.7f, bar.exactCenterY(), 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, bar.left + bar.width() * 0.75f, bar.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
        assertDrawn(value);
        assertTrue("the label shows no value", value.length() > 0);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, bar.left + bar.width() * 0.75f, bar.exactCenterY(), 0));
        assertBoxTicksAndShowsIt(speed.findViewById(R.id.audio_magic_speed_keep_tone));
        tap(speed.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);

        // the clip board's Delete tool shows its icon, as big as Split's
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        View delete = tools.findViewHolderForAdapterPosition(EditorTimelineTest.toolPosition(tools, 1008)).itemView.findViewById(R.id.top_img_view);
        View split = tools.findViewHolderForAdapterPosition(EditorTimelineTest.toolPosition(tools, 1004)).itemView.findViewById(R.id.top_img_view);
        assertDrawn(delete);
        assertEquals(split.getHeight(), delete.getHeight());

        // the clip speed board's keep-pitch box, light on the dark board
        tap(tools.findViewHolderForAdapterPosition(EditorTimelineTest.toolPosition(tools, 1005)).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View clipSpeed = board().boardTypeManager.getCurrentView().createView();
        assertWord(clipSpeed.findViewById(R.id.audio_magic_speed_keep_tone));
        // its box shows whether it is ticked; ticked, Done keeps the clip's pitch in the engine
        assertBoxTicksAndShowsIt(clipSpeed.findViewById(R.id.audio_magic_speed_keep_tone));
        tap(clipSpeed.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        await(() -> Boolean.TRUE.equals(editor.engineController.project.getStoryboard().getClip(0)
                .getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_KEEP_TONE)));

        // the ratio board, left by Done, leaves the preview in fine tune: no time is written over it before a fine tune gives one
        tap(tools.findViewHolderForAdapterPosition(EditorTimelineTest.toolPosition(tools, 1006)).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(board().boardTypeManager.getCurrentView().createView().findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        View layer = editor.findViewById(R.id.fake_engine_layer);
        android.graphics.Bitmap preview = android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        layer.draw(new android.graphics.Canvas(preview));
        assertTrue("a word is written over the preview", preview.sameAs(android.graphics.Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));

        // the theme board's "Recent" tab, light on the dark board
        tap(editor.findViewById(R.id.tv_theme_tab));
        await(() -> withText(window, "Recent") != null);
        assertWord(withText(window, "Recent"));

        // the original sound's bar: each tool shows its word, all at one size, and its icon (Volume: its level); the guide's bubble lies whole in the window
        tap(editor.findViewById(R.id.tv_audio_tab));
        await(() -> (guide[0] = EditorEffectsTest.findView(editor.findViewById(R.id.content_layout), GuideView.class)) != null && guide[0].isShown());
        ShadowLooper.idleMainLooper();
        assertWhole(guide[0].bgLayout);
        // the Music tab's first bar: each tool's word whole; the timeline's mute-all label whole
        for (int tool : new int[]{R.id.root_operate_ori, R.id.root_operate_bgm, R.id.root_operate_record, R.id.root_operate_ef}) {
            assertWholeWord(editor.findViewById(tool).findViewById(R.id.bottom_text_view));
        }
        assertWholeWord(withText(window, editor.getString(R.string.xiaoying_str_edit_native_turned_on_text)));
        tap(editor.findViewById(R.id.root_operate_ori));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView mute = editor.findViewById(R.id.audio_ori_mute).findViewById(R.id.bottom_text_view);
        for (int tool : new int[]{R.id.audio_ori_change_voice, R.id.audio_ori_mute, R.id.audio_ori_volume}) {
            TextView word = editor.findViewById(tool).findViewById(R.id.bottom_text_view);
            assertWord(word);
            assertEquals(word.getText() + "'s size", mute.getTextSize(), word.getTextSize(), 0f);
            android.widget.ImageView icon = editor.findViewById(tool).findViewById(R.id.top_img_view);
            TextView level = editor.findViewById(tool).findViewById(R.id.top_text_view);
            if (tool == R.id.audio_ori_volume) {
                assertWord(level);
            } else {
                assertDrawn(icon);
                assertTrue(word.getText() + " has no icon", icon.getDrawable() != null);
                assertTrue(word.getText() + " is drawn above its icon", word.getTop() >= icon.getBottom());
            }
        }
        tap(editor.findViewById(R.id.audio_ori_back_btn));

        // the overlay's photo picker: the photos' date header
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_collage));
        View[] header = new View[1];
        await(() -> (header[0] = drawnHeader(window)) != null);
        assertWord(header[0]);
        tap(EditorEffectsTest.findView(window, unnamed.CollageEffectView.class).findViewById(R.id.tv_cancel));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // own music: the device's song, touched, shows its "Use"
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.root_operate_bgm));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView[] title = new TextView[1];
        await(() -> (title[0] = withText(window, "My song")) != null);
        View row = (View) title[0].getParent().getParent().getParent();
        tap(row);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertWord(row.findViewById(R.id.music_item_use_btn));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void onTheTextBoardTheTimeBarReadsWhereThePlayerIs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
        EditorActivity editor = openOnPickedClips(2);
        com.selvanex.mobile.engine.project.ProjectHandle project = editor.engineController.project;
        com.selvanex.mobile.engine.project.resource.ResourceHandle player = project.getResourceHandle();
        // the playhead dragged to 2 s, the Text button touched where drawn: a text there on the text board
        EditorEffectsTest.dragTimelineByTouch(2000);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_subtitle));
        await(() -> project.getEffectHandle().getEffectList(3).size() == 1);
        int start = project.getEffectHandle().getEffectList(3).get(0).getDestRange().getmPosition();
        // played by the play button to the text's end, the player goes back to the text's start, and the time bar reads it
        tap(unnamed.ModuleRegistry.get(unnamed.ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().playButton);
        ShadowLooper.idleMainLooper(project.getEffectHandle().getEffectList(3).get(0).getDestRange().getmTimeLength() + 1000, TimeUnit.MILLISECONDS);
        assertTrue(!player.isPlaying());
        assertEquals(start, player.getCurrentFrame());
        EditorTimelineTest.assertPlayheadAt(start);
        // the playhead dragged past the text, then the check mark: the text's own buttons, the player at the text's start, which the time bar reads
        EditorEffectsTest.dragTimelineByTouch(5000);
        tap(editor.findViewById(R.id.ivFinish));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(start, player.getCurrentFrame());
        EditorTimelineTest.assertPlayheadAt(start);
    }

    /** A word drawn light on the dark board. */
    private static void assertWord(View view) {
        assertDrawn(view);
        TextView word = (TextView) view;
        assertTrue(view + " has no word", word.getText().length() > 0);
        assertTrue(word.getText() + " is dark", Color.luminance(word.getCurrentTextColor()) > 0.25f);
    }

    /** An unticked check box, touched where drawn, ticks; its box stands out from the board beside it, ticked and not, and looks otherwise once ticked. */
    private static void assertBoxTicksAndShowsIt(CheckBox box) {
        assertTrue(box + " is ticked", !box.isChecked());
        android.graphics.Bitmap unticked = drawnBox(box);
        tap(box);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tick's animation runs out
        assertTrue(box + " did not tick", box.isChecked());
        android.graphics.Bitmap ticked = drawnBox(box);
        assertTrue(box + " looks the same ticked and not", !ticked.sameAs(unticked));
    }

    /** What the window draws of a check box's box (left of its word), asserting that some of it contrasts 3:1 with the board at the box's far end. */
    private static android.graphics.Bitmap drawnBox(CheckBox box) {
        assertDrawn(box);
        View root = box.getRootView();
        // a board that slid out (TabStateManager.slideIn) is gone once a device draws the frame its slide ends in; Robolectric
        // ends the slide outside drawing, so its parent would draw it on, over the board shown: the frame's end is played here
        for (android.view.ViewParent up = box.getParent(); up instanceof ViewGroup; up = up.getParent()) {
            ((ViewGroup) up).clearDisappearingChildren();
        }
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        box.getLocationInWindow(at);
        int board = drawn.getPixel(at[0] + box.getWidth() - 2, at[1] + box.getHeight() / 2) | 0xFF000000;
        double most = 0;
        for (int x = at[0]; x < at[0] + box.getCompoundPaddingLeft(); x++) {
            for (int y = at[1]; y < at[1] + box.getHeight(); y++) {
                most = Math.max(most, androidx.core.graphics.ColorUtils.calculateContrast(drawn.getPixel(x, y) | 0xFF000000, board));
            }
        }
        assertTrue((box.isChecked() ? "the ticked" : "the unticked") + " box does not stand out from the board #" + Integer.toHexString(board) + ": contrast " + most, most >= 3);
        return android.graphics.Bitmap.createBitmap(drawn, at[0], at[1], box.getCompoundPaddingLeft(), box.getHeight());
    }

    /** The view is drawn whole inside its window. */
    private static void assertWhole(View view) {
        assertDrawn(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        assertEquals(view + " is cut off", view.getHeight(), shown.height());
        assertEquals(view + " is cut off", view.getWidth(), shown.width());
    }

    /** A word drawn whole: not cut short in its view, and each of its lines inside what the window shows of the view. */
    static void assertWholeWord(TextView word) {
        assertDrawn(word);
        android.text.Layout lines = word.getLayout();
        int last = lines.getLineCount() - 1;
        assertTrue(word.getText() + " is cut short", lines.getEllipsisCount(last) == 0 && lines.getLineEnd(last) == word.length());
        Rect shown = new Rect();
        word.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        int left = at[0] + word.getTotalPaddingLeft() - word.getScrollX();
        int top = at[1] + word.getTotalPaddingTop() - word.getScrollY();
        for (int i = 0; i <= last; i++) {
            Rect line = new Rect(left + (int) lines.getLineLeft(i), top + lines.getLineTop(i), left + (int) lines.getLineRight(i), top + lines.getLineBottom(i));
            assertTrue(word.getText() + " is cut: its line " + line + ", shown " + shown, shown.contains(line));
        }
    }

    /** The drawn date header of a gallery grid (view type 1). */
    private static View drawnHeader(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof com.bradalio.gallery.media.adapter.MediaAdapter) {
            RecyclerView grid = (RecyclerView) v;
            for (int i = 0; i < grid.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
                if (holder.getItemViewType() == 1 && holder.itemView.getHeight() > 0) {
                    return holder.itemView.findViewById(R.id.tv_title);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = drawnHeader(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A new text's check mark, its item board (the preview made small): the text dragged down to the picture's bottom, still
     * inside it; a drag up begun at its middle as drawn moves it, on the layer and in the engine.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void onItsItemBoardATextAtThePicturesBottomIsDraggedUpFromItsMiddle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        awaitAppStart();
        EditorActivity editor = openOnPickedClips(1);
        com.selvanex.mobile.engine.project.ProjectHandle project = editor.engineController.project;
        com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer = EditorEffectsTest.addTextAndFinish(editor);
        assertDrawn(editor.findViewById(R.id.sitv_keyframe));
        java.util.function.Supplier<com.selvanex.mobile.engine.model.effect.EffectPosInfo> engine =
                () -> project.getEffectHandle().getEffectList(3).get(0).getScaleRotateViewState().mEffectPosInfo;
        // down till its bottom lies 5 px above the picture's
        EditorEffectsTest.dragDrawnText(layer, 0, layer.getHeight() - 5 - drawnText(layer).bottom);
        Rect low = drawnText(layer);
        assertTrue("the text is at " + low + " of " + layer.getWidth() + "x" + layer.getHeight(), low.top >= 0 && low.bottom <= layer.getHeight() && low.bottom >= layer.getHeight() - 10);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
        float y = layer.getTarget().centerPosY;
        EditorEffectsTest.dragDrawnText(layer, 0, -low.height());
        assertTrue("the text was not dragged up", layer.getTarget().centerPosY < y);
        await(() -> engine.get().centerPosX == layer.getTarget().centerPosX && engine.get().centerPosY == layer.getTarget().centerPosY);
    }

    /** Where the layer draws its text, in the layer. */
    private static Rect drawnText(com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer layer) {
        return layer.getTarget().getRectByDisplaySize(new com.selvanex.mobile.engine.entity.VeMSize(layer.getWidth(), layer.getHeight()));
    }
}
