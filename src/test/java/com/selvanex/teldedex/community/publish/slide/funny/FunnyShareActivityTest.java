/*
 * Exercises the funny-template share screen after its export. openExported builds a one-scene
 * funny slideshow, opens FunnyShareActivity and waits until FunnyShareFragment fills the
 * container, and each test starts from that screen. One test checks that the five share rows carry
 * text, that the last row starts a system chooser with an mp4 content Uri, and that Done
 * broadcasts a delete request to the funny editor and finishes the screen. The other test checks
 * that back finishes the screen. External storage is re-rooted before the manifest's providers are
 * created, so the file provider resolves paths under DCIM.
 */
package com.selvanex.teldedex.community.publish.slide.funny;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static com.solletor.videomakermaster.MyStudioTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.teldedex.AppTestBase;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import teldedex.engine.storyboard.QStoryboard;
import unnamed.EngineManager;
import unnamed.FunnyShareFragment;
import unnamed.ThemeMode;

/** The funny-template video exported on the share screen, then shared from its list (each row drawn with its word at phone size); Done and back close the screen. */
@RunWith(RobolectricTestRunner.class)
public class FunnyShareActivityTest extends AppTestBase {

    /** As on a device, the public folders (DCIM) lie in the external storage root, before the file provider reads its roots. */
    @Override
    public void createManifestProviders() throws Exception {
        // Points the external storage root at DCIM's parent before super creates the providers;
        // done afterwards, the provider would already have read its roots.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        super.createManifestProviders();
    }

    @After
    public void tearDown() {
        // Restores the default Rx handlers after each test.
        RxJavaPlugins.reset();
    }

    /** The share screen of a funny slideshow with one scene, once its export is done. */
    private static FunnyShareActivity openExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Prepares the app for editor and export work before any project is created.
        MyStudioTest.prepare(app);
        File picture = new File(app.getCacheDir(), "scene.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 PNG is the scene's only picture.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the funny editor's project: a slideshow with one scene, current in the slideshow manager
        EngineManager.getInstance().createProject(ThemeMode.FUNNY_THEME, "20261214120000", "Funny");
        QStoryboard storyboard = EngineManager.getInstance().getStoryboard();
        // The picture becomes the storyboard's clip at index 0, its only scene.
        storyboard.insertClip(MediaListAdapter.createClip(storyboard, picture.getPath()), 0);

        // The theme id is passed under the screen's apply-theme extra key.
        FunnyShareActivity screen = Robolectric.buildActivity(FunnyShareActivity.class,
                new Intent().putExtra("intent_key_apply_theme_id", "0x0100000000000001")).setup().visible().get();
        // Waits until the container holds the share fragment, then idles so its export and views
        // settle.
        await(() -> screen.getSupportFragmentManager().findFragmentById(com.selvanex.teldedex.R.id.container) instanceof FunnyShareFragment);
        idle();
        return screen;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void slideshowIsExportedThenSharedThroughTheSystemChooser() throws Exception {
        FunnyShareActivity screen = openExported();
        ViewGroup targets = screen.findViewById(com.selvanex.teldedex.R.id.share_container);
        // Five share targets, the fifth being More.
        assertEquals(5, targets.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Each row's first child is the TextView that carries its word.
            TextView row = (TextView) ((ViewGroup) targets.getChildAt(i)).getChildAt(0);
            assertDrawn(row);
            assertFalse("share row " + i + " has its word", row.getText().toString().isEmpty());
        }
        tap(((ViewGroup) targets.getChildAt(4)).getChildAt(0)); // "More"

        // The chooser is started for a result, so it is read from the for-result queue.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose stream is the exported video.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, served through the file provider set up in createManifestProviders and
        // pointing at an mp4 file.
        assertEquals("content", video.getScheme());
        assertTrue(video.getPath().endsWith(".mp4"));

        // Done tells the funny editor to delete its video, then closes the screen
        Intent[] told = new Intent[1];
        // Registered before Done is tapped, so the local broadcast that Done sends is caught; the
        // one-slot array lets the receiver hand the intent back to the test.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = intent;
            }
        }, new IntentFilter("com.selvanex.teldedex.finishfunny"));
        TextView done = screen.findViewById(com.selvanex.teldedex.R.id.btn_done);
        assertFalse("done has its word", done.getText().toString().isEmpty());
        tap(done);
        assertNotNull("done tells the funny editor", told[0]);
        // The broadcast asks the funny editor to delete its video file.
        assertTrue(told[0].getBooleanExtra("delete_funny_video_file", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void backClosesTheShareScreen() throws Exception {
        FunnyShareActivity screen = openExported();
        ImageView back = screen.findViewById(com.selvanex.teldedex.R.id.btn_back);
        // The back button must have its image set.
        assertNotNull("back has its image", back.getDrawable());
        tap(back);
        // Tapping back alone finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
