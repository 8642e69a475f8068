/*
 * Drives a finished export through its result page under Robolectric. It writes a four-byte file
 * as the export, starts MainActivity, posts an ExportSizeEvent for that file and checks that
 * ResultActivity is started. It then reads the page's binding by reflection and checks three
 * actions in order. Share sends a content Uri of the file. Open views that same Uri. A full star
 * rating followed by the call to action goes to the store page and hides the rating prompt for
 * good.
 */
package com.selvanex.teldedex.app.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;
import com.solletor.videomakermaster.RateBannerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;
import unnamed.PremiumBindingBase;
import unnamed.ExportSizeEvent;
import com.selvanex.teldedex.common.MSize;

/** A finished export shown on the result page: share it, open it, rate the app. */
@RunWith(RobolectricTestRunner.class)
public class ResultPageTest extends AppTestBase {

    @Test
    public void finishedExportOpensTheResultPageThatSharesOpensAndRates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the preferences keeps a rating stored by another test from hiding the rate
        // panel checked below.
        AppPrefs.getInstance(app).prefs.edit().clear().commit();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // This path is what the page must show as text, and what the shared Uri's path must end
        // with.
        File video = new File(app.getExternalFilesDir(null), "export/result.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        // MainActivity is started before the event is posted, so its handling of the event is in
        // place. Clearing the started queue afterwards leaves only what the event itself starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();
        // what the export posts when the file is written
        EventBus.getDefault().post(new ExportSizeEvent(video.getPath(), new MSize(1280, 720)));
        // The intent is read straight after the post with no idle, so the event has to be handled
        // and the activity started during the post itself.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), open.getComponent().getClassName());

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // binding is private, so reflection reads it. Renaming that field breaks this test.
        java.lang.reflect.Field field = ResultActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        PremiumBindingBase page = (PremiumBindingBase) field.get(result);
        assertEquals(video.getPath(), page.pathText.getText().toString());

        page.shareButton.performClick();
        // Share goes through a chooser started for result, and the actual send intent is the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(result).getNextStartedActivityForResult().intent;
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The file must go out as a content Uri. The assertion message prints the whole Uri when
        // the path check fails.
        assertEquals("content", streams.get(0).getScheme());
        assertTrue(streams.get(0).toString(), streams.get(0).getPath().endsWith("result.mp4"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.openButton.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open has to view the very Uri that was shared.
        assertEquals(streams.get(0), view.getData());

        // five stars go to the store and the prompt is gone for good
        assertEquals(View.VISIBLE, page.rateLayout.getVisibility());
        RateBannerView stars = page.ratingView;
        SeekBar bar = stars.findViewById(R.id.star_seekbar);
        // Progress 100 puts the bar at a full rating. onStopTrackingTouch is called by hand
        // because setProgress alone never ends a touch.
        bar.setProgress(100);
        stars.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        stars.findViewById(R.id.rate_cta).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Only the ending, a details query for the app's package, is checked, so any store address
        // with that ending passes.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + app.getPackageName()));
        assertEquals(View.GONE, page.rateLayout.getVisibility());
        // The rated flag is kept in AppPrefs, and that stored flag is what keeps the prompt away
        // later.
        assertTrue(AppPrefs.getInstance(app).isRateApp());
    }
}
