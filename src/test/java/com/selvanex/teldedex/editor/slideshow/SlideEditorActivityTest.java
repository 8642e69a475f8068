/*
 * Exercises the slideshow editor end to end on a phone-sized configuration. Each test installs a
 * theme file, creates a story project through EngineManager, inserts two picture clips and opens
 * the editor through SlideshowRouter from a bare host activity. The first test covers the title
 * bar, draft save, the scene list, play and pause driven by the looper clock, and seeking by
 * tapping a scene. The second test reads scene text and time limits from a downloaded album theme,
 * edits the text through a dialog, and checks the limit handed to the media picker.
 */
package com.selvanex.teldedex.editor.slideshow;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;
import unnamed.ClickThrottle;
import unnamed.EngineManager;
import unnamed.ProjectManager;
import unnamed.SlideNodeAdapter;
import unnamed.ThemeMode;

/** A slideshow draft opened in the editor: its scenes listed, played, a tap on a scene moves the preview there. */
@RunWith(RobolectricTestRunner.class)
public class SlideEditorActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        // Clears RxJava scheduler hooks set during the test so they do not affect the next test.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void draftScenesAreListedPlayedAndATapSeeksToTheScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        // The theme file's name and the id passed to SetTheme below are the same value. The
        // content is a short text written directly to the file.
        File theme = new File(app.getFilesDir(), "0x0100000000400004.xyt");
        Files.write(theme.toPath(), "TEMPLATE 0x0100000000400004".getBytes());
        XytManager.install(theme.getPath(), null);
        EngineManager.getInstance().createProject(ThemeMode.STORY_THEME, "20261215020000", "Trip");
        EngineManager.getInstance().getCurrentItem().slideShowSession.SetTheme(0x0100000000400004L);
        QStoryboard storyboard = EngineManager.getInstance().getStoryboard();
        for (int i = 0; i < 2; i++) {
            File picture = new File(app.getCacheDir(), "slide" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // insertClip returns 0 on success. Inserting at index i appends, so the pictures
            // become scenes 0 and 1.
            assertEquals(0, storyboard.insertClip(MediaListAdapter.createClip(storyboard, picture.getPath()), i));
        }

        // The router needs an activity to start from. nextStarted reads the intent it started, and
        // the editor is built from that exact intent so it receives the router's extras.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideshowRouter.launchSlideEdit(host, false); // a slideshow draft opened from the studio
        Intent page = nextStarted(host);
        assertEquals(SlideEditorActivity.class.getName(), page.getComponent().getClassName());
        // visible() attaches the window so that views are laid out, giving their positions and
        // drawing.
        SlideEditorActivity screen = Robolectric.buildActivity(SlideEditorActivity.class, page).setup().visible().get();

        // the title bar: one row of controls, each with its image or word
        View back = screen.findViewById(R.id.editor_back_btn);
        for (int id : new int[]{R.id.editor_back_btn, R.id.editor_edit_lesson, R.id.editor_undo_btn, R.id.editor_redo_btn,
                R.id.editor_draft, R.id.editor_publish}) {
            View control = screen.findViewById(id);
            assertDrawn(control);
            // Every control shares the back button's top, which is how the test checks that the
            // controls form one row.
            assertEquals(back.getTop(), control.getTop());
            // A text control must have non-empty text, and any other control is treated as an
            // ImageView that must have a drawable.
            assertTrue(control instanceof TextView ? ((TextView) control).getText().length() > 0
                    : ((ImageView) control).getDrawable() != null);
        }
        tap(screen.findViewById(R.id.editor_draft));
        assertEquals(screen.getString(R.string.p6_str_draft_saved), ShadowToast.getTextOfLatestToast());
        // The saved project is reloaded from its URL, and its cover path must point to an existing
        // file.
        String cover = ProjectManager.loadProject(EngineManager.getInstance().getCurrentProject().strPrjURL).strCoverURL;
        assertTrue(cover != null && new File(cover).isFile()); // the draft's picture, made by the save

        RecyclerView scenes = screen.findViewById(R.id.rc_scene);
        // Scenes load asynchronously. await polls until the adapter holds one item per inserted
        // clip.
        await(() -> scenes.getAdapter() != null && scenes.getAdapter().getItemCount() == 2);
        // A width of 64 is the width of the source PNG, showing that the thumbnail comes from the
        // picture itself.
        assertEquals(64, ((SlideNodeAdapter) scenes.getAdapter()).items.get(1).getThumbnail().getWidth()); // the scene's own picture as cover
        SeekBar bar = screen.findViewById(R.id.seekbar_simple_edit);
        // The seek bar's maximum equals the storyboard duration in milliseconds.
        await(() -> bar.getMax() == storyboard.getDuration());

        View play = screen.findViewById(R.id.seekbar_play);
        TextView time = screen.findViewById(R.id.txtview_cur_time);
        tap(play); // the preview's play, where it is drawn
        assertTrue(screen.presenter.isPlaying() && play.isSelected());
        // getCurrent resolves the state drawable to the one shown, and its shadow reports the
        // resource it was inflated from.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(((ImageView) play).getDrawable().getCurrent()).getCreatedFromResId()); // playing shows pause
        // Idling the main looper for 1500 ms advances the clock and runs playback ticks due in
        // that span.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // playing, the bar and the time move
        // Progress must be above 1000 and at most 1500 ms. A failure message shows the actual
        // value.
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() > 1000 && bar.getProgress() <= 1500);
        // After between one and one and a half seconds of play, the time label reads one whole
        // second.
        assertEquals("00:01", time.getText().toString());
        assertTrue(screen.presenter.isPlaying() && play.isSelected());
        // The clock is taken 200 ms past the end. For a 6000 ms storyboard that means idling 4700
        // ms more, 6200 ms in all, and progress must then exceed 5800.
        ShadowLooper.idleMainLooper(storyboard.getDuration() - 1500 + 200, TimeUnit.MILLISECONDS); // on to the end: play ends
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() > storyboard.getDuration() - 200);
        // The label must be formatted from the bar's final progress by ClickThrottle.formatTime.
        assertEquals(ClickThrottle.formatTime(bar.getProgress()), time.getText().toString());
        assertTrue(!screen.presenter.isPlaying() && !play.isSelected()); // the control shows play again
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((ImageView) play).getDrawable().getCurrent()).getCreatedFromResId());

        // Play is started again so the scene tap below can be checked to stop playback.
        tap(play);
        assertTrue(screen.presenter.isPlaying() && play.isSelected());

        idle();
        // Measuring with 0 (an unspecified spec) and laying out at 1000×300 forces the list to
        // create holders for both scenes before one is looked up.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1000, 300);
        RecyclerView.ViewHolder second = scenes.findViewHolderForAdapterPosition(1);
        second.itemView.findViewById(R.id.content_layout).performClick();
        idle();
        // Scene 1 begins where scene 0 ends, so the seek target equals the first clip's duration
        // in milliseconds.
        int start = storyboard.getClip(0).getDuration();
        assertEquals(start, screen.presenter.playerEngine.getPosition());
        assertEquals(start, bar.getProgress());
        // Seeking to a scene leaves the player paused, and the tapped scene becomes the focused
        // adapter position.
        assertTrue(!screen.presenter.isPlaying());
        assertEquals(1, ((SlideNodeAdapter) scenes.getAdapter()).focusedPosition);
    }

    /** The album theme's file names scene 0's text and time limits; the scene shows them, its text is edited into the session. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void themeSceneTextIsEditedAndItsTimeLimitShownAndHandedToThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        // The theme file is fetched from the test base's SERVER and copied over any earlier copy.
        File theme = new File(app.getFilesDir(), "0x0100000000000008.xyt"); // an album theme of the replacement template server
        try (java.io.InputStream in = new java.net.URL(SERVER.baseUrl() + "tc/file/0x0100000000000008.xyt").openStream()) {
            Files.copy(in, theme.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        XytManager.install(theme.getPath(), null);
        EngineManager.getInstance().createProject(ThemeMode.STORY_THEME, "20261215030000", "Trip");
        QSlideShowSession session = EngineManager.getInstance().getCurrentItem().slideShowSession;
        session.SetTheme(0x0100000000000008L);
        QStoryboard storyboard = EngineManager.getInstance().getStoryboard();
        for (int i = 0; i < 2; i++) {
            File picture = new File(app.getCacheDir(), "scene" + i + ".png");
            Bitmap dark = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            dark.eraseColor(0xFF662D1A); // a dark picture under the scene's Text button
            try (FileOutputStream out = new FileOutputStream(picture)) {
                dark.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertEquals(0, storyboard.insertClip(MediaListAdapter.createClip(storyboard, picture.getPath()), i));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideshowRouter.launchSlideEdit(host, false);
        SlideEditorActivity screen = Robolectric.buildActivity(SlideEditorActivity.class, nextStarted(host)).setup().visible().get();
        RecyclerView scenes = screen.findViewById(R.id.rc_scene);
        // Waiting for two child views, not just two adapter items, ensures both view holders exist
        // before they are looked up.
        await(() -> scenes.getAdapter() != null && scenes.getAdapter().getItemCount() == 2 && scenes.getChildCount() == 2);

        View first = scenes.findViewHolderForAdapterPosition(0).itemView;
        View second = scenes.findViewHolderForAdapterPosition(1).itemView;
        assertReadable(first.findViewById(R.id.tv_duration_limit));
        // The limits shown come from the theme file: 3.0 s for scene 0 and 4.0 s for scene 1.
        assertEquals("3.0s", ((TextView) first.findViewById(R.id.tv_duration_limit)).getText().toString());
        assertEquals("4.0s", ((TextView) second.findViewById(R.id.tv_duration_limit)).getText().toString());
        assertTrue(!second.findViewById(R.id.btn_text_edit).isShown()); // the file names no text for scene 1
        TextView textButton = first.findViewById(R.id.btn_text_edit);
        // The whole window is drawn into a bitmap so that real on-screen pixels can be sampled.
        Bitmap drawn = Bitmap.createBitmap(screen.getWindow().getDecorView().getWidth(), screen.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        screen.getWindow().getDecorView().draw(new android.graphics.Canvas(drawn));
        int[] at = new int[2];
        textButton.getLocationInWindow(at);
        int tint = ((android.graphics.drawable.ColorDrawable) first.findViewById(R.id.focus_mask).getBackground()).getColor();
        // The sample is taken 2 px above the button's horizontal centre.
        int above = drawn.getPixel(at[0] + textButton.getWidth() / 2, at[1] - 2);
        // A contrast ratio of 1 means the two colours are equal, within 0.02. The expected colour
        // is the focus mask's tint composited over the picture's colour.
        assertEquals(1, androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(tint, 0xFF662D1A), above), 0.02); // the picture (under the focused scene's tint) lies just above the button
        assertReadable(textButton); // and the button is read on it

        tap(first.findViewById(R.id.btn_text_edit));
        View panel = screen.findViewById(R.id.text_edit_view);
        await(() -> withText(panel, "Our trip") != null);
        tap(withText(panel, "Our trip"));
        // Advancing the clock by 500 ms keeps the second tap from being swallowed by the
        // one-tap-per-interval rule.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500)); // a row takes one tap in 500 ms
        tap(withText(panel, "Our trip")); // the selected text tapped again: its words are edited
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's first EditText receives the new words, and the positive button commits
        // them.
        findEditText(dialog.getWindow().getDecorView()).setText("Our summer");
        tap(dialog.findViewById(R.id.md_buttonDefaultPositive));
        // The edit must reach the session's first text animation as well as the panel's row.
        assertEquals("Our summer", session.GetTextAnimationInfoArray()[0].getText());
        assertNotNull(withText(panel, "Our summer"));

        screen.onBackPressed(); // the panel goes
        idle();
        tap(first.findViewById(R.id.content_layout)); // the focused scene: the picker, with the scene's limit in seconds
        Intent picker = nextStarted(screen);
        // The 3.0 s limit of scene 0 reaches the picker as the integer 3.
        assertEquals(3, picker.getIntExtra("intent_key_video_duration_limit_max", 0));
    }

    /**
     * Depth-first search that returns the first EditText in pre-order, or null if there is none.
     * The instanceof check sits in the loop condition, so leaf views skip the loop.
     */
    private static android.widget.EditText findEditText(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText found = findEditText(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
