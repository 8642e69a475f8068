package com.selvanex.teldedex.community.publish;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.export.beaut.BeautExportActivity;
import com.selvanex.teldedex.editor.share.ExportShareView;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.sns.ui.SnsShareListView;
import com.solletor.videomakermaster.MyStudioTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BaseDialogFragment2;
import unnamed.EngineManager;
import unnamed.ExportRouterHelper;
import unnamed.ProjectManager;
import unnamed.ProjectSessionManager;
import unnamed.PublishTaskStore;
import unnamed.ThemeMode;

/** Sharing an exported video through the community service asks the server for an upload and uploads the video; the progress dialog closes when the upload is done. */
@RunWith(RobolectricTestRunner.class)
public class ShareUploadTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // the country is resolved once a process; the next test is a new start in its own locale
        ReflectionHelpers.setField(AppStateModel.getInstance(), "countryZoneMgr", null);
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

    /** A saved editor project has its cover; in China, a touch on QQ on its export page uploads the video, with its event. */
    @Test
    @Config(qualifiers = "zh-rCN-w411dp-h891dp-xxhdpi")
    public void qqOnTheExportPageUploadsTheProjectWithItsEvent() throws Exception {
        Application app = signedInInChinaWithQq();
        // an editor project of one video clip, saved as the editor saves it (after each edit)
        String url = com.solletor.videomakermaster.MyStudioTest.editorDraft(app);
        String cover = ProjectManager.loadProject(url).strCoverURL; // the saved project's cover
        assertTrue(cover != null && new File(cover).isFile());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportActIntentModel model = new ExportActIntentModel();
        model.prjUrl = url;
        model.activityID = "summer";
        VMSExportRouter.gotoExportActivity(host, model, null);
        assertEquals(new JsonPrimitive("summer"), qqOnTheExportPage(host, url).get("ayiddigest"));
    }

    /** A funny template's save makes its cover; in China, a touch on QQ on its export page uploads the video. */
    @Test
    @Config(qualifiers = "zh-rCN-w411dp-h891dp-xxhdpi")
    public void qqOnTheExportPageUploadsAFunnyTemplatesVideo() throws Exception {
        Application app = signedInInChinaWithQq();
        // a funny template's project with a picture picked, saved as the funny editor saves it
        File picture = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ProjectSessionManager.getInstance().createProject(ThemeMode.FUNNY_THEME, 0L, "");
        TrimedClipItemDataModel picked = new TrimedClipItemDataModel();
        picked.mRawFilePath = picture.getPath();
        ProjectSessionManager.getInstance().saveProjectService(app, false, new ArrayList<>(Collections.singletonList(picked)), null);
        String url = EngineManager.getInstance().getCurrentProject().strPrjURL;
        await(() -> ProjectDbManager.getInstance().getProjectByUrl(url) != null);
        String cover = ProjectManager.loadProject(url).strCoverURL; // the saved draft's picture
        assertTrue(cover != null && new File(cover).isFile());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExportActIntentModel model = new ExportActIntentModel(); // the funny editor's export button
        model.isTemplateSource = true;
        model.isSlideshowVideo = true;
        ExportRouterHelper.handleExportClick(host, model, EngineManager.getInstance(), true, false);
        assertNotNull(qqOnTheExportPage(host, url));
    }

    /** The share strip given its targets a second time (a refresh) spaces them as the first time. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theShareStripSetAgainKeepsItsSpacing() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().visible().get();
        host.setContentView(R.layout.dialog_share_warning);
        SnsShareListView list = host.findViewById(R.id.layoutShareList);
        java.util.List<unnamed.LoginProviderList.LoginProvider> targets = new ArrayList<>();
        for (int type : new int[]{7, 11, 28}) {
            targets.add(new unnamed.LoginProviderList.LoginProvider());
            targets.get(targets.size() - 1).snsType = type;
        }
        list.setShareData(targets, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int second = list.getChildAt(1).getLeft();
        list.setShareData(targets, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(second, list.getChildAt(1).getLeft());
    }

    /** China (from this start's locale), QQ installed and taking videos, a user signed in. */
    private static Application signedInInChinaWithQq() throws Exception {
        ReflectionHelpers.setField(AppStateModel.getInstance(), "countryZoneMgr", null);
        Application app = RuntimeEnvironment.getApplication();
        MyStudioTest.prepare(app);
        ComponentName qqApp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"); // QQ takes videos
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qqApp);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qqApp, sends);
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        return app;
    }

    /** The export page the host started, once its export is done: a touch on QQ; the upload request it sends. */
    private JsonObject qqOnTheExportPage(FragmentActivity host, String url) throws Exception {
        BeautExportActivity screen = Robolectric.buildActivity(BeautExportActivity.class, nextStarted(host)).setup().visible().get();
        await(() -> ProjectDbManager.getInstance().getProjectByUrl(url).exportUrl != null);
        ExportShareView share = screen.findViewById(R.id.layoutShare); // it fills the project's share info a second after the export starts, once the project thread has loaded the project
        await(() -> share.videoShareInfo.videoCreateTime != null);
        MyStudioTest.idle();
        SnsShareListView list = screen.findViewById(R.id.layoutShareList);
        int qq = 0;
        while (list.getSnsList().get(qq).snsType != 11) {
            qq++;
        }
        int asked = SERVER.records("checkAndGetUploadToken").size();
        tap(list.findViewHolderForAdapterPosition(qq).itemView);
        await(() -> SERVER.records("checkAndGetUploadToken").size() > asked);
        return SERVER.records("checkAndGetUploadToken").get(asked).getAsJsonObject();
    }
}
