/*
 * Opens ShareResultActivity through AppRouter.gotoShareResultActivity with a short video file, a
 * 64 by 48 PNG cover and a description. A send target in a third-party package is registered with
 * the package manager first. At a fixed screen size, the test checks that the back button is at
 * the top, and that the rate hint sits below the cover in a light colour. It then taps the fourth
 * platform and expects a send intent to that package with a stream Uri. at gives a view's position
 * in its window for these checks.
 */
package com.selvanex.teldedex.app.share;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The share-result page the export screen opens; a tap on a platform shares the exported video again. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultActivityTest extends AppTestBase {

    /** Where a view lies in its window. */
    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tappedPlatformGetsTheExportedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        File video = new File(app.getExternalFilesDir(null), "export1.mp4");
        // A short non-empty file serves as the exported video.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // A bare FragmentActivity hosts the router call that starts the page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoUploadAndShareInfo info = new VideoUploadAndShareInfo();
        info.videoFilePath = video.getAbsolutePath();
        // the cover the export screen hands on
        File cover = new File(app.getCacheDir(), "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        info.videoCoverPath = cover.getAbsolutePath();
        info.videoDesc = "My trip";
        AppRouter.gotoShareResultActivity(host, false, info, null, "v1");
        Intent page = nextStarted(host);
        assertEquals(ShareResultActivity.class.getName(), page.getComponent().getClassName());

        // visible() attaches the window so views get real positions, which the layout checks rely
        // on.
        ShareResultActivity result = Robolectric.buildActivity(ShareResultActivity.class, page).setup().visible().get();
        await(() -> result.binding.surfaceFakeLayout.getChildCount() == 5); // TikTok, Facebook, Instagram, WhatsApp, YouTube

        // back at the top; the rate panel (a first visit) under the cover, its words light on the dark page
        View back = result.binding.backButton;
        assertDrawn(back);
        // The back button's top must lie within one button height of the window's top edge.
        assertTrue(at(back)[1] < back.getHeight());
        TextView rateHint = result.findViewById(com.selvanex.teldedex.R.id.tvHint);
        assertDrawn(rateHint);
        View shown = result.binding.coverImage;
        assertDrawn(shown);
        // The hint's top must be at or below the cover's bottom edge.
        assertTrue(at(rateHint)[1] >= at(shown)[1] + shown.getHeight());
        // A luminance above 0.5 means a light text colour, which is needed on the dark page.
        assertTrue(Color.luminance(rateHint.getCurrentTextColor()) > 0.5f);
        // Child 3 is the fourth platform in the row, and the send is expected to go to the
        // registered package.
        tap(result.binding.surfaceFakeLayout.getChildAt(3));

        Intent[] send = new Intent[1];
        // A one-slot array keeps the intent the lambda took off the queue.
        await(() -> (send[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, send[0].getAction());
        assertEquals("com.whatsapp", send[0].getComponent().getPackageName());
        // The stream only has to be present. Its scheme is not checked here.
        Uri stream = send[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
    }
}
