/*
 * Checks that building the home screen registers a Glide loader for EffectThumbParams. A PNG of
 * known size is written to the cache, the home activity is set up, and a bitmap is then loaded
 * through Glide with those params on a background thread. Meanwhile the test drains the main
 * looper. The decoded bitmap must come back at the size that was requested.
 */
package com.selvanex.teldedex.editor.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EffectThumbParams;

/** L2: the editor module's hook runs with the home screen; it teaches Glide to show effect thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class EditorModuleHookTest extends AppTestBase {

    @Test
    public void homeRegistersTheEffectThumbnailLoader() throws Exception {
        // The thumbnail source is a 24×16 PNG in the app cache, so its size can be checked against
        // the loaded bitmap.
        Application app = RuntimeEnvironment.getApplication();
        File style = new File(app.getCacheDir(), "style.png");
        try (FileOutputStream out = new FileOutputStream(style)) {
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The grant is given before setup() so that the home screen sees it while it is being
        // built.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(MainActivity.class).setup();

        // Glide's submit().get() blocks, so it runs off the main thread. Any exception is wrapped
        // so the future completes exceptionally, and thumb.get() below then fails the test.
        CompletableFuture<Bitmap> thumb = CompletableFuture.supplyAsync(() -> {
            try {
                return Glide.with(app).asBitmap().load(new EffectThumbParams(style.getPath(), 24, 16)).submit().get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Work posted to the main looper only runs when it is idled here. Up to 200 rounds of 20
        // ms cap the wait at about 4 s, and the loop ends early once the future is done.
        for (int i = 0; i < 200 && !thumb.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A width of 24 and a height of 16 match both the file and the EffectThumbParams
        // dimensions.
        assertEquals(24, thumb.get().getWidth());
        assertEquals(16, thumb.get().getHeight());
    }
}
