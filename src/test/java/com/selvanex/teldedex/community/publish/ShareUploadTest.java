package com.selvanex.teldedex.community.publish;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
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

import unnamed.BaseDialogFragment2;
import unnamed.PublishTaskStore;

/** Job I6: sharing an exported video through the community service asks the server for an upload and uploads the video; the progress dialog closes when the upload is done. */
@RunWith(RobolectricTestRunner.class)
public class ShareUploadTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void shareProgressDialogQueuesTheUpload() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(app.getCacheDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        VideoUploadAndShareInfo info = new VideoUploadAndShareInfo();
        info.videoFilePath = video.getPath();
        info.videoCoverPath = cover.getPath();
        info.videoCreateTime = "2026-12-15 01:00:00";
        info.videoDuration = 9000;
        info.videoDesc = "Trip";

        ICommunityService service = BizServiceManager.getService(ICommunityService.class);
        assertNotNull(service);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseDialogFragment2 dialog = service.getVideoShareProgressDialog(false, info, "share");
        dialog.show(host.getSupportFragmentManager(), "ShareProgressDialog");

        await(() -> !SERVER.records("checkAndGetUploadToken").isEmpty());
        assertTrue(SERVER.records("checkAndGetUploadToken").get(0).getAsJsonObject().get("coverSize").getAsLong() > 0);
        await(() -> !SERVER.records("completePush").isEmpty()); // the upload was finished on the server
        await(() -> !dialog.isAdded()); // the progress dialog closes when the upload is done
        assertEquals(0, PublishTaskStore.listProjects(app).size()); // and the finished task is gone
    }
}
