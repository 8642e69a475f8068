/*
 * Runs the publish screen for a saved status: a login, a PNG thumbnail and a video file in the
 * cache directory are prepared and passed as intent extras, then the description is typed and the
 * share button clicked. The statically imported await polls until the stub server records an
 * upload-token request, whose desc field must carry the typed text. The next started activity must
 * then be the user's own page. Rx IO work runs on the trampoline scheduler and is reset in
 * tear-down.
 */
package com.selvanex.teldedex.community.whatsappvideo;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publish: a saved WhatsApp status is published with its description; the server gets the upload request. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppPublishTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void sendAsksTheServerForTheUpload() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Storage and both location permissions are granted so no permission request stops the
        // share.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.token = "t1";
        // The login is saved before the screen is built, so the publish runs as this saved user.
        UserServiceProxy.saveLoginUserInfo(me);
        File thumb = new File(app.getCacheDir(), "status.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // Writes a real 64x48 PNG so the thumbnail path points at a decodable image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(app.getCacheDir(), "status.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 2048 zero bytes give the video path an existing, non-empty file.
            out.write(new byte[2048]);
        }
        // The L suffix stores the duration as a long extra while width and height go in as ints;
        // Android's typed extra getters return their default when the stored type differs.
        Intent intent = new Intent().putExtra("intent_video_path", video.getPath()).putExtra("intent_thumbnail_path", thumb.getPath())
                .putExtra("intent_duration", 6000L).putExtra("intent_width", 720).putExtra("intent_height", 1280);

        WhatsAppPublishActivity page = Robolectric.buildActivity(WhatsAppPublishActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_whatsapps_publish_desc)).setText("Morning run");
        page.findViewById(R.id.rl_whatsapps_publish_share).performClick();

        // The upload request is made off the test's control flow, so the test polls the server's
        // records instead of checking right after the click.
        await(() -> !SERVER.records("checkAndGetUploadToken").isEmpty());
        // Only the first recorded request is checked, and its desc must equal the text typed into
        // the description field.
        assertEquals("Morning run", SERVER.records("checkAndGetUploadToken").get(0).getAsJsonObject().get("desc").getAsString());
        Intent next = nextStarted(page); // queued: the own page opens on its works tab
        assertEquals(com.selvanex.teldedex.community.user.otheruser.UserOwnInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
