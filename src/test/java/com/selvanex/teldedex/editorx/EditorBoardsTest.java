package com.selvanex.teldedex.editorx;

import static com.selvanex.teldedex.editorx.EditorTimelineTest.await;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.board;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.clickTool;
import static com.selvanex.teldedex.editorx.EditorTimelineTest.openOnPickedClips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.gallery.model.MediaModel;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EditorGuideDialog;
import unnamed.GuideController;
import unnamed.MediaChooseEvent;
import unnamed.ReverseProgressDialog;
import unnamed.KitTimelineClipView;

/** The editor's boards: clip background (D15), theme (D18), custom watermark (D21), kit clips (D22) and clip reverse (D8), each checked on the engine's storyboard. */
@RunWith(RobolectricTestRunner.class)
public class EditorBoardsTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // a click time kept from an earlier test (whose clock ran further) would make the first click look too fast
        org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.ClickThrottle.class, "lastClickTime", 0L);
        boardGuidesSeen();
    }

    /** The boards' own first-use guides, which no test here is about, taken as seen: each comes 100 ms (real time) after a
     * board change, so one due as a test ends would be laid out and animated in the next test's start-up (no app there yet). */
    static void boardGuidesSeen() {
        for (GuideController.GuideStep step : new GuideController.GuideStep[]{GuideController.GuideStep.TIMELINE_SWIPE,
                GuideController.GuideStep.ADD_CLIPS, GuideController.GuideStep.PUBLISH, GuideController.GuideStep.SORT_CLIPS,
                GuideController.GuideStep.CHOOSE_THEME, GuideController.GuideStep.ZOOM_BACKGROUND, GuideController.GuideStep.ADD_TEXT,
                GuideController.GuideStep.ADD_MUSIC, GuideController.GuideStep.CHOOSE_TRANSITION}) {
            unnamed.GuidePrefs.markShown(step);
        }
    }

    @Test
    public void aPhotoFromTheGalleryBecomesTheClipBackground() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        clickTool(editor.findViewById(R.id.recyclerView), 1006);
        assertEquals(BoardType.CLIP_RATIO, board().boardTypeManager.currentBoard);
        withText(editor.getWindow().getDecorView(), editor.getString(R.string.xiaoying_str_edit_clip_page_background_title)).performClick();
        ShadowLooper.idleMainLooper();

        String photo = photo("bg.png");
        EventBus.getDefault().post(new MediaChooseEvent(Collections.singletonList(media(photo))));
        ProjectHandle project = editor.engineController.project;
        await(() -> project.getTimeline().getClipList().get(0).getClipBgData() != null
                && photo.equals(project.getTimeline().getClipList().get(0).getClipBgData().externalSourcePath));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aCustomWatermarkFromTheGalleryIsPlacedAndKept() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        clickTool(editor.findViewById(R.id.recyclerView), 2008);
        assertEquals(BoardType.CLIP_WATERMARK_MODE, board().boardTypeManager.currentBoard);
        // the board's title, readable on the dark board
        ShadowLooper.idleMainLooper();
        assertReadable(editor.findViewById(R.id.tv_watermark_title));

        // "add image" (after "none") opens the gallery, which hands the photo back as an event
        RecyclerView items = editor.findViewById(R.id.rv_watermark);
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 200);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(nextStarted(editor));
        String photo = photo("logo.png");
        EventBus.getDefault().post(new MediaChooseEvent(Collections.singletonList(media(photo))));
        ProjectHandle project = editor.engineController.project;
        await(() -> {
            List<EffectDataModel> marks = project.getClipHandle().getEffects(50);
            return marks != null && !marks.isEmpty() && photo.equals(marks.get(0).getEffectPath());
        });

        // done (no premium trial offered by the remote config): the board closes, the watermark stays
        editor.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BoardType.CLIP, board().boardTypeManager.currentBoard);
        assertEquals(photo, project.getClipHandle().getEffects(50).get(0).getEffectPath());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aThemeFromTheServerIsDownloadedAndAppliedToTheWholeProject() throws Exception {
        // the server's group list held back (the editor builds the theme board as it opens): while the list loads,
        // the board draws its loading image
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        com.selvanex.stubserver.TemplateStoreEndpoints store = new com.selvanex.stubserver.TemplateStoreEndpoints(
                new File("src/stubs/resources/template-store"), SERVER.baseUrl());
        SERVER.addEndpoint("getCate", call -> answer.await(20, TimeUnit.SECONDS)
                ? new com.selvanex.stubserver.StubServer.Raw(com.google.gson.JsonParser.parseString(store.handle("/getCate", call.query, call.body))) : null);
        EditorActivity editor;
        try {
            editor = openOnPickedClips(2);
            tap(editor.findViewById(R.id.tv_theme_tab));
            assertEquals(BoardType.THEME, board().boardTypeManager.currentBoard);
            android.widget.ImageView loading = board().boardTypeManager.getCurrentView().createView().findViewById(R.id.wrl_icon);
            assertDrawn(loading);
            assertNotNull(loading.getDrawable());
        } finally {
            answer.countDown();
        }
        // the chosen tab in white, the others grey, on the dark tab bar
        assertEquals(0xFFFFFFFF, ((TextView) editor.findViewById(R.id.tv_theme_tab)).getCurrentTextColor());
        assertEquals(0xFF8E8E93, ((TextView) editor.findViewById(R.id.tv_clip_tab)).getCurrentTextColor());
        View boardView = board().boardTypeManager.getCurrentView().createView();
        RecyclerView themes = boardView.findViewById(R.id.magic_recyclerView);
        assertNotNull(((android.widget.ImageView) boardView.findViewById(R.id.btn_store)).getDrawable());
        // 0 is "no theme", then the server's themes, drawn below the store strip and the theme tabs
        View tile = awaitItem(themes, 1);
        assertDrawn(boardView.findViewById(R.id.magic_indicator));
        // with no music, the board's title above the list
        EditorWordsTest.assertWholeWord(boardView.findViewById(R.id.top_title_view));
        assertReadable(boardView.findViewById(R.id.top_title_view));
        tap(tile);
        ProjectHandle project = editor.engineController.project;
        await(() -> XytManager.getXytInfo(0x0100000000000001L) != null);
        await(() -> project.getEffectHandle().getThemeHelper().getThemeTtid() == 0x0100000000000001L);
        // once the list marks it applied: the theme brought no cover clip, so the picked clips stay the user's, the timeline as long as they are
        await(() -> themes.findViewHolderForAdapterPosition(1) != null
                && themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.focus_mask_view).isShown());
        assertNull(project.getTimeline().getHeadClip());
        assertNull(project.getTimeline().getTailClip());
        assertEquals(project.getStoryboard().getDuration(), board().timeline.getTotalMaxTime());

        // the clip board's "edit theme" takes the user back to the themes
        tap(editor.findViewById(R.id.tv_clip_tab));
        assertEquals(BoardType.CLIP, board().boardTypeManager.currentBoard);
        TextView editTheme = editor.findViewById(R.id.tv_edit_theme);
        assertLabelled(editTheme.getRootView(), R.id.tv_edit_theme);
        tap(editTheme);
        assertEquals(BoardType.THEME, board().boardTypeManager.currentBoard);

        // with a music piece on the project, the theme board's "Edit music", drawn whole with its icon at the board's
        // top, opens the Music board on that music
        EditorEffectsTest.addLibraryMusic(editor);
        EditorEffectsTest.closeGuide(editor);
        // its bar, opened by the adding, closed by its back
        tap(editor.findViewById(R.id.audio_bgm_back_btn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.tv_theme_tab));
        View themeBoard = board().boardTypeManager.getCurrentView().createView();
        TextView editMusic = themeBoard.findViewById(R.id.top_replace_music_btn);
        assertEquals(editor.getString(R.string.xiaoying_str_edit_audio_edit_music), editMusic.getText().toString());
        EditorWordsTest.assertWholeWord(editMusic);
        assertReadable(editMusic);
        android.graphics.Rect shown = new android.graphics.Rect(), boardShown = new android.graphics.Rect();
        editMusic.getGlobalVisibleRect(shown);
        themeBoard.getGlobalVisibleRect(boardShown);
        assertTrue(shown + " outside " + boardShown, boardShown.contains(shown));
        android.graphics.drawable.Drawable icon = editMusic.getCompoundDrawables()[0];
        assertTrue(icon.getBounds().height() > 0 && icon.getBounds().height() <= shown.height());
        tap(editMusic);
        assertEquals(BoardType.AUDIO, board().boardTypeManager.currentBoard);
        // "choose_apply_music": the project's music selected, its bar drawn
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertDrawn(editor.findViewById(R.id.audio_bgm_volume));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAThemesTitlesAndMusicComeWithItAndATitleIsEditedByTouchAndUndone() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        RecyclerView themes = applyTheme(editor, 2, 0x0100000000000002L);
        // it brings no opening clip: the timeline's first clip starts at 0, and the time bar reads the project's length
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, board().timeline.getClipApi().getClips().get(0).startTime);
        assertEquals(project.getStoryboard().getDuration(), board().timeline.getTotalMaxTime());
        assertEquals(unnamed.TimeFormatUtils.formatTime(project.getStoryboard().getDuration()), EditorTimelineTest.timeBar().totalTimeText);
        // its package's file names two titles (the first with no words of its own: the editor's default title) and
        // its music, which the package holds: on the storyboard as the theme's
        assertEquals(java.util.Arrays.asList(editor.getString(R.string.xiaoying_str_ve_default_prj_title_text), "Summer days"), themeTitles(project));
        List<EffectDataModel> music = project.getClipHandle().getEffectList(1);
        assertEquals(1, music.size());
        assertTrue(music.get(0).isApplyByTheme && new File(music.get(0).getEffectPath()).isFile());
        assertEquals(project.getStoryboard().getDuration(), music.get(0).getDestRange().getmTimeLength());
        assertEquals(music.get(0).getEffectPath(), teldedex.engine.base.QStyle.getThemeDefaultMusicPaths(null, XytManager.getTemplatePath(0x0100000000000002L))[0]);
        // the board's top offers to replace the theme's music
        TextView replace = board().boardTypeManager.getCurrentView().createView().findViewById(R.id.top_replace_music_btn);
        assertEquals(editor.getString(R.string.xiaoying_str_editor_default_music_title_text_tip), replace.getText().toString());
        assertReadable(replace);

        // a second touch on the applied theme opens its title board, listing the titles
        tap(themes.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(BoardType.THEME_SUBTITLE, board().boardTypeManager.currentBoard);
        View titleBoard = board().boardTypeManager.getCurrentView().createView();
        RecyclerView titles = titleBoard.findViewById(R.id.theme_subtitle_list);
        TextView second = awaitItem(titles, 1).findViewById(R.id.tv_editor_theme_title);
        assertEquals("Summer days", second.getText().toString());
        assertReadable(second);
        // touched: its text in the field; a new text, then OK, reaches the engine and the list
        tap(second);
        android.widget.EditText field = titleBoard.findViewById(R.id.title_input);
        assertReadable(field);
        assertEquals("Summer days", field.getText().toString());
        field.setText("Winter nights");
        tap(titleBoard.findViewById(R.id.btn_title_ok));
        await(() -> "Winter nights".equals(themeTitles(project).get(1)));
        await(() -> "Winter nights".equals(((TextView) titles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_editor_theme_title)).getText().toString()));
        // Done closes the board; the title bar's undo puts the theme's text back
        tap(titleBoard.findViewById(R.id.btnDone));
        assertEquals(BoardType.THEME, board().boardTypeManager.currentBoard);
        await(() -> editor.findViewById(R.id.editor_undo_btn).isEnabled());
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> "Summer days".equals(themeTitles(project).get(1)));

        // the Music tab: the theme's music stands on the music track, named as the theme's music, as a user's music
        // does; a touch where it is drawn selects it and opens its bar
        EffectDataModel themeMusic = project.getClipHandle().getEffectList(1).get(0);
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.PopTimelineView musicTrack = EditorEffectsTest.findView(editor.getWindow().getDecorView(), unnamed.PopTimelineView.class);
        unnamed.AudioItem musicItem = musicTrack.getApi().findBean(themeMusic.getUniqueId());
        assertDrawnWithin(musicTrack.getBeanView(musicItem), musicTrack);
        assertTrue(musicItem.title, musicItem.title.startsWith(new File(themeMusic.getEffectPath()).getName()));
        View musicView = musicTrack.getBeanView(musicItem); // and draws that name (white) on the item
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(musicView.getWidth(), musicView.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        musicView.draw(new android.graphics.Canvas(drawn));
        int white = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                white += drawn.getPixel(x, y) == 0xFFFFFFFF ? 1 : 0;
            }
        }
        assertTrue("no name drawn on the music item", white > 20);
        tap(musicTrack.getBeanView(musicItem));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(themeMusic.getUniqueId(), ((unnamed.AudioItem) board().timeline.getSelectApi().getSelectedItem()).uniqueId);
        assertDrawn(editor.findViewById(R.id.audio_bgm_back_btn));
        // the Effect tab: the titles stand on the track where the timeline shows texts
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        unnamed.EffectPopTimelineView textTrack = EditorEffectsTest.findView(editor.getWindow().getDecorView(), unnamed.EffectPopTimelineView.class);
        for (EffectDataModel title : project.getClipHandle().getEffectList(3)) {
            assertDrawnWithin(textTrack.getBeanView((unnamed.EffectPopBean) textTrack.getApi().findById(title.getUniqueId())), textTrack);
        }
    }

    /** The item is drawn whole within what its window shows of the track. */
    private static void assertDrawnWithin(View item, View track) {
        assertDrawn(item);
        android.graphics.Rect shown = new android.graphics.Rect(), trackShown = new android.graphics.Rect();
        item.getGlobalVisibleRect(shown);
        track.getGlobalVisibleRect(trackShown);
        assertTrue(shown + " outside " + trackShown, trackShown.contains(shown) && shown.height() == item.getHeight());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAThemeWhoseFileNamesNothingBringsNothing() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        applyTheme(editor, 2, 0x0100000000000002L);
        assertEquals(2, themeTitles(project).size());
        // theme 1-1, whose file names nothing: the other theme's titles and music go, none come, and a second touch
        // on it opens no title board
        RecyclerView themes = applyTheme(editor, 1, 0x0100000000000001L);
        assertTrue(themeTitles(project).isEmpty());
        assertTrue(project.getClipHandle().getEffectList(1).isEmpty());
        assertEquals(editor.getString(R.string.xiaoying_str_ve_theme_title),
                ((TextView) board().boardTypeManager.getCurrentView().createView().findViewById(R.id.top_title_view)).getText().toString());
        tap(themes.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(BoardType.THEME, board().boardTypeManager.currentBoard);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAThemesMusicIsReplacedByASongPickedFromItsReplaceButton() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        applyTheme(editor, 2, 0x0100000000000002L);
        String theme = project.getClipHandle().getEffectList(1).get(0).getEffectPath();
        // the theme music's item as drawn on the music track: its body (its width less its side insets) for its length
        long themeLength = project.getEffectHandle().getDuration();
        View themeItem = assertMusicItem(editor, project, theme, themeLength);
        int inset = -((unnamed.AudioClipView) themeItem).getXOffset(), themeWidth = themeItem.getWidth(), themeBody = themeWidth - 2 * inset;
        // the board's replace button opens the Music board's library; a song used there takes the theme music's place
        tap(board().boardTypeManager.getCurrentView().createView().findViewById(R.id.top_replace_music_btn));
        assertEquals(BoardType.AUDIO, board().boardTypeManager.currentBoard);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String song = EditorEffectsTest.useNightSong(editor);
        // the engine's thread writes the replaced music's values one by one: the song's path and its no longer counting
        // as theme music are read once both are there
        await(() -> song.equals(project.getClipHandle().getEffectList(1).get(0).getEffectPath()) && !project.getClipHandle().getEffectList(1).get(0).isApplyByTheme);
        assertEquals(1, project.getClipHandle().getEffectList(1).size());
        // the music track's item reads the song (its file's name and length) once the board has the replace; the title
        // bar's undo, touched where drawn (past the music bar's back), gives it the theme's music again, redo the song;
        // each time the item is drawn as wide as its length: the 2 s song's body is the theme music's (the project's
        // length) in the ratio of the lengths, the theme music's width comes back with the undo, the song's with the redo
        View songItem = assertMusicItem(editor, project, song, 2000);
        assertEquals(themeBody * 2000.0 / themeLength, songItem.getWidth() - 2 * inset, 2);
        int songWidth = songItem.getWidth();
        tap(editor.findViewById(R.id.audio_bgm_back_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        assertEquals(themeWidth, assertMusicItem(editor, project, theme, themeLength).getWidth());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_redo_btn));
        assertEquals(songWidth, assertMusicItem(editor, project, song, 2000).getWidth());
    }

    /** Waits for the engine's one music and the timeline's item for it to have file; the item reads the file's name and the
     * length; its view on the music track, drawn and laid out. */
    private static View assertMusicItem(EditorActivity editor, ProjectHandle project, String file, long length) throws Exception {
        await(() -> file.equals(project.getClipHandle().getEffectList(1).get(0).getEffectPath()));
        String id = project.getClipHandle().getEffectList(1).get(0).getUniqueId();
        await(() -> board().timeline.getMusicApi().findById(id) != null && file.equals(board().timeline.getMusicApi().findById(id).filePath));
        unnamed.AudioItem item = board().timeline.getMusicApi().findById(id);
        assertEquals(new File(file).getName(), item.name);
        assertEquals(length, item.length);
        unnamed.PopTimelineView track = EditorEffectsTest.findView(editor.getWindow().getDecorView(), unnamed.PopTimelineView.class);
        View view = track.getBeanView(item);
        await(() -> !view.isLayoutRequested() && !track.isLayoutRequested());
        assertDrawn(view);
        return view;
    }

    /** Opens the theme board and applies the theme at position by touch; the board's theme list. */
    private static RecyclerView applyTheme(EditorActivity editor, int position, long ttid) throws Exception {
        tap(editor.findViewById(R.id.tv_theme_tab));
        RecyclerView themes = board().boardTypeManager.getCurrentView().createView().findViewById(R.id.magic_recyclerView);
        tap(awaitItem(themes, position));
        await(() -> editor.engineController.project.getEffectHandle().getThemeHelper().getThemeTtid() == ttid
                && themes.findViewHolderForAdapterPosition(position) != null
                && themes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.focus_mask_view).isShown());
        return themes;
    }

    /** The texts of the titles the theme put on the engine's storyboard. */
    private static List<String> themeTitles(ProjectHandle project) {
        List<String> texts = new ArrayList<>();
        for (EffectDataModel title : project.getClipHandle().getEffectList(3)) {
            if (title.isApplyByTheme) {
                texts.add(title.getScaleRotateViewState().getTextBubbleText());
            }
        }
        return texts;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAFilterIsPickedByTouchFromTheFilterBoard() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_filter_tab));
        assertEquals(BoardType.FILTER, board().boardTypeManager.currentBoard);
        View boardView = board().boardTypeManager.getCurrentView().createView();
        assertLabelled(boardView, R.id.tv_normal_filter, R.id.tv_specific_filter, R.id.tv_param_adjust, R.id.tv_current_clip,
                R.id.tv_all_clip, R.id.iv_filter_normal_template_store);
        // the filter groups' row: "recent" shows its list, which says that it is empty
        RecyclerView groups = boardView.findViewById(R.id.rv_filter_normal_title);
        tap(awaitItem(groups, 0));
        assertLabelled(boardView, R.id.tv_recent_empty);
        tap(awaitItem(groups, 2));
        // a filter tile of the server's first group, touched where it is drawn, is set on the clip
        RecyclerView filters = boardView.findViewById(R.id.rv_filter_normal_filter);
        View tile = awaitItem(filters, 1);
        String title = ((TextView) tile.findViewById(R.id.item_title)).getText().toString();
        assertTrue(title, title.startsWith("Filter 1"));
        tap(tile);
        ProjectHandle project = editor.engineController.project;
        await(() -> project.getTimeline().getClipList().get(0).getFilterInfo() != null
                && project.getTimeline().getClipList().get(0).getFilterInfo().filterPath != null);
        // the applied tile touched again opens the strength dialog; opening keeps the full 100, a drag on its bar sets
        // the engine's level (0..100) to ten times the value the bar shows (0..10)
        await(() -> com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard()).get(0).getFilterInfo() != null);
        java.util.function.IntSupplier level = () -> com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard())
                .get(0).getFilterInfo().filterLevel;
        await(() -> level.getAsInt() == 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the tiles' double-tap guard
        tap(awaitItem(filters, 1));
        com.selvanex.teldedex.editorx.widget.seekbar.PopSeekBar strength = ShadowDialog.getLatestDialog().findViewById(R.id.filter_normal_seek_bar);
        assertEquals(100, level.getAsInt());
        assertEquals(10, strength.getProgress());
        View bar = strength.findViewById(R.id.psb_seek_bar);
        assertDrawn(bar);
        android.graphics.Rect shown = new android.graphics.Rect();
        bar.getGlobalVisibleRect(shown);
        touch(bar.getRootView(), MotionEvent.ACTION_DOWN, shown.left + shown.width() * 0.8f, shown.exactCenterY());
        touch(bar.getRootView(), MotionEvent.ACTION_MOVE, shown.left + shown.width() * 0.6f, shown.exactCenterY());
        touch(bar.getRootView(), MotionEvent.ACTION_MOVE, shown.left + shown.width() * 0.4f, shown.exactCenterY());
        touch(bar.getRootView(), MotionEvent.ACTION_UP, shown.left + shown.width() * 0.4f, shown.exactCenterY());
        int value = strength.getProgress();
        assertTrue("bar at " + value, value > 0 && value < 10);
        await(() -> level.getAsInt() == value * 10);
        // Adjust: ten named sliders in a row; one touched high up is set on the clip, the row swiped to its last one, fade
        tap(boardView.findViewById(R.id.iv_bar_done));
        tap(boardView.findViewById(R.id.tv_param_adjust));
        View brightness = boardView.findViewById(R.id.filter_param_brightness);
        assertLabelled(brightness, R.id.fsb_top_name_text);
        tapAt(brightness.findViewById(R.id.fsb_reverse_ver_seek_bar), 0.5f, 0.25f);
        await(() -> project.getTimeline().getClipList().get(0).getAdjustParams2Int() != null
                && project.getTimeline().getClipList().get(0).getAdjustParams2Int()[0] > 50);
        swipeLeft(boardView.findViewById(R.id.filter_param_scroll));
        View fade = boardView.findViewById(R.id.filter_param_fade);
        assertLabelled(fade, R.id.fsb_top_name_text);
        tapAt(fade.findViewById(R.id.fsb_reverse_ver_seek_bar), 0.5f, 0.25f);
        await(() -> project.getTimeline().getClipList().get(0).getAdjustParams2Int()[9] > 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAFilterPickedForAllClipsIsSetOnEveryClipAndUndoneToEachClipsOwn() throws Exception {
        EditorActivity editor = openOnPickedClips(3);
        ProjectHandle project = editor.engineController.project;
        // each clip's filter file in the engine's storyboard, the three joined by spaces
        java.util.function.Supplier<String> filters = () -> {
            StringBuilder files = new StringBuilder();
            for (com.selvanex.mobile.engine.model.ClipModelV2 clip : com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard())) {
                files.append(files.length() > 0 ? " " : "").append(clip.getFilterInfo() == null ? null : clip.getFilterInfo().filterPath);
            }
            return files.toString();
        };
        tap(editor.findViewById(R.id.tv_filter_tab));
        View boardView = board().boardTypeManager.getCurrentView().createView();
        tap(awaitItem(boardView.findViewById(R.id.rv_filter_normal_title), 2));
        RecyclerView tiles = boardView.findViewById(R.id.rv_filter_normal_filter);
        // the first clip's own filter (the group's first tile), then "All clips", the second tile and done, touched at once
        // (the tile's template still downloads): every clip has the second tile's filter
        tap(awaitItem(tiles, 1));
        await(() -> filters.get().matches("/\\S*/0x0400000000000013\\.xyt null null"));
        String own = filters.get();
        tap(boardView.findViewById(R.id.tv_all_clip));
        View tile = awaitItem(tiles, 2);
        assertEquals("Filter 1-2", ((TextView) tile.findViewById(R.id.item_title)).getText().toString());
        for (View view : new View[] {tile, boardView.findViewById(R.id.iv_bar_done)}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(view.getGlobalVisibleRect(shown));
            long now = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        await(() -> filters.get().matches("(/\\S*/0x0400000000000014\\.xyt ?){3}"));
        // undo from the title bar puts back each clip's own
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> filters.get().equals(own));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAnEffectFilterPickedForAllClipsIsUndoneToEachClipsOwn() throws Exception {
        EditorActivity editor = openOnPickedClips(3);
        ProjectHandle project = editor.engineController.project;
        // each clip's effect filter file in the engine's storyboard, the three joined by spaces
        java.util.function.Supplier<String> filters = () -> {
            StringBuilder files = new StringBuilder();
            for (ClipModelV2 clip : com.selvanex.mobile.engine.util.MediaListAdapter.getClipList(project.getStoryboard())) {
                files.append(files.length() > 0 ? " " : "").append(clip.getFxFilterInfo() == null ? null : clip.getFxFilterInfo().filterPath);
            }
            return files.toString();
        };
        tap(editor.findViewById(R.id.tv_filter_tab));
        View boardView = board().boardTypeManager.getCurrentView().createView();
        tap(boardView.findViewById(R.id.tv_specific_filter));
        RecyclerView tiles = boardView.findViewById(R.id.rv_filter_special_filter);
        // "All clips", then a free tile: once downloaded it is on the first clip; done sets it on every clip
        tap(boardView.findViewById(R.id.tv_all_clip));
        tap(awaitItem(tiles, 2));
        await(() -> filters.get().matches("/\\S*\\.xyt null null"));
        String own = filters.get();
        tap(boardView.findViewById(R.id.iv_bar_done));
        await(() -> filters.get().matches("(/\\S*\\.xyt ?){3}"));
        // undo from the title bar puts back each clip's own
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> filters.get().equals(own));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeASortKeepsTheShapeANewProjectWasMadeWith() throws Exception {
        // a 1280x720 video, then a 64x48 photo, from the gallery
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "small.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditorActivity editor = openOnPickedClips(1, file.getPath());
        ProjectHandle project = editor.engineController.project;
        View surface = unnamed.ModuleRegistry.get(unnamed.ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().surfaceView;
        assertEquals(new com.selvanex.mobile.engine.entity.VeMSize(1280, 720).toString(), project.getEffectHandle().getStreamSize().toString());
        String shape = surface.getWidth() + "x" + surface.getHeight();

        // sort clips: the photo, held and dragged onto the video, goes first; Done
        tapTool(editor.findViewById(R.id.recyclerView), 1018);
        View order = board().boardTypeManager.getCurrentView().createView();
        RecyclerView scenes = order.findViewById(R.id.rv_order_scene);
        drag(awaitItem(scenes, 1), awaitItem(scenes, 0));
        tap(order.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP
                && file.getPath().equals(board().timeline.getClipApi().getClips().get(0).filePath));
        // the project keeps its 1280x720 output size, and the preview its shape
        ShadowLooper.idleMainLooper();
        assertEquals(file.getPath(), project.getTimeline().getClipList().get(0).getClipFilePath());
        assertEquals(new com.selvanex.mobile.engine.entity.VeMSize(1280, 720).toString(), project.getEffectHandle().getStreamSize().toString());
        assertEquals(shape, surface.getWidth() + "x" + surface.getHeight());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeASortDragLetGoInItsOwnSlotLeavesTheNextDragItsOwnClip() throws Exception {
        EditorActivity editor = openOnPickedClips(3);
        ProjectHandle project = editor.engineController.project;
        List<String> files = new ArrayList<>();
        for (ClipModelV2 clip : project.getTimeline().getClipList()) {
            files.add(clip.getClipFilePath());
        }
        tapTool(editor.findViewById(R.id.recyclerView), 1018);
        View order = board().boardTypeManager.getCurrentView().createView();
        RecyclerView scenes = order.findViewById(R.id.rv_order_scene);
        // the first clip, held and dragged onto the second, then back to its own slot and let go there: nothing moves
        android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect();
        awaitItem(scenes, 0).getGlobalVisibleRect(a);
        awaitItem(scenes, 1).getGlobalVisibleRect(b);
        View root = scenes.getRootView();
        touch(root, MotionEvent.ACTION_DOWN, a.exactCenterX(), a.exactCenterY());
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // (a little past each slot's centre, where the dragged one covers the other)
        for (int i = -12; i <= 14; i++) {
            touch(root, MotionEvent.ACTION_MOVE, a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * (12 - Math.abs(i)) / 10, a.exactCenterY());
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        touch(root, MotionEvent.ACTION_UP, a.exactCenterX() - (b.exactCenterX() - a.exactCenterX()) * 0.2f, a.exactCenterY());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the third clip, held and dragged onto the second, swaps with it, and only it
        drag(awaitItem(scenes, 2), awaitItem(scenes, 1));
        await(() -> files.get(2).equals(project.getTimeline().getClipList().get(1).getClipFilePath()));
        assertEquals(files.get(0), project.getTimeline().getClipList().get(0).getClipFilePath());
        assertEquals(files.get(1), project.getTimeline().getClipList().get(2).getClipFilePath());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeThePreviewTakesThePictureAreaAsTheEditorOpensAndAsADraftReopens() throws Exception {
        // a new project from a 1280x720 video: the preview and the layer over it take the 16:9 picture area, not the whole box
        EditorActivity editor = openOnPickedClips(1);
        assertPreviewOn(new android.graphics.Rect(0, 73, 1233, 767), editor);

        // Ratio 1:1, Done, then the title bar's back and "save and exit": the draft reopens on the 840x840 square
        tapTool(editor.findViewById(R.id.recyclerView), 1006);
        View ratio = board().boardTypeManager.getCurrentView().createView();
        tap(awaitItem(ratio.findViewById(R.id.ratioListView), 1));
        await(() -> editor.engineController.project.getEffectHandle().getStreamSize().width == editor.engineController.project.getEffectHandle().getStreamSize().height);
        tap(ratio.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        assertPreviewOn(new android.graphics.Rect(196, 0, 1036, 840), editor);
        String path = editor.engineController.project.getProjectPath();
        tap(editor.findViewById(R.id.editor_back_btn));
        tap(editor.findViewById(R.id.ll_save_exit));
        EditorIntentInfo info = new EditorIntentInfo();
        info.from = "studio";
        info.prj_url = path;
        info.isDraftProject = true;
        Activity studio = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivity(studio, false, info);
        EditorActivity draft = EditorTimelineTest.start(studio);
        assertPreviewOn(new android.graphics.Rect(196, 0, 1036, 840), draft);
    }

    /** The project's picture area is area, and the preview's surface and the layer over it stand on it. */
    private static void assertPreviewOn(android.graphics.Rect area, EditorActivity editor) {
        ShadowLooper.idleMainLooper();
        assertEquals(area, editor.engineController.project.getPlayerApi().getPictureRect());
        View surface = unnamed.ModuleRegistry.get(unnamed.ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().surfaceView;
        for (View view : new View[]{surface, editor.findViewById(R.id.fake_engine_layer)}) {
            assertEquals(area, new android.graphics.Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    /** The Ratio board frames the clip where the picture shows it: the clip fitted in the picture, its place's width and
     *  height a scale of that (10000 = fitted), at its centre in the 10000 x 10000 space over the picture. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheRatioBoardFramesTheClipWhereThePictureShowsItAndAsItIsPinchedAndDragged() throws Exception {
        // a 1280x720 video on its 16:9 project: the frame lies on the 1233x694 picture's edges
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tapTool(editor.findViewById(R.id.recyclerView), 1006);
        View ratio = board().boardTypeManager.getCurrentView().createView();
        View layer = editor.findViewById(R.id.fake_engine_layer);
        assertFramed(layer, new android.graphics.Rect(0, 0, 1233, 694));
        // 1:1: on the 840x840 square the engine fits the clip 840x473 at its middle
        tap(awaitItem(ratio.findViewById(R.id.ratioListView), 1));
        await(() -> project.getEffectHandle().getStreamSize().width == project.getEffectHandle().getStreamSize().height);
        assertFramed(layer, new android.graphics.Rect(0, 184, 840, 657));
        // two fingers 420 px apart on the clip, then 210: the clip at half its size, in the engine and in the frame
        int[] at = new int[2];
        layer.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        layer.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 210, at[1] + 600, 0));
        layer.getRootView().dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at[0] + 210, at[1] + 600, at[0] + 630, at[1] + 600));
        layer.getRootView().dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, at[0] + 210, at[1] + 600, at[0] + 420, at[1] + 600));
        layer.getRootView().dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), at[0] + 210, at[1] + 600, at[0] + 420, at[1] + 600));
        layer.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + 210, at[1] + 600, 0));
        com.selvanex.mobile.engine.model.effect.EffectPosInfo place = new com.selvanex.mobile.engine.model.effect.EffectPosInfo();
        await(() -> {
            place.readClip(project.getTimeline().getClipList().get(0).getClipBgParamData());
            return place.width == 5000 && place.height == 5000;
        });
        assertFramed(layer, new android.graphics.Rect(210, 302, 630, 538));
        // a drag on the clip a quarter of the square (210 px) left and 105 px down moves the frame as far
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}}) {
            touch(layer.getRootView(), step[0], at[0] + 315 - 105 * step[1], at[1] + 480 + 52.5f * step[1]);
        }
        assertFramed(layer, new android.graphics.Rect(0, 407, 420, 643));
    }

    /** The layer's drawn frame lies on the rect's edges (the layer draws nothing else there). */
    private static void assertFramed(View layer, android.graphics.Rect frame) {
        ShadowLooper.idleMainLooper();
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new android.graphics.Canvas(drawn));
        for (int[] edge : new int[][] {{frame.left, frame.centerY()}, {frame.right - 1, frame.centerY()}, {frame.centerX(), frame.top}, {frame.centerX(), frame.bottom - 1}}) {
            assertEquals(frame + " framed at " + edge[0] + "," + edge[1], android.graphics.Color.WHITE, drawn.getPixel(edge[0], edge[1]));
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheClipToolsBoardsAreUsedByTouch() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        RecyclerView tools = editor.findViewById(R.id.recyclerView);

        // ratio: the list of ratios, "1:1" touched, makes the video square
        tapTool(tools, 1006);
        View ratio = board().boardTypeManager.getCurrentView().createView();
        assertLabelled(ratio, R.id.btnDone);
        EditorWordsTest.assertWholeWord(withText(ratio, editor.getString(R.string.editorx_pip_mirror)));
        tap(awaitItem(ratio.findViewById(R.id.ratioListView), 1));
        await(() -> project.getEffectHandle().getStreamSize().width == project.getEffectHandle().getStreamSize().height);
        tap(ratio.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);

        // sort clips: the first clip, held and dragged onto the second, swaps with it
        String first = project.getTimeline().getClipList().get(0).getClipFilePath();
        tapTool(tools, 1018);
        View order = board().boardTypeManager.getCurrentView().createView();
        RecyclerView scenes = order.findViewById(R.id.rv_order_scene);
        drag(awaitItem(scenes, 0), awaitItem(scenes, 1));
        await(() -> first.equals(project.getTimeline().getClipList().get(1).getClipFilePath()));
        tap(order.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        // the sort done, the timeline's clips stand in the project's new order, and Volume, its slider touched at three quarters,
        // sets the volume of the clip under the playhead and leaves the other's
        java.util.List<String> files = new java.util.ArrayList<>();
        for (unnamed.ClipBean clip : board().timeline.getClipApi().getClips()) {
            files.add(clip.filePath);
        }
        assertEquals(java.util.Arrays.asList(project.getTimeline().getClipList().get(0).getClipFilePath(), first), files);
        int under = project.getTimeline().getClipPosition(board().timeline.getCurProgress()).index;
        tapTool(tools, 1021);
        android.widget.SeekBar sortedVolume = ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar);
        tapAt(sortedVolume, 0.75f);
        await(() -> project.getTimeline().getClipList().get(0).getAudioVolume() + project.getTimeline().getClipList().get(1).getAudioVolume() != 200);
        assertEquals(sortedVolume.getProgress(), project.getTimeline().getClipList().get(under).getAudioVolume());
        assertEquals(100, project.getTimeline().getClipList().get(1 - under).getAudioVolume());

        // transition: a tile of the server's transitions is set on the join of the two clips
        tapTool(tools, 1011);
        View cross = board().boardTypeManager.getCurrentView().createView();
        tap(awaitItem(cross.findViewById(R.id.magic_recyclerView), 1));
        await(() -> String.valueOf(project.getTimeline().getClipList().get(0).getCrossInfo().crossPath).endsWith("0x0300000000000025.xyt"));
        tap(cross.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        // Transitions closed, the playhead and the time bar stand where the player is
        EditorTimelineTest.assertPlayheadAt(project.getResourceHandle().getCurrentFrame());
        // Transitions closed, each touch on the play button plays the project on from its playhead, the first across the join of
        // the clips (the transition's end), each paused by a touch on the time bar; then the timeline, dragged back by touch,
        // puts the playhead in the first clip again for the boards below
        com.selvanex.mobile.engine.project.resource.ResourceHandle player = project.getResourceHandle();
        for (int i = 0, join = project.getStoryboard().getClip(0).getDuration(); i < 3; i++) {
            int from = player.getCurrentFrame();
            tap(playButton());
            ShadowLooper.idleMainLooper(Math.max(join - from, 0) + 1000, TimeUnit.MILLISECONDS);
            assertTrue("played from " + from + " to " + player.getCurrentFrame(), player.isPlaying() && player.getCurrentFrame() > Math.max(join, from));
            tap(EditorTimelineTest.timeBar());
            assertFalse(player.isPlaying());
        }
        EditorEffectsTest.dragTimelineByTouch(5000 - player.getCurrentFrame());
        assertTrue(player.getCurrentFrame() < project.getStoryboard().getClip(0).getDuration());

        // trim: the clip's trim timeline, under the guide that the app shows there 100 ms (real time) after the board opens
        String size = project.getEffectHandle().getStreamSize().toString();
        View surface = unnamed.ModuleRegistry.get(unnamed.ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().surfaceView;
        String shape = surface.getWidth() + "x" + surface.getHeight();
        tapTool(tools, 1003);
        await(() -> board().guideManager.guideView != null && board().guideManager.guideView.isShown()
                && board().guideManager.guideView.guideInfo == GuideController.GuideStep.CLIP_TRIM_PRESS_DRAG);
        View trim = board().boardTypeManager.getCurrentView().createView();
        ProjectHandle trimmed = workspace(org.robolectric.util.ReflectionHelpers.getField(board().boardTypeManager.getCurrentView(), "playbackSync"), "project");
        assertDrawn(trim.findViewById(R.id.trimTimeline));
        assertDrawn(trim.findViewById(R.id.tabLayout));
        // its start handle, held where it is drawn, dragged to 2 s of the clip's 10 s; Done trims the clip's start there
        View bar = trim.findViewById(R.id.trimTimeline);
        float margin = org.robolectric.util.ReflectionHelpers.getField(bar, "trackMarginX"), handle = org.robolectric.util.ReflectionHelpers.getField(bar, "handleBodyWidth");
        float trackTop = org.robolectric.util.ReflectionHelpers.getField(bar, "trackTop"), trackHeight = org.robolectric.util.ReflectionHelpers.getField(bar, "trackHeight");
        float perPixel = org.robolectric.util.ReflectionHelpers.getField(bar, "timePerPixel");
        int[] in = new int[2];
        bar.getLocationInWindow(in);
        float hx = in[0] + margin - handle / 2, hy = in[1] + trackTop + trackHeight / 2;
        touch(bar.getRootView(), MotionEvent.ACTION_DOWN, hx, hy);
        for (int i = 1; i <= 10; i++) {
            touch(bar.getRootView(), MotionEvent.ACTION_MOVE, hx + 2000 / perPixel * i / 10, hy);
        }
        touch(bar.getRootView(), MotionEvent.ACTION_UP, hx + 2000 / perPixel, hy);
        // its end handle, held where it is drawn, dragged from the clip's end to 8 s
        float ex = in[0] + margin + 10000 / perPixel + handle / 2;
        dragAlong(bar, ex, hy, -2000 / perPixel);
        // the play button, touched at its top edge (outside the preview's play spot), plays the part between the handles from
        // its start (the bar's cursor stands before it), the cursor moving with the board's player
        com.selvanex.mobile.engine.project.resource.ResourceHandle clipPlayer = trimmed.getResourceHandle();
        com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline cursor = (com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline) bar;
        View spot = editor.findViewById(R.id.v_fake_touch_play);
        android.graphics.Rect button = new android.graphics.Rect(), spotShown = new android.graphics.Rect();
        assertTrue(playButton().getGlobalVisibleRect(button) && spot.getGlobalVisibleRect(spotShown) && button.top < spotShown.top);
        tapAt(playButton(), 0.5f, (spotShown.top - button.top) / 2f / button.height());
        assertEquals(2000, clipPlayer.getCurrentFrame(), 50);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("plays from the start handle: " + clipPlayer.getCurrentFrame(), clipPlayer.isPlaying() && clipPlayer.getCurrentFrame() >= 2900);
        assertEquals(clipPlayer.getCurrentFrame(), cursor.getCurrentTime());
        // the preview's play spot, touched where it is drawn, pauses it there; touched again, plays on from the cursor to the end
        // handle, where it stops, the cursor with it
        tap(spot);
        int pausedAt = clipPlayer.getCurrentFrame();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(clipPlayer.isPlaying());
        assertEquals(pausedAt, clipPlayer.getCurrentFrame());
        tap(spot);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("plays on from " + pausedAt + ": " + clipPlayer.getCurrentFrame(), clipPlayer.isPlaying() && clipPlayer.getCurrentFrame() >= pausedAt + 900);
        assertEquals(clipPlayer.getCurrentFrame(), cursor.getCurrentTime());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(clipPlayer.isPlaying());
        assertEquals(8000, clipPlayer.getCurrentFrame(), 50);
        assertEquals(clipPlayer.getCurrentFrame(), cursor.getCurrentTime());
        // the end handle, dragged back to the clip's end (Done trims the start only)
        dragAlong(bar, ex - 2000 / perPixel, hy, 2000 / perPixel);
        tap(trim.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        await(() -> Math.abs(project.getTimeline().getClipList().get(0).getClipTrimStart() - 2000) <= 50);
        // the project's output size and the preview's shape are as before the trim board
        ShadowLooper.idleMainLooper();
        assertEquals(size, project.getEffectHandle().getStreamSize().toString());
        assertEquals(shape, surface.getWidth() + "x" + surface.getHeight());
        // leaving the trim board the first time, the split guide covers the editor until "got it" closes it
        EditorGuideDialog[] split = new EditorGuideDialog[1];
        await(() -> {
            for (androidx.fragment.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof EditorGuideDialog && f.getView() != null && f.getView().isShown()) {
                    split[0] = (EditorGuideDialog) f;
                }
            }
            return split[0] != null;
        });
        tap(split[0].getView().findViewById(R.id.tv_got));
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return !split[0].isAdded();
        });
        // the trim board closed, the preview's play button plays the project again
        playsTheProject(project, trimmed);

        // speed: the slider draws its marks and its thumb; the thumb, dragged to three quarters, then done, speeds the clip up
        tapTool(tools, 1005);
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_SPEED_MODE);
        View speed = board().boardTypeManager.getCurrentView().createView();
        ProjectHandle clip = workspace(board().boardTypeManager.getCurrentView(), "workingProject");
        View marks = EditorEffectsTest.findView(speed, unnamed.MarkBarView.class);
        assertDrawn(marks);
        marks.draw(new android.graphics.Canvas(Bitmap.createBitmap(marks.getWidth(), marks.getHeight(), Bitmap.Config.ARGB_8888)));
        android.widget.SeekBar speedBar = speed.findViewById(R.id.normal_seek_bar);
        dragThumb(speedBar, 0.75f);
        assertEquals(speedBar.getMax() * 0.75f, speedBar.getProgress(), 3);
        assertThumbDrawn(speedBar);
        EditorEffectsTest.engineAnswered(clip);
        int played = playsTheClipAlone(project, clip, speed.findViewById(R.id.speed_timeline));
        tap(speed.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        await(() -> project.getStoryboard().getClip(0).getDuration() < 10000);
        // the preview played the clip as long as it lasts at the speed applied
        assertEquals(played, project.getStoryboard().getClip(0).getDuration());
        // the engine's clip plays at the speed the thumb was left at (its time scale is the speed's inverse)
        assertEquals(1 / unnamed.SpeedCurveUtils.getSpeedValue(speedBar.getProgress(), speedBar.getMax()),
                (Float) project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_TIME_SCALE), 0.01f);

        // volume: the dialog opens at the volume of the clip under the playhead; its slider, touched at its quarter, sets that
        // clip's volume there
        int at = project.getTimeline().getClipPosition(board().timeline.getCurProgress()).index;
        tapTool(tools, 1021);
        android.widget.SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar);
        assertEquals(project.getTimeline().getClipList().get(at).getAudioVolume(), volume.getProgress());
        tapAt(volume, 0.25f);
        assertEquals(volume.getMax() / 4f, volume.getProgress(), volume.getMax() / 10f);
        await(() -> project.getTimeline().getClipList().get(at).getAudioVolume() == volume.getProgress());
        // the speed board closed, the preview's play button plays the project again
        playsTheProject(project, clip);

        // speed again on the sped-up clip (the playhead dragged back into it): the strip is the part as long as it plays, which
        // plays whole from its first frame; the thumb, dragged to its start (0.25x), then done, gives the part as long as it lasts then
        float was = (Float) project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_TIME_SCALE);
        EditorEffectsTest.dragTimelineByTouch(played / 2 - player.getCurrentFrame());
        assertTrue(player.getCurrentFrame() < played);
        // trim on the sped-up clip: its bar spans the clip's 10 s source as played at that speed; Done with no change keeps the
        // clip's part, from 2 s of its source, and its length. Its guide (100 ms after the board opens) comes as Done's save
        // ends, both held until then: the board closes before the guide's first frame and takes the guide with it, whose
        // entrance then plays on at no later layout (the speed board's play below starts at the clip's first frame)
        io.reactivex.schedulers.TestScheduler guideDelay = new io.reactivex.schedulers.TestScheduler(), save = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> guideDelay);
        try {
            tapTool(tools, 1003);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_VIDEO_TRIM_MODE);
        View trimAgain = board().boardTypeManager.getCurrentView().createView();
        assertEquals(10000 * was, ((unnamed.TrimClipInfo) org.robolectric.util.ReflectionHelpers.getField(trimAgain.findViewById(R.id.trimTimeline), "timelineData")).duration, 1);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> save);
        try {
            tap(trimAgain.findViewById(R.id.btnDone));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        guideDelay.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        save.triggerActions();
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(board().guideManager.guideView.isShown());
        assertEquals(played, project.getStoryboard().getClip(0).getDuration());
        assertEquals(2000, ((teldedex.engine.base.QRange) project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_TRIM_RANGE)).get(0), 50);
        tapTool(tools, 1005);
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_SPEED_MODE);
        View again = board().boardTypeManager.getCurrentView().createView();
        ProjectHandle sped = workspace(board().boardTypeManager.getCurrentView(), "workingProject");
        com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline strip = again.findViewById(R.id.speed_timeline);
        assertEquals(played, strip.getTotalTime());
        assertEquals(played, playsTheClipAlone(project, sped, strip));
        dragThumb(again.findViewById(R.id.normal_seek_bar), 0f);
        EditorEffectsTest.engineAnswered(sped);
        int slowed = playsTheClipAlone(project, sped, strip);
        tap(again.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);
        await(() -> project.getStoryboard().getClip(0).getDuration() > played);
        float now = (Float) project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_TIME_SCALE);
        // (to the ms at the earlier speed, which the clip's part, as played, was rounded to)
        assertEquals(played / was * now, project.getStoryboard().getClip(0).getDuration(), now / was);
        assertEquals(slowed, project.getStoryboard().getClip(0).getDuration(), now / was);

        // with Speed open, the first clip's tile touched where drawn puts the player and the playhead at its start, which the time bar reads
        tapTool(tools, 1005);
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP_SPEED_MODE);
        unnamed.EditorTimelineView timeline = board().timeline;
        tap(timeline.clipState.clipViews.get(timeline.getClipApi().getClips().get(0)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, player.getCurrentFrame());
        EditorTimelineTest.assertPlayheadAt(0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeATouchOnTheTrimBoardsPreviewMovesNoHandleAndADragMovesTheSelectedOneFromWhereItIs() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        // the editor's playhead, dragged by touch to 3 s, away from where the handles go
        EditorEffectsTest.dragTimelineByTouch(3000 - project.getResourceHandle().getCurrentFrame());
        int playhead = project.getResourceHandle().getCurrentFrame();
        // the start handle dragged to 1 s, then the end handle to 5 s
        com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline bar = openTrimWithHandles(editor, 1000, 5000);
        unnamed.ClipRange range = bar.getCurrentEditRangeBean();
        assertEquals(1000, range.endTime, 50);
        assertEquals(5000, range.endTime + range.clipDuration, 50);
        long start = range.endTime, end = range.endTime + range.clipDuration;
        // a touch on the preview where it is drawn (off its play spot) moves neither handle, nor the editor's player
        View layer = editor.findViewById(R.id.fake_engine_layer);
        tapAt(layer, 0.25f, 0.25f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        range = bar.getCurrentEditRangeBean();
        assertEquals(start, range.endTime);
        assertEquals(end, range.endTime + range.clipDuration);
        assertEquals(playhead, project.getResourceHandle().getCurrentFrame());
        // a drag on the preview across a fifth of its width (a second) moves the selected (end) handle on from where it is
        android.graphics.Rect shown = new android.graphics.Rect();
        layer.getGlobalVisibleRect(shown);
        dragAlong(layer, shown.left + shown.width() / 4f, shown.top + shown.height() / 4f, layer.getWidth() / 5f);
        range = bar.getCurrentEditRangeBean();
        assertEquals(start, range.endTime);
        assertEquals(end + 1000, range.endTime + range.clipDuration, 50);
    }

    /** Trim, the first board opened in a new editor: the play button plays the part between its handles and stops at the end one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheFirstTrimBoardOfANewEditorPlaysBetweenItsHandles() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        // the start handle dragged to 2 s of the clip's 10 s, the end one to 8 s
        com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline bar = openTrimWithHandles(editor, 2000, 8000);
        ProjectHandle trimmed = workspace(org.robolectric.util.ReflectionHelpers.getField(board().boardTypeManager.getCurrentView(), "playbackSync"), "project");
        // the play button, touched where it is drawn, plays from the start handle; the preview's play spot, touched, pauses it
        // there, and touched again plays on to the end handle, where it stops
        com.selvanex.mobile.engine.project.resource.ResourceHandle clipPlayer = trimmed.getResourceHandle();
        tap(playButton());
        assertEquals(2000, clipPlayer.getCurrentFrame(), 50);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("plays from the start handle: " + clipPlayer.getCurrentFrame(), clipPlayer.isPlaying() && clipPlayer.getCurrentFrame() >= 2900);
        View spot = editor.findViewById(R.id.v_fake_touch_play);
        tap(spot);
        int pausedAt = clipPlayer.getCurrentFrame();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(clipPlayer.isPlaying());
        assertEquals(pausedAt, clipPlayer.getCurrentFrame());
        tap(spot);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(clipPlayer.isPlaying());
        assertEquals(8000, clipPlayer.getCurrentFrame(), 50);
        assertEquals(clipPlayer.getCurrentFrame(), bar.getCurrentTime());
    }

    /** Clip -> Trim from the clip tools, its handles on the first 10 s clip dragged to start and end (ms), each held where
     * it is drawn. The board's guide comes 100 ms (real time) after it opens: waited for, so it is not laid out in the next
     * test's start. */
    static com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline openTrimWithHandles(EditorActivity editor, int start, int end) throws Exception {
        tapTool(editor.findViewById(R.id.recyclerView), 1003);
        await(() -> board().guideManager.guideView != null && board().guideManager.guideView.isShown()
                && board().guideManager.guideView.guideInfo == GuideController.GuideStep.CLIP_TRIM_PRESS_DRAG);
        com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline bar = board().boardTypeManager.getCurrentView().createView().findViewById(R.id.trimTimeline);
        assertDrawn(bar);
        float margin = org.robolectric.util.ReflectionHelpers.getField(bar, "trackMarginX"), handle = org.robolectric.util.ReflectionHelpers.getField(bar, "handleBodyWidth");
        float trackTop = org.robolectric.util.ReflectionHelpers.getField(bar, "trackTop"), trackHeight = org.robolectric.util.ReflectionHelpers.getField(bar, "trackHeight");
        float perPixel = org.robolectric.util.ReflectionHelpers.getField(bar, "timePerPixel");
        int[] in = new int[2];
        bar.getLocationInWindow(in);
        float y = in[1] + trackTop + trackHeight / 2;
        dragAlong(bar, in[0] + margin - handle / 2, y, start / perPixel);
        dragAlong(bar, in[0] + margin + 10000 / perPixel + handle / 2, y, (end - 10000) / perPixel);
        return bar;
    }

    /** The slider's thumb is drawn within the bar, and stands out (3:1) from the slider's track drawn behind it. */
    static void assertThumbDrawn(android.widget.SeekBar bar) {
        assertDrawn(bar);
        android.graphics.drawable.Drawable thumb = bar.getThumb();
        assertNotNull("the slider has no thumb", thumb);
        android.graphics.Rect knob = new android.graphics.Rect(thumb.getBounds());
        knob.offset(bar.getPaddingLeft() - bar.getThumbOffset(), bar.getPaddingTop());
        assertTrue("thumb at " + knob, !knob.isEmpty() && new android.graphics.Rect(0, 0, bar.getWidth(), bar.getHeight()).contains(knob));
        // the whole slider (track, marks and bar) drawn, with and without its thumb
        View slider = bar;
        while (!(slider instanceof com.selvanex.teldedex.editorx.widget.seekbar.MarkSeekBar)) {
            slider = (View) slider.getParent();
        }
        int[] at = new int[2], from = new int[2];
        bar.getLocationInWindow(at);
        slider.getLocationInWindow(from);
        int x = at[0] - from[0] + knob.centerX(), y = at[1] - from[1] + knob.centerY();
        Bitmap drawn = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        slider.draw(new android.graphics.Canvas(drawn));
        int shown = drawn.getPixel(x, y);
        thumb.setAlpha(0);
        drawn.eraseColor(0);
        slider.draw(new android.graphics.Canvas(drawn));
        thumb.setAlpha(255);
        int behind = drawn.getPixel(x, y) | 0xFF000000;
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(shown, behind), behind);
        assertTrue("thumb #" + Integer.toHexString(shown) + " on #" + Integer.toHexString(behind), contrast >= 3);
    }

    /** A finger put on the slider's drawn thumb, drawn along its track to a fraction of it, and lifted. */
    static void dragThumb(android.widget.SeekBar bar, float fraction) {
        assertThumbDrawn(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        android.graphics.Rect knob = bar.getThumb().getBounds();
        float x = at[0] + bar.getPaddingLeft() - bar.getThumbOffset() + knob.exactCenterX();
        float y = at[1] + bar.getPaddingTop() + knob.exactCenterY();
        float to = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        View root = bar.getRootView();
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(root, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y);
        }
        touch(root, MotionEvent.ACTION_UP, to, y);
        // the slider reports the end of the drag 100 ms after the finger is lifted
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheRatioBoardsResetPutsTheClipBackInOneStep() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        ProjectHandle project = editor.engineController.project;
        tapTool(editor.findViewById(R.id.recyclerView), 1006);
        View ratio = board().boardTypeManager.getCurrentView().createView();
        // the clip turned and mirrored by touch, then Reset (each the one of its pair, left or right hand, that is drawn)
        java.util.function.BiFunction<Integer, Integer, View> shownOf = (left, right) -> ratio.findViewById(left).isShown() ? ratio.findViewById(left) : ratio.findViewById(right);
        tap(shownOf.apply(R.id.btnRotateL, R.id.btnRotate));
        await(() -> Integer.valueOf(90).equals(project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_ROTATION)));
        tap(shownOf.apply(R.id.btnMirrorL, R.id.btnMirror));
        await(() -> Integer.valueOf(1).equals(project.getStoryboard().getClip(0).getProperty(12342)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the buttons' double-tap guard
        tap(shownOf.apply(R.id.btnResetL, R.id.btnReset));
        // the engine's clip: not turned, not mirrored, its five params at their defaults
        int[] defaults = {55000, 55000, 0, 50000, 50000};
        await(() -> {
            teldedex.engine.clip.QClip clip = project.getStoryboard().getClip(0);
            Object params = clip.getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_BG_PARAMS);
            for (int i = 0; params instanceof com.selvanex.mobile.engine.model.effect.EffectPropData[] && i < defaults.length; i++) {
                if (((com.selvanex.mobile.engine.model.effect.EffectPropData[]) params)[i].mValue != defaults[i]) {
                    return false;
                }
            }
            return params != null && Integer.valueOf(0).equals(clip.getProperty(teldedex.engine.clip.QClip.PROP_ROTATION))
                    && Integer.valueOf(0).equals(clip.getProperty(12342));
        });
        // kept by done; then one undo from the title bar puts back both the turn and the mirror
        tap(ratio.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP && editor.findViewById(R.id.editor_undo_btn).isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.editor_undo_btn));
        await(() -> Integer.valueOf(90).equals(project.getStoryboard().getClip(0).getProperty(teldedex.engine.clip.QClip.PROP_ROTATION))
                && Integer.valueOf(1).equals(project.getStoryboard().getClip(0).getProperty(12342)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheBackgroundTilesAndTheBlurSliderReachTheClip() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        tapTool(editor.findViewById(R.id.recyclerView), 1006);
        View ratio = board().boardTypeManager.getCurrentView().createView();
        tap(withText(ratio, editor.getString(R.string.xiaoying_str_edit_clip_page_background_title)));
        await(() -> ratio.findViewById(R.id.magic_layout) != null);
        RecyclerView tiles = ratio.findViewById(R.id.magic_layout).findViewById(R.id.magic_recyclerView);
        await(() -> kindAt(tiles, 6) >= 0);
        // what the engine's clip and the project's clip get
        java.util.function.Supplier<com.selvanex.mobile.engine.model.clip.ClipBgData> engine = () -> (com.selvanex.mobile.engine.model.clip.ClipBgData) project.getStoryboard().getClip(0).getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_BG_DATA);
        java.util.function.Predicate<java.util.function.Predicate<com.selvanex.mobile.engine.model.clip.ClipBgData>> both = got -> engine.get() != null && got.test(engine.get())
                && got.test(project.getTimeline().getClipList().get(0).getClipBgData());

        // a colour: its square painted in its colour; touched, the clip's background is that colour
        View colour = tile(tiles, 4);
        int solid = ((unnamed.BgItemView) colour).item.styleId;
        assertDrawn(colour.findViewById(R.id.background_view));
        assertEquals(solid, ((android.graphics.drawable.ColorDrawable) colour.findViewById(R.id.background_view).getBackground()).getColor());
        tap(colour);
        await(() -> both.test(bg -> bg.isColorEffect && java.util.Arrays.equals(new int[]{solid}, bg.colorArray)));

        // a gradient: its square painted with its two colours; touched, the clip's background has them
        View gradient = tile(tiles, 5);
        int[] colours = ((unnamed.BgItemView) gradient).item.colors;
        assertDrawn(gradient.findViewById(R.id.background_view));
        assertTrue(java.util.Arrays.equals(colours, ((android.graphics.drawable.GradientDrawable) gradient.findViewById(R.id.background_view).getBackground()).getColors()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        tap(gradient);
        await(() -> both.test(bg -> bg.isColorEffect && java.util.Arrays.equals(colours, bg.colorArray)));

        // "None", in light words on the tile: no colour
        View none = tile(tiles, 0);
        assertReadable(withText(none, editor.getString(R.string.editorx_template_none)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(none);
        await(() -> both.test(bg -> java.util.Arrays.equals(com.selvanex.mobile.engine.model.clip.ClipBgData.BG_NONE, bg.colorArray)));

        // pictures: "Original" shows its add mark, a server picture its cover, both with light titles; the server one, touched, is fetched and set
        View original = tile(tiles, 2);
        assertReadable(withText(original, editor.getString(R.string.xiaoying_str_magic_sound_self)));
        assertDrawn(original.findViewById(R.id.iv_add_img));
        assertNotNull(((android.widget.ImageView) original.findViewById(R.id.iv_add_img)).getDrawable());
        View picture = tile(tiles, 6);
        unnamed.TemplateItem pictureItem = ((unnamed.BgItemView) picture).item;
        TextView pictureTitle = picture.findViewById(R.id.item_title);
        assertEquals(pictureItem.title, pictureTitle.getText().toString());
        assertReadable(pictureTitle);
        android.widget.ImageView cover = picture.findViewById(R.id.item_cover);
        assertDrawn(cover);
        await(() -> cover.getDrawable() != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(picture);
        await(() -> both.test(bg -> !bg.isColorEffect && bg.externalSourcePath != null && bg.externalSourcePath.equals(pictureItem.subtitle)
                && new File(bg.externalSourcePath).isFile()));

        // blur, in light words: touched, the clip is blurred at the full strength (50 in the engine)
        View blur = tile(tiles, 1);
        assertReadable(withText(blur, editor.getString(R.string.xiaoying_str_blur_background_title)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(blur);
        await(() -> both.test(bg -> bg.externalSourcePath == null && bg.blurLen == com.selvanex.mobile.engine.model.clip.ClipBgData.exchange2BlurInEngine(100)));
        // its regulator opens the slider at that strength; dragged by the finger to about 40, the clip gets that blur
        View regulator = blur.findViewById(R.id.iv_regulator);
        await(regulator::isShown);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(regulator);
        android.widget.SeekBar slider = ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar);
        assertEquals(100, slider.getProgress());
        // its title, light over the see-through dialog and the dark editor behind it
        assertReadableOverEditor(ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle), editor);
        dragAcross(slider, 0.8f, 0.4f);
        int dragged = slider.getProgress();
        assertEquals(40, dragged, 5);
        await(() -> both.test(bg -> bg.blurLen == com.selvanex.mobile.engine.model.clip.ClipBgData.exchange2BlurInEngine(dragged) && bg.blurLen > 0));
        // a touch above the slider closes it; opened again, it stands at the clip's blur
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, -50, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, -50, 0));
        await(() -> !first.isShowing() && regulator.isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(regulator);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(com.selvanex.mobile.engine.model.clip.ClipBgData.exchange2BlurInProgress(engine.get().blurLen), ((android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar)).getProgress());
        assertEquals(dragged, ((android.widget.SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.psb_seek_bar)).getProgress(), 1);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheTrimBarGuideAfterAMosaicIsDoneIsReadAndClosedByATouch() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        tap(editor.findViewById(R.id.tv_effect_tab));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(editor.findViewById(R.id.sitv_mosaic));
        await(() -> board().boardTypeManager.currentBoard == BoardType.EFFECT_MOSAIC);
        View mosaic = board().boardTypeManager.tempViews.get(BoardType.EFFECT_MOSAIC).createView();
        tap(mosaic.findViewById(R.id.group_blur));
        await(() -> editor.engineController.project.getEffectHandle().getEffectList(40).size() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(mosaic.findViewById(R.id.actionBottomBar).findViewById(R.id.btnDone));
        // the trim bar's guide comes 100 ms (real time) after Done, over the editor, with light words on its card
        unnamed.TrimBarGuideFragment[] guide = new unnamed.TrimBarGuideFragment[1];
        await(() -> {
            for (androidx.fragment.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof unnamed.TrimBarGuideFragment && f.getView() != null && f.getView().isShown()) {
                    guide[0] = (unnamed.TrimBarGuideFragment) f;
                }
            }
            return guide[0] != null;
        });
        TextView words = guide[0].getView().findViewById(R.id.text);
        assertTrue(words.length() > 0 || !android.text.TextUtils.isEmpty(words.getHint()));
        assertWordsReadable(words);
        assertDrawn(guide[0].getView().findViewById(R.id.image));
        // past its first second, a touch on it closes it and marks it shown
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(words);
        await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return !guide[0].isAdded();
        });
        assertTrue(GuideController.GuideStep.TRIM_BAR.shown);
    }

    /** A label's words (its hint while it has no text) contrast with what its window draws behind them. */
    private static void assertWordsReadable(TextView label) {
        CharSequence text = label.getText();
        android.content.res.ColorStateList colours = label.getTextColors();
        if (text.length() == 0) {
            label.setText(label.getHint());
            label.setTextColor(label.getCurrentHintTextColor());
        }
        assertReadable(label);
        label.setText(text);
        label.setTextColor(colours);
    }

    /** A label of a see-through bottom dialog contrasts with the dialog and, through it, the editor drawn behind where the dialog stands. */
    private static void assertReadableOverEditor(TextView label, Activity editor) {
        assertDrawn(label);
        View dialog = label.getRootView(), screen = editor.getWindow().getDecorView();
        Bitmap over = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap under = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        int colour = label.getCurrentTextColor();
        label.setTextColor(android.graphics.Color.TRANSPARENT);
        dialog.draw(new android.graphics.Canvas(over));
        label.setTextColor(colour);
        screen.draw(new android.graphics.Canvas(under));
        int[] at = new int[2];
        label.getLocationInWindow(at);
        int x = at[0] + label.getWidth() / 2, y = at[1] + label.getHeight() / 2;
        // the dialog's window stands at the screen's bottom
        int behind = androidx.core.graphics.ColorUtils.compositeColors(over.getPixel(x, y), under.getPixel(x, screen.getHeight() - dialog.getHeight() + y) | 0xFF000000);
        int text = androidx.core.graphics.ColorUtils.compositeColors(colour, behind);
        assertTrue(label.getText() + ": text #" + Integer.toHexString(text) + " on #" + Integer.toHexString(behind),
                androidx.core.graphics.ColorUtils.calculateContrast(text, behind) >= 3);
    }

    /** The position of the Background panel's first tile of a kind, or -1. */
    private static int kindAt(RecyclerView tiles, int kind) {
        List<unnamed.TemplateItem> items = ((unnamed.BgItemAdapter) tiles.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).kind == kind) {
                return i;
            }
        }
        return -1;
    }

    /** The Background panel's first tile of a kind, scrolled to the list's start: drawn, at least 48dp a side, wholly inside the list and the screen, its content not cut off. */
    private static View tile(RecyclerView tiles, int kind) throws Exception {
        int at = kindAt(tiles, kind);
        assertTrue("no tile of kind " + kind, at >= 0);
        ((androidx.recyclerview.widget.LinearLayoutManager) tiles.getLayoutManager()).scrollToPositionWithOffset(at, 0);
        await(() -> tiles.findViewHolderForAdapterPosition(at) != null && tiles.findViewHolderForAdapterPosition(at).itemView.isShown());
        View tile = tiles.findViewHolderForAdapterPosition(at).itemView;
        assertDrawn(tile);
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect list = new android.graphics.Rect();
        tile.getGlobalVisibleRect(shown);
        tiles.getGlobalVisibleRect(list);
        float side = 48 * tile.getResources().getDisplayMetrics().density;
        View content = tile.findViewById(R.id.content_layout); // what the tile draws, not cut off by the list
        android.graphics.Rect contentShown = new android.graphics.Rect();
        assertTrue(content.getGlobalVisibleRect(contentShown) && contentShown.width() == content.getWidth() && contentShown.height() == content.getHeight());
        assertTrue("tile of kind " + kind + " at " + shown + " in " + list, shown.width() >= side && shown.height() >= side && list.contains(shown)
                && shown.width() == tile.getWidth() && shown.height() == tile.getHeight()
                && shown.right <= tile.getResources().getDisplayMetrics().widthPixels && shown.bottom <= tile.getResources().getDisplayMetrics().heightPixels);
        return tile;
    }

    /** A finger put on a slider at one fraction of its drawn width, drawn to another, and lifted there. */
    private static void dragAcross(View slider, float from, float to) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertDrawn(slider);
        slider.getGlobalVisibleRect(shown);
        View root = slider.getRootView();
        float y = shown.exactCenterY();
        touch(root, MotionEvent.ACTION_DOWN, shown.left + shown.width() * from, y);
        for (int i = 1; i <= 10; i++) {
            touch(root, MotionEvent.ACTION_MOVE, shown.left + shown.width() * (from + (to - from) * i / 10), y);
        }
        touch(root, MotionEvent.ACTION_UP, shown.left + shown.width() * to, y);
    }

    @Test
    public void aKitClipIsReplacedByTheGalleryPick() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        // the clip tool "edit" (ClipPage TOOL_EDIT) shows the kit board
        board().boardTypeManager.showBoardWithData(BoardType.KIT, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View boardView = board().boardTypeManager.getCurrentView().createView();
        ViewGroup kitTimeline = boardView.findViewById(R.id.kitTimeline);
        View[] clip = new View[1];
        await(() -> {
            layout(boardView);
            for (int i = 0; i < kitTimeline.getChildCount() && clip[0] == null; i++) {
                if (kitTimeline.getChildAt(i) instanceof KitTimelineClipView) {
                    clip[0] = kitTimeline.getChildAt(i);
                }
            }
            return clip[0] != null;
        });
        long t = SystemClock.uptimeMillis();
        clip[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        clip[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        boardView.findViewById(R.id.ll_kit_clip_replace).performClick();
        Intent gallery = nextStarted(editor);
        assertNotNull(gallery);

        // the gallery hands back the replacement for the chosen slot
        ProjectHandle project = editor.engineController.project;
        ClipModelV2 slot = project.getTimeline().getClipList().get(0);
        String photo = photo("replacement.png");
        TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
        picked.mRawFilePath = photo;
        picked.mId = slot.getUniqueId();
        picked.mVeRangeInRawVideo = new VeRange(0, 3000);
        Intent result = new Intent();
        result.putParcelableArrayListExtra("intent_back_range_list_key", new ArrayList<>(Collections.singletonList(picked)));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, result);
        await(() -> photo.equals(project.getTimeline().getClipList().get(0).getClipFilePath()));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheKitsClipVolumeOpensItsSliderAtTheClipsVolume() throws Exception {
        openOnPickedClips(2);
        board().boardTypeManager.showBoardWithData(BoardType.KIT, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View boardView = board().boardTypeManager.getCurrentView().createView();
        tapAt(boardView.findViewById(R.id.cl_music), 0.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapAt(boardView.findViewById(R.id.sitv_kit_clip_volume), 0.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View slider = boardView.findViewById(R.id.kit_music_volume_view);
        assertDrawn(slider.findViewById(R.id.seekbar_editor_effect_audio_volume));
        assertReadable(withText(slider, "100%"));
    }

    @Test
    public void aKitReplaceTappedBeforeAnyClipIsChosenOpensNothing() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        board().boardTypeManager.showBoardWithData(BoardType.KIT, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View boardView = board().boardTypeManager.getCurrentView().createView();
        boardView.findViewById(R.id.ll_kit_clip_replace).performClick();
        assertNull(nextStarted(editor));
    }

    @Test
    public void aKitClipHeldAndLetGoIsNotAlsoChosen() throws Exception {
        EditorActivity editor = openOnPickedClips(2);
        board().boardTypeManager.showBoardWithData(BoardType.KIT, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View boardView = board().boardTypeManager.getCurrentView().createView();
        ViewGroup kitTimeline = boardView.findViewById(R.id.kitTimeline);
        View[] clip = new View[1];
        await(() -> {
            layout(boardView);
            for (int i = 0; i < kitTimeline.getChildCount() && clip[0] == null; i++) {
                if (kitTimeline.getChildAt(i) instanceof KitTimelineClipView) {
                    clip[0] = kitTimeline.getChildAt(i);
                }
            }
            return clip[0] != null;
        });
        // held past the long press (which starts a reorder), then lifted where it was
        long t = SystemClock.uptimeMillis();
        clip[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clip[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        boardView.findViewById(R.id.ll_kit_clip_replace).performClick();
        assertNull(nextStarted(editor));
    }

    @Test
    public void aClipIsReversedIntoAFileBesideTheProjectAndBack() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        ProjectHandle project = editor.engineController.project;
        clickTool(editor.findViewById(R.id.recyclerView), 1010);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReverseProgressDialog);
        await(() -> project.getTimeline().getClipList().get(0).isReversed() && board().timeline.getClipApi().getClips().get(0).reversed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File[] reversed = new File(project.getProjectDir()).listFiles((dir, name) -> name.startsWith("picked0_reverse_"));
        assertEquals(1, reversed.length);

        // the tool again plays the clip forwards
        clickTool(editor.findViewById(R.id.recyclerView), 1010);
        await(() -> !project.getTimeline().getClipList().get(0).isReversed());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeTheBoardsLabelsSayWhatTheyDo() throws Exception {
        EditorActivity editor = openOnPickedClips(1);
        RecyclerView tools = editor.findViewById(R.id.recyclerView);
        // the speed tool, touched where it is drawn: its board's choice of clips and its keep-pitch box are labelled
        tapTool(tools, 1005);
        assertEquals(BoardType.CLIP_SPEED_MODE, board().boardTypeManager.currentBoard);
        View speed = board().boardTypeManager.getCurrentView().createView();
        assertLabelled(speed, R.id.btnLeft, R.id.btnRight, R.id.tvTitle, R.id.audio_magic_speed_keep_tone);
        // its clip strip drawn whole in the board, as tall as ScaleTimeline draws (frames and length from 20 dp to 52 dp, the 49 dp playhead centred on them: to 60.5 dp); its slider with its marks and thumb above it
        View strip = speed.findViewById(R.id.speed_timeline);
        android.graphics.Rect shown = new android.graphics.Rect(), inBoard = new android.graphics.Rect();
        assertDrawn(strip);
        strip.getGlobalVisibleRect(shown);
        speed.getGlobalVisibleRect(inBoard);
        assertTrue("the strip is cut: " + shown + " in the board's " + inBoard, shown.height() == strip.getHeight() && inBoard.contains(shown));
        assertTrue("the strip is " + strip.getHeight() + " px tall", strip.getHeight() >= android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 60.5f, strip.getResources().getDisplayMetrics()));
        assertDrawn(EditorEffectsTest.findView(speed, unnamed.MarkBarView.class));
        assertThumbDrawn(speed.findViewById(R.id.normal_seek_bar));
        tap(speed.findViewById(R.id.btnDone));
        await(() -> board().boardTypeManager.currentBoard == BoardType.CLIP);

        // the ratio tool, then its Background tab: the background board's choice of clips
        tapTool(tools, 1006);
        tap(withText(editor.getWindow().getDecorView(), editor.getString(R.string.xiaoying_str_edit_clip_page_background_title)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertLabelled(EditorEffectsTest.findView(board().boardTypeManager.getCurrentView().createView(), com.selvanex.teldedex.editorx.board.clip.widget.SelectActionBottomBar.class),
                R.id.btnLeft, R.id.btnRight, R.id.tvTitle);

        // the audio board shows no noise box of its own (only the original sound's popup has the one that works); the record board's label
        tap(editor.findViewById(R.id.tv_audio_tab));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(board().boardTypeManager.getCurrentView().createView().findViewById(R.id.checkbox_remove_noise));
        board().boardTypeManager.showBoardWithData(BoardType.AUDIO_RECORD, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertLabelled(board().boardTypeManager.getCurrentView().createView(), R.id.record_label_text);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void atPhoneSizeAPhotosDurationIsSetByTouch() throws Exception {
        // the gallery's hand-over of one photo
        TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
        picked.mRawFilePath = photo("still.png");
        picked.mVeRangeInRawVideo = new VeRange(0, 3000);
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EditorXRouter.launchEditorActivityWithData(from, PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery,
                new EditorIntentInfo()), new ArrayList<>(Collections.singletonList(picked)), new ArrayList<>(), false);
        EditorActivity editor = EditorTimelineTest.start(from);
        ProjectHandle project = editor.engineController.project;
        await(() -> project.getStoryboard().getClipCount() == 1);

        // the photo-duration tool: its slider draws its marks and its thumb; the thumb, dragged to the middle, then done, makes the photo last 30 s
        tapTool(editor.findViewById(R.id.recyclerView), 1014);
        assertEquals(BoardType.CLIP_PIC_TRIM_MODE, board().boardTypeManager.currentBoard);
        View duration = board().boardTypeManager.getCurrentView().createView();
        View marks = EditorEffectsTest.findView(duration, unnamed.MarkBarView.class);
        assertDrawn(marks);
        marks.draw(new android.graphics.Canvas(Bitmap.createBitmap(marks.getWidth(), marks.getHeight(), Bitmap.Config.ARGB_8888)));
        android.widget.SeekBar length = duration.findViewById(R.id.normal_seek_bar);
        ProjectHandle clip = workspace(board().boardTypeManager.getCurrentView(), "activeProject");
        dragThumb(length, 0.5f);
        assertThumbDrawn(length);
        EditorEffectsTest.engineAnswered(clip);
        int played = playsTheClipAlone(project, clip, duration.findViewById(R.id.speed_timeline));
        assertLabelled(duration, R.id.btnDone);
        tap(duration.findViewById(R.id.btnDone));
        await(() -> Math.abs(project.getStoryboard().getClip(0).getDuration() - 30000) <= 1000);
        assertEquals(played, project.getStoryboard().getClip(0).getDuration());
        playsTheProject(project, clip);
    }

    /** A clip board's one-clip workspace (its field), once built off the main thread and its engine's thread has run its work. */
    private static ProjectHandle workspace(Object clipBoard, String field) throws Exception {
        await(() -> org.robolectric.util.ReflectionHelpers.getField(clipBoard, field) != null);
        ProjectHandle clip = org.robolectric.util.ReflectionHelpers.getField(clipBoard, field);
        EditorEffectsTest.engineAnswered(clip);
        return clip;
    }

    private static View playButton() {
        return unnamed.ModuleRegistry.get(unnamed.ModuleId.PLAYER, com.selvanex.teldedex.editorx.controller.PlayerController.class).getPlayerView().playButton;
    }

    /**
     * With a clip's board open, the preview's play button, touched where drawn, plays the board's clip alone (its workspace), its
     * trimmed part from its first frame to its last, the board's line following it across its whole strip, while the project's
     * player stays; then a drag of the board's timeline line moves the preview's time within that part. How long the clip played.
     */
    private static int playsTheClipAlone(ProjectHandle project, ProjectHandle clip, View timeline) {
        com.selvanex.mobile.engine.project.resource.ResourceHandle main = project.getResourceHandle(), preview = clip.getResourceHandle();
        int mainAt = main.getCurrentFrame();
        tap(playButton());
        // the clip's (trimmed) part starts at its first frame, where the board's line starts
        int first = preview.getCurrentFrame();
        assertEquals(0L, (long) org.robolectric.util.ReflectionHelpers.getField(timeline, "currentTime"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the clip plays: " + preview.getCurrentFrame(), preview.isPlaying() && preview.getCurrentFrame() >= first + 1000);
        assertFalse(playButton().isShown());
        assertEquals(preview.getCurrentFrame() - first, (long) org.robolectric.util.ReflectionHelpers.getField(timeline, "currentTime"));
        // a touch on the time bar pauses the clip where it is; the play button plays on from there
        tap(EditorTimelineTest.timeBar());
        int pausedAt = preview.getCurrentFrame();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(preview.isPlaying());
        assertEquals(pausedAt, preview.getCurrentFrame());
        tap(playButton());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("plays on from " + pausedAt + ": " + preview.getCurrentFrame(), preview.isPlaying() && preview.getCurrentFrame() >= pausedAt + 1000);
        ShadowLooper.idleMainLooper(clip.getStoryboard().getDuration(), TimeUnit.MILLISECONDS);
        int played = preview.getCurrentFrame() - first;
        assertFalse(preview.isPlaying());
        assertEquals(clip.getStoryboard().getDuration(), preview.getCurrentFrame());
        // the line crossed the whole strip
        assertEquals(((com.selvanex.teldedex.timeline.fixed.scale.ScaleTimeline) timeline).getTotalTime(), (long) org.robolectric.util.ReflectionHelpers.getField(timeline, "currentTime"));
        assertTrue(playButton().isShown());
        assertFalse(main.isPlaying());
        assertEquals(mainAt, main.getCurrentFrame());
        // the line, held where it is drawn, dragged to a third of the track
        assertDrawn(timeline);
        float margin = org.robolectric.util.ReflectionHelpers.getField(timeline, "timelineMargin");
        float perPixel = org.robolectric.util.ReflectionHelpers.getField(timeline, "timePerPixel");
        long at = org.robolectric.util.ReflectionHelpers.getField(timeline, "currentTime");
        float top = org.robolectric.util.ReflectionHelpers.getField(timeline, "rectTop");
        int[] in = new int[2];
        timeline.getLocationInWindow(in);
        float x = in[0] + margin + at / perPixel, y = in[1] + top + 10;
        float to = in[0] + margin + (timeline.getWidth() - 2 * margin) / 3;
        View root = timeline.getRootView();
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(root, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y);
        }
        touch(root, MotionEvent.ACTION_UP, to, y);
        long now = org.robolectric.util.ReflectionHelpers.getField(timeline, "currentTime");
        assertTrue("dragged to " + now + " of " + played, now > played / 4 && now < played / 2);
        assertEquals(first + now, preview.getCurrentFrame());
        return played;
    }

    /** Once the clip's board is closed the preview's play button plays the project again, not the board's clip; paused by a touch on the time bar. */
    private static void playsTheProject(ProjectHandle project, ProjectHandle clip) {
        com.selvanex.mobile.engine.project.resource.ResourceHandle main = project.getResourceHandle();
        int from = main.getCurrentFrame(), clipAt = clip.getResourceHandle().getCurrentFrame();
        tap(playButton());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.isPlaying() && main.getCurrentFrame() > from);
        assertEquals(clipAt, clip.getResourceHandle().getCurrentFrame());
        tap(EditorTimelineTest.timeBar());
        assertFalse(main.isPlaying());
    }

    /** The clip board's tool, touched where it is drawn. */
    private static void tapTool(RecyclerView tools, int toolId) {
        int position = EditorTimelineTest.toolPosition(tools, toolId);
        ((androidx.recyclerview.widget.LinearLayoutManager) tools.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        ShadowLooper.idleMainLooper();
        tap(tools.findViewHolderForAdapterPosition(position).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Each view is drawn and shows words. */
    private static void assertLabelled(View board, int... ids) {
        for (int id : ids) {
            TextView label = board.findViewById(id);
            assertDrawn(label);
            assertTrue(board.getResources().getResourceEntryName(id), label.getText().length() > 0);
        }
    }

    /** The list's item at a position, scrolled to (as a swipe would) and laid out. */
    private static View awaitItem(RecyclerView list, int position) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null && list.findViewHolderForAdapterPosition(position).itemView.isShown());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A touch at a fraction of the view's drawn width, at its middle height. */
    private static void tapAt(View view, float fraction) {
        tapAt(view, fraction, 0.5f);
    }

    /** A touch at fractions of the view's drawn width and height. */
    private static void tapAt(View view, float xFraction, float yFraction) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertDrawn(view);
        view.getGlobalVisibleRect(shown);
        float x = shown.left + shown.width() * xFraction;
        float y = shown.top + shown.height() * yFraction;
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
    }

    /** A finger drawn leftwards across a view's drawn width near its bottom, held still, then lifted (no fling). */
    private static void swipeLeft(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        assertDrawn(view);
        view.getGlobalVisibleRect(shown);
        View root = view.getRootView();
        float y = shown.bottom - 10;
        touch(root, MotionEvent.ACTION_DOWN, shown.right - 10, y);
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            touch(root, MotionEvent.ACTION_MOVE, shown.right - 10 - (shown.width() - 20) * i / 10f, y);
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        touch(root, MotionEvent.ACTION_MOVE, shown.left + 10, y);
        touch(root, MotionEvent.ACTION_UP, shown.left + 10, y);
    }

    /** A long press on one view, then a drag onto another, where both are drawn. */
    private static void drag(View from, View to) {
        android.graphics.Rect a = new android.graphics.Rect();
        android.graphics.Rect b = new android.graphics.Rect();
        assertDrawn(from);
        assertDrawn(to);
        from.getGlobalVisibleRect(a);
        to.getGlobalVisibleRect(b);
        View root = from.getRootView();
        touch(root, MotionEvent.ACTION_DOWN, a.exactCenterX(), a.exactCenterY());
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // a little past the other view's centre, where the dragged one covers it
        for (int i = 1; i <= 12; i++) {
            touch(root, MotionEvent.ACTION_MOVE, a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * i / 10, a.exactCenterY());
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        touch(root, MotionEvent.ACTION_UP, a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * 1.2f, a.exactCenterY());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger held at (x, y) on a view's window, drawn dx along, then lifted. */
    private static void dragAlong(View view, float x, float y, float dx) {
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view.getRootView(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        }
        touch(view.getRootView(), MotionEvent.ACTION_UP, x + dx, y);
    }

    private static void touch(View root, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 800);
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static MediaModel media(String path) {
        MediaModel model = new MediaModel();
        model.setFilePath(path);
        return model;
    }

}
