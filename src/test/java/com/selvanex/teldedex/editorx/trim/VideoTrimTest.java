/*
 * Tests the template-mode video trim screen, which is opened through the router the way the
 * gallery opens it, on a stubbed 10-second video with a 3-second limit. The first test brings up
 * the preview surface by hand and drags the timeline. It checks that the start moved and that the
 * media range follows it. It then rotates, presses done, and expects the start, window and
 * rotation in the returned MediaModel. The second test makes the player fail on its file and
 * expects the loading overlay to be removed. The openTrim and drag helpers are shared by both
 * tests.
 */
package com.selvanex.teldedex.editorx.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.widget.PlayerView;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.editorx.EditorXRouter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The gallery's template mode cuts a fixed window from a long video, rotates it and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimTest extends AppTestBase {

    @Test
    public void windowFollowsTheTimelineAndRotatedMediaComesBack() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        video.createNewFile();
        // Registers a 10000 ms duration with no preparation delay for this path in Robolectric's
        // media player, so the player can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoTrimActivityV2 trim = openTrim(video);
        PlayerView player = trim.findViewById(R.id.video_trim_playerview);
        View timeline = trim.findViewById(R.id.timelinefortrim);
        // the preview's surface comes up: the player prepares and the timeline is shown and joined
        player.textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, timeline.getVisibility());

        // The finger moves left from x 200 to x 40, which moves the window start forward into the
        // video. That is why the start must be greater than zero afterwards.
        drag(timeline, 200, 40);
        int start = trim.curStart;
        assertTrue(start > 0);
        assertTrue(trim.findViewById(R.id.play_icon).isSelected());
        assertEquals(start, trim.media.getRangeInFile().getLeftValue());
        // The window is 3000 ms long but cannot pass the 10000 ms end of the file. A start of 2500
        // gives 5500, and a start of 8000 is clamped to 10000.
        assertEquals(Math.min(start + 3000, 10000), trim.media.getRangeInFile().getRightValue());

        // Two seconds of looper time pass before rotating, so work posted after the drag has
        // finished.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        trim.findViewById(R.id.sitv_rotate).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        trim.findViewById(R.id.iv_bar_done).performClick();

        assertTrue(trim.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        MediaModel result = shadowOf(trim).getResultIntent().getParcelableExtra("key_mediaModel");
        // A single press of rotate produces a rotation of 90 in the returned model.
        assertEquals(90, result.getRotation());
        GRange range = result.getRangeInFile();
        assertEquals(start, range.getLeftValue());
        assertEquals(Math.min(start + 3000, 10000), range.getRightValue());
    }

    @Test
    public void aVideoThatCannotBeOpenedLeavesTheScreenUsable() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        video.createNewFile();
        // Every use of this path makes the shadow player throw an IOException, which stands for an
        // unreadable file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new java.io.IOException("unreadable"));
        VideoTrimActivityV2 trim = openTrim(video);
        assertNotNull(trim.findViewById(R.id.loading_iv));
        // the preview's surface comes up and the player fails on the file: the loading overlay goes away
        ((PlayerView) trim.findViewById(R.id.video_trim_playerview)).textureView.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The overlay is removed from the view tree when the player fails, not just hidden, so
        // findViewById returns null.
        assertNull(trim.findViewById(R.id.loading_iv));
    }

    /** The gallery's call (TmpGalleryActivity, template mode) on a 10 s video with a 3 s limit: the trim screen it opens. */
    private static VideoTrimActivityV2 openTrim(File video) throws Exception {
        MediaModel media = new MediaModel();
        media.setFilePath(video.getPath());
        media.setDuration(10000);
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extrac_media_model", media);
        bundle.putInt("limit_duration", 3000);
        // Starts the trim screen from a bare Activity with request code 1111. The bundle keys
        // match what the gallery's template mode sends.
        EditorXRouter.launchVideoTrimV2Activity(gallery, bundle, 1111);
        Intent started = null;
        // Polls at most 50 times, 100 ms apart, for about five seconds of wall-clock time, running
        // the main looper each round.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = shadowOf(gallery).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(VideoTrimActivityV2.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoTrimActivityV2.class, started).setup().get();
    }

    /** A slow finger drag from x to x2 across the timeline (no fling). */
    private static void drag(View view, float x, float x2) {
        // Sends four events one second apart across three seconds in total, with a midpoint move
        // between start and end. The slow speed keeps the gesture from counting as a fling.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, (x + x2) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x2, 10, 0));
    }
}
