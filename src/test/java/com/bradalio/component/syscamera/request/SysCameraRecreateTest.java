package com.bradalio.component.syscamera.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraActivityHost;
import unnamed.CropFileUtils;
import unnamed.SysCameraRequest;

/**
 * The proxy screen is recreated (e.g. rotated) while the camera app is open; the photo taken still comes
 * back as the file. (Own class: the file provider keeps its roots for the whole process.)
 */
@RunWith(RobolectricTestRunner.class)
public class SysCameraRecreateTest extends AppTestBase {
    private final List<String> results = new ArrayList<>();

    @Test
    public void photoTakenWhileTheProxyIsRecreatedComesBackAsAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        shadowOf(app).clearNextStartedActivities();
        SysCameraRequest request = new SysCameraRequest(new CameraActivityHost(home));
        request.callback = results::add;
        request.capture();
        Intent start = shadowOf(app).getNextStartedActivity();
        ActivityController<SysCameraProxyActivity> proxy = Robolectric.buildActivity(SysCameraProxyActivity.class, start).setup();
        Intent capture = shadowOf(proxy.get()).getNextStartedActivity();

        // the camera app writes the photo, and the proxy behind it is recreated before the result arrives
        File photo = new File(CropFileUtils.getTempPath(proxy.get()));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        proxy.recreate();
        shadowOf(proxy.get()).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(1, results.size());
        assertEquals(4, new File(results.get(0)).length());
        assertTrue(proxy.get().isFinishing());
    }
}
