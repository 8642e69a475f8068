/*
 * Tests the screen that takes the sound of a video range and either uses it as music or converts
 * it to an audio file. Each test opens the screen through the explorer router with a stubbed
 * nine-second 1280x720 video that has audio. The next-action argument chooses the path: 0 leads to
 * the purchase prompt and 1 leads to conversion. The other tests feed the preview a real Surface
 * to read the wave bar's end labels, and search the app's directories for the converted file.
 */
package com.selvanex.teldedex.explorer.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.explorer.ui.WaveSeekBar;
import com.selvanex.teldedex.router.explorer.ExplorerRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.shadows.ShadowSurfaceView;

/** The sound of a video range taken as music (E18, VIP-gated) or converted to an audio file (E19). */
@RunWith(RobolectricTestRunner.class)
public class ExtractMusicTest extends AppTestBase {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void usingAVideosSoundWithoutTheFeatureAsksForThePurchase() throws Exception {
        // With next action 0, confirming starts some other activity and leaves this screen open,
        // which is how the test detects a purchase request.
        ExtractMusicActivity extract = open(0);
        assertNotNull(((android.widget.ImageButton) extract.findViewById(R.id.play_btn)).getDrawable());
        extract.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(extract).getNextStartedActivity();
        assertNotNull(next);
        assertFalse(next.getComponent().getClassName().endsWith("ExtractMusicActivity"));
        assertFalse(extract.isFinishing());
        // back, touched where it is drawn, leaves the page
        assertNotNull(((android.widget.ImageView) extract.findViewById(R.id.btn_back)).getDrawable());
        // tap touches the view where it is drawn, so the back button's drawn position must be the
        // spot that handles the touch.
        tap(extract.findViewById(R.id.btn_back));
        assertTrue(extract.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theWaveBarsEndLabelsReadTheVideosStartAndEnd() throws Exception {
        ExtractMusicActivity extract = open(0);
        // the preview's surface comes up as on a device: its callbacks get a holder with a valid Surface
        // (Robolectric's own SurfaceView holder has none; an ImageReader's Surface is valid in native graphics)
        Surface surface = ImageReader.newInstance(320, 240, PixelFormat.RGBA_8888, 1).getSurface();
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        SurfaceView view = extract.findViewById(R.id.surface_view);
        // Calls each callback registered on the SurfaceView's fake holder with created and then
        // changed, in the order a device would, using the view's laid-out size.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
        // the wave bar's two end labels, as it draws them
        WaveSeekBar bar = extract.findViewById(R.id.wave_view);
        assertDrawn(bar);
        List<String> labels = new ArrayList<>();
        // This Canvas draws into a scratch bitmap the size of the bar and records the text of
        // every drawText call instead of drawing it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        };
        // Each round clears the list and redraws, so the list holds the labels of only one draw.
        // It ends once the end label is shown.
        await(() -> {
            labels.clear();
            bar.draw(canvas);
            return labels.contains("0:09");
        });
        // A 9000 ms video gives the labels "0:00" and "0:09". The list must contain exactly those
        // two, in that order.
        assertEquals(Arrays.asList("0:00", "0:09"), labels);
    }

    @Test
    public void convertingAVideoWritesItsSoundAsAnAudioFile() throws Exception {
        ExtractMusicActivity extract = open(1);
        extract.findViewById(R.id.btn_confirm).performClick();
        File[] audio = new File[1];
        File data = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
        File external = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The output may be written under the app's data directory or under its external files
        // directory, so both trees are searched for the file.
        await(() -> (audio[0] = find(data, "talk.m4a")) != null || (audio[0] = find(external, "talk.m4a")) != null);
        assertTrue(audio[0].isFile());
        Intent started = nextStarted(extract);
        assertEquals(MusicDirectExtractActivity.class.getName(), started.getComponent().getClassName());
        MusicDirectExtractActivity result = Robolectric.buildActivity(MusicDirectExtractActivity.class, started).setup().get();
        assertEquals(audio[0].getName(), ((TextView) result.findViewById(R.id.tv_file_name)).getText().toString());
        result.findViewById(R.id.btn_done).performClick();
        assertTrue(result.isFinishing());
        // The result screen's code and intent are passed back to the extract screen by hand, and
        // that must finish the extract screen as well.
        shadowOf(extract).receiveResult(started, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(extract.isFinishing());
    }

    /**
     * Depth-first search that returns the first regular file with exactly this name. It returns
     * null for a null directory or one that cannot be listed, and descends into each subdirectory
     * in listFiles order.
     */
    private static File find(File dir, String name) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) return null;
        for (File f : list) {
            if (f.isFile() && f.getName().equals(name)) return f;
            File found = f.isDirectory() ? find(f, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** As the music pages and the gallery's extract mode open it for a picked video. */
    private static ExtractMusicActivity open(int nextAction) throws Exception {
        // Every call reuses the same cache file and registers its metadata again, so each test
        // starts from the same nine-second, 1280x720 video with audio.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "talk.mp4");
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The router's arguments are 0, -1, -1 and then the next action. The activity is then
        // built from the intent the router started.
        ExplorerRouter.launchVideoExtractActivity(from, video.getPath(), 0, -1, -1, nextAction);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent intent = next[0];
        ExtractMusicActivity extract = Robolectric.buildActivity(ExtractMusicActivity.class, intent).setup().get();
        // Two seconds of looper time let the screen finish setting up before the test touches it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return extract;
    }

    /**
     * Polls against a 15-second wall-clock deadline and fails with "timed out" once it passes.
     * Each round runs pending main-looper work and then sleeps 10 ms.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
