/*
 * Drives the story preview end to end under Robolectric. A story project gets an installed theme
 * and two PNG scenes, and SlideshowRouter launches the preview from a bare host activity. The
 * recorded intent then builds the real StoryPreviewActivity. The test waits, partly in real time,
 * for autoplay and the seek bar's range, then drags the bar into the second scene and checks the
 * player position, the scene highlight and the play button. It ends by checking that destroying
 * the screen drops the presenter's player.
 */
package com.selvanex.teldedex.editor.slideshow.story;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import teldedex.engine.storyboard.QStoryboard;
import unnamed.EngineManager;
import unnamed.ThemeMode;

/** The current slideshow story previewed: plays at once, the timeline marks the scene playing, a seek moves the player. */
@RunWith(RobolectricTestRunner.class)
public class StoryPreviewActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        // Clears any RxJava hooks set while the test ran, so they don't carry into the next test
        // in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void storyPlaysAndSeeksToTheSecondScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        // The id in the file's name and text matches the one SetTheme receives below, so the
        // session's theme is the file installed here.
        File theme = new File(app.getFilesDir(), "0x0100000000400004.xyt");
        Files.write(theme.toPath(), "TEMPLATE 0x0100000000400004".getBytes());
        XytManager.install(theme.getPath(), null);
        EngineManager.getInstance().createProject(ThemeMode.STORY_THEME, "20261215010000", "Trip");
        EngineManager.getInstance().getCurrentItem().slideShowSession.SetTheme(0x0100000000400004L);
        QStoryboard storyboard = EngineManager.getInstance().getStoryboard();
        // Each pass writes a 64x48 PNG and inserts it at index i, so scene0 becomes clip 0 and
        // scene1 becomes clip 1. The try block closes the stream before the path is handed to
        // createClip.
        for (int i = 0; i < 2; i++) {
            File picture = new File(app.getCacheDir(), "scene" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertEquals(0, storyboard.insertClip(MediaListAdapter.createClip(storyboard, picture.getPath()), i));
        }

        // The host only launches: Robolectric records the intent the router starts from it instead
        // of opening the page, and the recorded intent then builds the real screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideshowRouter.launchSlideshowPreview(host, true, false);
        Intent page = nextStarted(host);
        assertEquals(StoryPreviewActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<StoryPreviewActivity> controller = Robolectric.buildActivity(StoryPreviewActivity.class, page).setup();
        StoryPreviewActivity screen = controller.get();

        // autoplay and the timeline's setup (the clock moved in short steps, the player's position with it), then the preview's
        // timer, which runs in real time, marks the scene playing (the clock held, the player stays in its first scene)
        for (int i = 0; i < 250 && !(screen.presenter.timeLineListener.isPlaying()
                && screen.seekLayout.getSeekBar().getMax() == storyboard.getDuration()); i++) {
            // The loop gives up after 250 rounds, about 5 seconds of real sleep and 5 seconds of
            // looper time, and the assertions below then show which condition was never met.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.presenter.timeLineListener.isPlaying());
        assertFalse(screen.isFinishing());
        SeekBar bar = screen.seekLayout.getSeekBar();
        // Because the bar's maximum equals the storyboard duration, seek progress and player
        // positions share one scale, which the seek target below relies on.
        assertEquals(storyboard.getDuration(), bar.getMax());
        // Up to 100 rounds of 50 ms real sleep, about 5 seconds, wait for the timer to highlight
        // scene 0.
        for (int i = 0; i < 100 && !screen.seekLayout.getItemView(0).isSelected(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.seekLayout.getItemView(0).isSelected());
        android.widget.ImageView play = org.robolectric.util.ReflectionHelpers.getField(screen.seekLayout, "playButton");
        assertTrue(play.isSelected()); // playing shows pause
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable().getCurrent()).getCreatedFromResId());

        // A point 100 past the end of clip 0 lies in clip 1: with a first clip 3000 long, the
        // target is 3100.
        int second = storyboard.getClip(0).getDuration() + 100;
        // The listener is called directly, as a drag would call it: first start tracking, then a
        // user-made change to the target. After that, playback is expected to pause with the
        // player exactly on the target.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, second, true);
        await(() -> !screen.presenter.timeLineListener.isPlaying());
        assertEquals(second, screen.presenter.player.getCurrentPosition());
        assertTrue(screen.seekLayout.getItemView(1).isSelected());
        assertFalse(screen.seekLayout.getItemView(0).isSelected());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar); // the finger lifts: paused, the button shows play
        await(() -> !play.isSelected());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable().getCurrent()).getCreatedFromResId());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The lifecycle is run through pause, stop and destroy so that the player release tied to
        // it can be checked.
        controller.pause().stop().destroy();
        assertEquals(null, screen.presenter.player); // let go with the screen
    }
}
