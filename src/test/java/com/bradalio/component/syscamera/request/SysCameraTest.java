/*
 * Tests the system-camera round trip: SysCameraRequest.capture, hosted by home through
 * CameraActivityHost, starts SysCameraProxyActivity. The proxy then starts an ACTION_IMAGE_CAPTURE
 * intent. A cancelled capture must reach the callback with nothing, and a successful one must
 * deliver the path of the file the camera wrote. Both requests share the results list, so a single
 * entry at the end shows the cancelled request added none.
 */
package com.bradalio.component.syscamera.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraActivityHost;
import unnamed.CropFileUtils;
import unnamed.SysCameraRequest;

/**
 * A photo taken with the camera app comes back to the requesting screen as a file; a cancelled capture
 * returns nothing. (One test: the file provider keeps its roots for the whole process.)
 */
@RunWith(RobolectricTestRunner.class)
public class SysCameraTest extends AppTestBase {
    /**
     * Collects each path handed to any request's callback in this test instance. JUnit builds a
     * fresh instance per test, so it starts empty.
     */
    private final List<String> results = new ArrayList<>();

    /** Asks for a photo the way the app's screens do (SysCameraRequest.capture) and returns the proxy screen started. */
    private SysCameraProxyActivity requestPhoto(MainActivity home) {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the queue so the next started activity read below is the one capture() launched.
        shadowOf(app).clearNextStartedActivities();
        SysCameraRequest request = new SysCameraRequest(new CameraActivityHost(home));
        request.callback = results::add;
        request.capture();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(SysCameraProxyActivity.class.getName(), proxy.getComponent().getClassName());
        // Checks the started intent's class, then builds the proxy from that exact intent so it
        // sees the extras capture() put in.
        return Robolectric.buildActivity(SysCameraProxyActivity.class, proxy).setup().get();
    }

    @Test
    public void capturedPhotoComesBackAsAFileAndACancelledOneAsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs two seconds of main-looper time so work that home posts during startup has finished
        // before any request is made.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        SysCameraProxyActivity cancelled = requestPhoto(home);
        // The capture intent is read from the proxy's own queue, since the proxy and not home
        // starts the camera app.
        Intent capture = shadowOf(cancelled).getNextStartedActivity();
        assertNotNull(capture);
        // A cancelled result with no data must neither call the callback nor leave the proxy open.
        shadowOf(cancelled).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(results.isEmpty());
        assertTrue(cancelled.isFinishing());

        SysCameraProxyActivity proxy = requestPhoto(home);
        capture = shadowOf(proxy).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the photo where the request points it
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(CropFileUtils.getTempPath(proxy));
        // Only the file names are compared, because EXTRA_OUTPUT is a content URI whose last
        // segment is the name, not the file path.
        assertEquals(photo.getName(), output.getLastPathSegment());
        // Writes four bytes so the length check later can tell the written file from an empty or
        // different one.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries null data, so the path the callback gets has to come from the output
        // file and not from the result intent.
        shadowOf(proxy).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
        assertEquals(4, new File(results.get(0)).length());
        assertTrue(proxy.isFinishing());
    }
}
