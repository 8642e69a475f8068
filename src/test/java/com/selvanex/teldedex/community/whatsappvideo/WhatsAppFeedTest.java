/*
 * Tests the WhatsApp status feed, save and gallery screens over files written into the emulated
 * external-storage status folder. Each fake video gets metadata and a frame registered with
 * Robolectric's media retriever shadow, so the app reads it as a video. Feed loading and saving
 * finish off the main thread, so idleUntil alternates real sleeps with main-looper idling until a
 * condition holds. restartApp clears the in-memory cache singleton so screens rebuild from what
 * the app stored. The later tests empty the status folder first because its path is read from a
 * static field and is shared across tests in the JVM.
 */
package com.selvanex.teldedex.community.whatsappvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.whatsappvideo.gallery.WhatsAppGalleryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** WhatsApp statuses on the device play in the status feed, saving one copies it to the camera folder, and the status gallery lists them. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppFeedTest extends AppTestBase {

    /**
     * Polls up to 100 rounds of a 50 ms sleep and 100 ms of looper time, about 5 s of wall clock,
     * then returns without failing; the caller's own assertion reports a timeout.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep lets background threads make progress; idling the looper alone would
            // not advance them.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void statusPlaysInTheFeedAndIsSavedToTheCamera() throws Exception {
        // Both storage permissions are granted up front so the screens do not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        File video = new File(statuses, "friend1.mp4");
        // The bytes are kept so the saved copy can be compared byte for byte at the end.
        byte[] bytes = "not really a video, but the device says it is".getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        // what the device's media framework reports for that file
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video));
        // Shadow metadata is keyed by this DataSource, built from the file's Uri, so it answers
        // only for that same source.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(source, -1L, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));

        // the status gallery (nothing starts it: its intent), opened before any scan has found a status, lists none
        WhatsAppGalleryActivity empty = Robolectric.buildActivity(WhatsAppGalleryActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The file already exists on disk at this point, so a count of zero shows the gallery
        // lists stored data rather than scanning the folder.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.activity_whatsapp_gallery_recyclerview)).getAdapter().getItemCount());

        // the extra the status gallery's row puts (route /VideoCommunity/whatsapp/videoplay)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsAppFeedActivity.class)
                .putExtra("intent_extra_key_position", 0);
        WhatsAppFeedActivity feed = Robolectric.buildActivity(WhatsAppFeedActivity.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.whatsapp_video_recyler);
        // Waits for both the data and a laid-out row, since the save button is looked up on child
        // 0.
        idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        list.getChildAt(0).findViewById(R.id.whatsapp_videoplayer_bottom_save).performClick();
        // The wait only checks that the camera folder holds some file; the filter below then
        // requires exactly one saved copy.
        idleUntil(() -> camera.listFiles() != null && camera.listFiles().length > 0);
        // Saved copies are picked out by the "_clipkeeper.mp4" suffix, so other files in the
        // folder do not count.
        File[] saved = camera.listFiles((dir, name) -> name.endsWith("_clipkeeper.mp4"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // A byte-for-byte match shows the save copied the file unchanged.
        assertArrayEquals(bytes, Files.readAllBytes(saved[0].toPath()));

        // now it lists the status the feed found
        WhatsAppGalleryActivity gallery = Robolectric.buildActivity(WhatsAppGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.activity_whatsapp_gallery_recyclerview);
        // The feed's scan has run by now, so the gallery's one item comes from what the feed
        // stored.
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void draggingARowsSeekBarShowsATimeOfThatRowsStatus() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Takes the app's own static status path by reflection, because that path may point at an
        // earlier test's storage rather than this test's.
        File statuses = new File((String) org.robolectric.util.ReflectionHelpers.getStaticField(unnamed.WhatsAppStatusSaver.class, "statusDirPath"));
        statuses.mkdirs();
        // Emptying the folder removes statuses from earlier tests, which would change the expected
        // count of 2.
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        // Dropping the in-memory lists makes the feed rescan the emptied folder.
        restartApp();
        status(statuses, "short.mp4");
        // Sets long.mp4's duration to 60000 ms after status() registered 8000, so the two rows
        // show different totals.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(status(statuses, "long.mp4"))), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsAppFeedActivity.class)
                .putExtra("intent_extra_key_position", 0);
        RecyclerView list = Robolectric.buildActivity(WhatsAppFeedActivity.class, intent).setup().get().findViewById(R.id.whatsapp_video_recyler);
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // the user swipes to the second status and back to the first, then drags its seek bar to the end
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = list.getChildAt(0);
        SeekBar bar = row.findViewById(R.id.feed_seek_video_seekbar);
        // A press at the middle, a move to the full width and a release drag the thumb to the end,
        // as a user's touch would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = action == MotionEvent.ACTION_DOWN ? bar.getWidth() / 2f : bar.getWidth();
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        // the bar's 100 steps are read as tenths of a thousand: the end of 1:00 shows 0:06, of 0:08 shows 0:01
        String total = ((TextView) row.findViewById(R.id.feed_seek_total_time)).getText().toString();
        // Row order is not fixed, so the expected current time is picked from the total shown in
        // the same row.
        assertEquals(total.equals("1:00") ? "0:06" : "0:01",
                ((TextView) row.findViewById(R.id.feed_seek_current_time)).getText().toString());
        // Clears the cache again so the next test does not start with this test's status list.
        restartApp();
    }

    /** A video file in the status folder that the device's media framework reports as an 8 s video. */
    private static File status(File folder, String name) throws Exception {
        File video = new File(folder, name);
        // Each file's content includes its name, so no two status files are identical.
        Files.write(video.toPath(), ("status " + name).getBytes("UTF-8"));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addFrame(source, -1L, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        return video;
    }

    /**
     * Opens a fresh feed at position 0 and returns its item count once non-zero; if nothing loads
     * within idleUntil's limit it returns 0 instead of failing.
     */
    private static int feedCount() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhatsAppFeedActivity.class)
                .putExtra("intent_extra_key_position", 0);
        WhatsAppFeedActivity feed = Robolectric.buildActivity(WhatsAppFeedActivity.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.whatsapp_video_recyler);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** What a new process starts with: no status list in memory, only what the app stored. */
    private static void restartApp() {
        // Only the singleton's two in-memory fields are cleared; nothing the app stored is
        // touched.
        unnamed.WhatsAppVideoCache.getInstance().cache = null;
        unnamed.WhatsAppVideoCache.getInstance().videoData = null;
    }

    @Test
    public void aStatusGoneFromTheDeviceStaysOutOfTheGalleryAfterARestart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // the folder the app scans (fixed when it first loads, so an earlier test's storage in this JVM)
        File statuses = new File((String) org.robolectric.util.ReflectionHelpers.getStaticField(unnamed.WhatsAppStatusSaver.class, "statusDirPath"));
        statuses.mkdirs();
        // listFiles returns null when the path is not a readable directory, hence the null check.
        File[] earlier = statuses.listFiles();
        if (earlier != null) {
            for (File file : earlier) {
                file.delete();
            }
        }
        restartApp();
        status(statuses, "friend2.mp4");
        File expired = status(statuses, "friend3.mp4");
        // Two files in the folder give two feed items on the first visit.
        assertEquals(2, feedCount());

        // WhatsApp drops the expired status; the next visit finds nothing new
        expired.delete();
        // This feed is built without restartApp, so the count of 1 comes from a rescan while the
        // in-memory cache is still filled.
        assertEquals(1, feedCount());

        // after a restart the status gallery, which lists what the app stored, shows only the one left
        restartApp();
        WhatsAppGalleryActivity gallery = Robolectric.buildActivity(WhatsAppGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.activity_whatsapp_gallery_recyclerview);
        idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // One item shows the stored list also lost the deleted status, not only the in-memory one.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Leaves no status list in memory for the next test.
        restartApp();
    }
}
