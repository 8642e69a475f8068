/*
 * Runs the screen shown after a video export: it parses the export settings handed in as JSON,
 * builds a top preview component and a bottom fragment, and wires the back, download and
 * cloud-delete buttons. Back presses flow through the top component, then the fragment, and only
 * then open a menu to re-edit or go home. EventBus events, handled on the main thread between
 * registration in onCreate and removal in onDestroy, update the shared intentModel after
 * downloads, uploads and editor exits. The static helpers take the activity as an argument, so
 * code outside this class that holds an activity can reach its private members, dialogs and menus.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.router.community.ICommunityAPI;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.event.VideoDeleteEvent;
import com.selvanex.teldedex.router.community.event.VideoDownloaderFinishEvent;
import com.selvanex.teldedex.router.community.publish.PublishVideoDelEvent;
import com.selvanex.teldedex.router.community.publish.VideoUploadDoneDialogEvent;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.EditorRouter;
import com.selvanex.teldedex.router.editor.export.ReExportActionEvent;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.school.TemplateFinishEvent;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.GifExpModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.BeautExportActivityClickListener;
import unnamed.BeautExportActivityDownloadMenuClickListener;
import unnamed.BeautExportActivityDefaultClickListener;
import unnamed.BeautExportActivityDeleteClickListener;
import unnamed.BeautExportActivityReEditClickListener;
import unnamed.BeautExportActivityBackHomeClickListener;
import unnamed.BeautExportActivityDownloaderClickListener;
import unnamed.BeautExportFragment;
import unnamed.CheckboxConfirmBuilder;
import unnamed.ConfigHandler;
import unnamed.ConfirmBuilder;
import unnamed.EditorExitEvent;
import unnamed.EngineManager;
import unnamed.ExportSizeEvent;
import unnamed.FilePathUtils;
import unnamed.LaunchEditorEvent;
import unnamed.MenuItem;
import unnamed.PopupMenuHelper;
import unnamed.ProjectManager;
import unnamed.ProjectSource;
import unnamed.ReportUtils;
import com.selvanex.teldedex.R;
import unnamed.ShareErrorHelper;
import unnamed.CommunityUsageReporter;
import unnamed.ThemeMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BeautExportActivity extends BaseActivity {

    /**
     * Parsed once in onCreate and then changed in place by the event handlers and delete dialogs;
     * package-private so code outside the class can read it.
     */
    ExportActIntentModel intentModel;
    /**
     * Top preview area; it is added as a lifecycle observer and gets the first chance to consume
     * back presses.
     */
    private BeautExportComponent topComponent;
    /**
     * Gets the second chance to consume back presses; its own intentModel is kept in sync by the
     * download handler.
     */
    private BeautExportFragment bottomFragment;

    private ImageView backButton;
    /**
     * Set only by showDownloadMenu and dismissed by showDownloaderDialog; null until the menu has
     * been shown once.
     */
    private PopupWindow popupWindow;

    private ImageView rightButton; // 右侧按钮

    private ImageView cloudButton; // 云端按钮

    private GifExpModel gifModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so application setup is waited on before base activity and
        // fragment restoration run.
        waitForApplicationInit();
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy; events posted after destroy no
        // longer reach this activity.
        EventBus.getDefault()
                 .register(this);

        closeOptionsMenu();
        // The model arrives as a JSON string under "intent_model"; each handler below assumes this
        // parse gave a non-null object.
        intentModel = new Gson().fromJson(
                getIntent().getStringExtra("intent_model"),
                ExportActIntentModel.class
        );
        gifModel = getIntent().getParcelableExtra("extra_data");

        setContentView(R.layout.editor_act_beaut_export);

        topComponent = findViewById(R.id.layoutTop);
        // 元件关联到生命周期
        getLifecycle().addObserver(topComponent);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new BeautExportActivityClickListener(this));

        rightButton = findViewById(R.id.btnRight);
        cloudButton = findViewById(R.id.btnCloud);

        // The right download button and the cloud delete button only get listeners in video-show
        // mode; updateCloudButton decides whether the cloud button is visible.
        if (intentModel.isVideoShowMode) { // videoshow
            rightButton.setVisibility(View.VISIBLE);
            updateCloudButton();
            rightButton.setOnClickListener(new BeautExportActivityDownloadMenuClickListener(this));
            cloudButton.setOnClickListener(new BeautExportActivityDeleteClickListener(this));
        }

        // 增加业务组件
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        bottomFragment = new BeautExportFragment();
        Bundle bottomBundle = new Bundle();
        // The fragment gets the model re-serialized as a JSON string, so it cannot hold this same
        // instance; changes made here must be copied to it, as the download handler does.
        bottomBundle.putString("intent_model", new Gson().toJson(intentModel));
        bottomFragment.setArguments(bottomBundle);
        transaction.add(R.id.layoutBottom, bottomFragment);

        transaction.commit();

        // 初始化顶部视频视图
        topComponent.bindData(intentModel, gifModel);

        if (intentModel.isCloudComposite) {
            topComponent.successView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(intentModel.pageFrom)) {
            // With no project URL, the current project comes from EngineManager for slideshow
            // videos and from ProjectSource otherwise; with a URL, the project is loaded from that
            // path. A null project makes isMV false.
            DataItemProject project = TextUtils.isEmpty(intentModel.prjUrl) ? (intentModel
                    .isSlideshowVideo ? EngineManager.getInstance() : ProjectSource
                    .getInstance()).getCurrentProject() : ProjectManager.loadProject(intentModel.prjUrl);
            boolean isMV = project != null && project.isMVPrj();
            String pageFromStr = intentModel.pageFrom;
            // Maps the calling screen to a short source label; for example "VideoEditorActivity"
            // with an MV project gives "mv", without one "edit". Any unlisted pageFrom keeps its
            // original text.
            switch (intentModel.pageFrom) {
                case "EditorPreviewActivity":
                    pageFromStr = "quick_preview";
                    break;

                case "VideoEditorActivity":
                    pageFromStr = isMV ? "mv" : "edit";
                    break;

                case "StudioActivity":
                    pageFromStr = "studio";
                    break;

                case "VMSActivity":
                    pageFromStr = "me_studio";
                    break;
            }

            Map<String, String> ext = new HashMap<>();
            ext.put("from", pageFromStr);
        }
    }

    static public void doNothing() {
    }

    /**
     * Visible only when the model reports an upload and the screen is in video-show mode; called
     * again after an upload finishes and after a cloud copy is removed.
     */
    final void updateCloudButton() {
        if (intentModel.hasUploaded() && intentModel.isVideoShowMode) {
            cloudButton.setVisibility(View.VISIBLE);
        } else {
            cloudButton.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the export-back report runs first, video-show mode then always finishes, and
     * otherwise the top component and then the fragment may consume the press before the menu
     * appears.
     */
    private void handleBackPress() {
        // 导出过程中返回，需要统计
        if (topComponent != null && topComponent.isExporting()) {
            CommunityUsageReporter.reportExportBack();
        }
        if (intentModel.isVideoShowMode) {
            finish();
            return;
        }

        if (topComponent.handleBackPress()) {
            return;
        }

        if (bottomFragment.onBackPressed()) {
            return;
        }

        showBackMenu(backButton);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void showBackMenu(ImageView bt) {
        List<MenuItem> menuItems = new ArrayList<>();
        // Same project lookup as in onCreate, repeated here so the menu reflects the project's
        // current state when it opens.
        DataItemProject project = TextUtils.isEmpty(intentModel.prjUrl) ? (intentModel
                .isSlideshowVideo ? EngineManager.getInstance() : ProjectSource
                .getInstance()).getCurrentProject() : ProjectManager
                .loadProject(intentModel.prjUrl);
        // 梵趣模版不显示 返回编辑
        if (project != null && !ThemeMode.isFunnyTheme(project.prjThemeType)) {
            MenuItem menuItem = new MenuItem();
            menuItem.text = getString(R.string.xiaoying_iap_return_edit);
            menuItem.icon = getDrawable(R.drawable.editor_icon_back_to_editor);
            menuItem.clickListener = new BeautExportActivityReEditClickListener(this);
            menuItems.add(menuItem);
        }

        MenuItem menuItem2 = new MenuItem();
        menuItem2.text = getString(R.string.xiaoying_str_new_publish_back_home);
        menuItem2.icon = getDrawable(R.drawable.editor_icon_back_to_home);
        menuItem2.clickListener = new BeautExportActivityBackHomeClickListener(this);
        menuItems.add(menuItem2);

        PopupMenuHelper.MenuData menuData = new PopupMenuHelper.MenuData();
        menuData.items = menuItems;

        PopupMenuHelper.showPopupMenu(this, bt, false, menuData);
    }

    /**
     * With no project URL, the current project decides the target, and the activity finishes
     * afterwards even when nothing was launched, such as for a null project or a
     * theme-or-fast-editor project that is not a plain theme. With a URL, the studio editor opens
     * and this activity stays.
     */
    private void launchEditor() {
        boolean finishCurrentActivity = true;
        if (TextUtils.isEmpty(intentModel.prjUrl)) {
            DataItemProject project = (intentModel.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource
                    .getInstance()).getCurrentProject();
            if (project != null) {
                boolean isThemeOrStory = ThemeMode.isThemeOrFastEditor(project.prjThemeType);
                int prjThemeMode = project.prjThemeType;
                // A theme-or-fast-editor project only opens the editor when it is also a plain
                // theme; the story check below is reached only when the first check is false.
                if (isThemeOrStory) { // 模板工程
                    if (ThemeMode.isTheme(prjThemeMode)) {
                        EditorIntentInfo info = new EditorIntentInfo();
                        info.from = "share";
                        info.isDraftProject = true;
                        EditorRouter.launchEditorActivity(this, info);
                    }
                } else if (ThemeMode.isStoryTheme(prjThemeMode)) { // 幻灯片工程
                    // A config switch picks between the slide effect editor and the slide style
                    // preview.
                    if (ConfigHandler.getInstance().isSlideEditEnabled()) { // 跳转到幻灯片特效编辑界面
                        SlideshowRouter.launchSlideEdit(this, false);
                    } else { // 跳转到幻灯片样式编辑界面
                        SlideshowRouter.launchSlideshowPreview(this, false, false);
                    }

                }
            }
        } else {
            EditorIntentInfo info = new EditorIntentInfo();
            info.from = "studio";
            info.prj_url = intentModel.prjUrl;
            info.isDraftProject = true;
            EditorXRouter.launchEditorActivity(this, true, info);
            // Kept open so the user can come back to this screen from the studio editor.
            finishCurrentActivity = false;
        }
        if (finishCurrentActivity) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditorExitEvent event) {
        // Tells template screens to close before this one finishes, so the whole export flow exits
        // together.
        EventBus.getDefault().post(new TemplateFinishEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LaunchEditorEvent event) {
        if (event == null) {
            return;
        }
        launchEditor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReExportActionEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ExportSizeEvent event) {
        // Events with no message are ignored; only template-sourced exports are handled further.
        if (event == null || TextUtils.isEmpty(event.message)) {
            return;
        }

        if (intentModel != null && intentModel.isTemplateSource) {

            String tempName = "";
            // moduleType values 1 to 4 each pick a template label; any other value leaves the
            // label empty.
            if (intentModel.moduleType == 1) {
                tempName = "普通模版";
            } else if (intentModel.moduleType == 3) {
                tempName = "云端模版";
            } else if (intentModel.moduleType == 4) {
                tempName = "画中画模版";
            } else if (intentModel.moduleType == 2) {
                tempName = "工程模版";
            }

            String ttid = intentModel.ttid;

            AppContextProvider.getInstance().getApplicationContext();

            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("ttid", ttid);
            eventMap.put("module_type", tempName);
            Log.d("fuck", "recordExportSuccess() called with: ttid = [" + ttid + "], moduleType = [" + tempName + "]");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VideoDownloaderFinishEvent event) {
        if (event == null) {
            return;
        }
        // The path is stored even when empty, but it is only copied to the fragment's separate
        // model when non-empty.
        intentModel.localVideoPath = event.videoUrl;
        if (!TextUtils.isEmpty(intentModel.localVideoPath)) {
            bottomFragment.intentModel.localVideoPath = intentModel.localVideoPath;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoUploadDoneDialogEvent event) {
        if (event == null) {
            return;
        }
        // Stores the uploaded video's view URL and id; a missing pver defaults to "1" because
        // later cloud deletes pass pver along with puid.
        intentModel.publishVideoInfo.videoViewUrl = event.viewUrl;
        intentModel.publishVideoInfo.puid = event.puid;
        if (TextUtils.isEmpty(intentModel.publishVideoInfo.pver)) {
            intentModel.publishVideoInfo.pver = "1";
        }
        updateCloudButton();
        // Only the publish action closes the screen, after setting the shared state value to 1;
        // other upload actions leave the user here with the cloud button refreshed.
        if (TextUtils.equals("upload_action_publish", event.requestAction)) {
            ShareErrorHelper.SdkConfig.get().state.setValue(1);
            finish();
        }
    }

    /**
     * Same path as the hardware back key.
     */
    public static void goBack(BeautExportActivity activity) {
        activity.handleBackPress();
    }

    public static void onReEdit(BeautExportActivity activity) {
        ReportUtils.reportChoice("重新编辑");
        activity.launchEditor();
    }

    /**
     * Posts TemplateFinishEvent before finishing, the same close-out that EditorExitEvent
     * triggers.
     */
    public static void backToHome(BeautExportActivity activity) {
        EventBus.getDefault().post(new TemplateFinishEvent());
        ReportUtils.reportChoice("返回首页");
        activity.finish();
    }

    /**
     * With no cloud id, a local-only confirm is shown; with one, a checkbox dialog asks whether to
     * delete the gallery copy as well.
     */
    public static void showDeleteDialog(BeautExportActivity activity) {
        if (TextUtils.isEmpty(activity.intentModel.publishVideoInfo.puid)) {
            String message = activity.getString(R.string.xiaoying_str_delete_local_video);
            // Here the negative button carries the delete text and the positive button the cancel
            // text, so the delete work is attached to negativeListener below.
            ConfirmBuilder builder = new ConfirmBuilder(activity).setMessage(message)
                    .setNegativeText(activity.getString(R.string.xiaoying_str_com_delete_title))
                    .setPositiveText(activity.getString(R.string.xiaoying_str_com_cancel))
                    .setPositiveListener(BeautExportActivityDefaultClickListener.instance);
            builder.params.negativeListener = view -> {
                if (!TextUtils.isEmpty(activity.intentModel.publishVideoInfo.puid)) {
                    ICommunityAPI api = ARouter.getInstance()
                            .navigation(ICommunityAPI.class);
                    if (api != null) {
                        api.deleteCommVideo(activity,
                                activity.intentModel.publishVideoInfo.puid,
                                activity.intentModel.publishVideoInfo.pver
                        );
                    }
                }
                // Removes the local file, posts VideoDeleteEvent with the id and the path, and
                // closes the screen.
                FilePathUtils.deleteFile(activity.intentModel.localVideoPath);

                String puid = activity.intentModel.publishVideoInfo != null ? activity.intentModel.publishVideoInfo
                        .puid : null;

                EventBus.getDefault()
                        .post(new VideoDeleteEvent(puid, activity.intentModel.localVideoPath));

                activity.finish();
            };
            // 显示对话框
            builder.build();
        } else {
            String content = activity.getString(R.string.xiaoying_str_cloud_video_delete_ask);
            CheckboxConfirmBuilder builder = new CheckboxConfirmBuilder(activity).setMessage(content);
            builder.checkboxText = activity.getString(R.string.xiaoying_str_delete_video_with_gallery);
            CheckboxConfirmBuilder mBuilder = builder.setNegativeText(activity.getString(R.string.xiaoying_str_com_cancel))
                    .setPositiveText(activity.getString(R.string.xiaoying_str_com_delete_title));
            mBuilder.listener = new CheckboxConfirmBuilder.CheckboxListener() {
                @Override
                public void onPositive(boolean checked) {
                    // The cloud copy is deleted through the community API whenever the user
                    // confirms; if no API implementation is found, this step is skipped and the
                    // local steps still run.
                    ICommunityAPI api = ARouter.getInstance()
                            .navigation(ICommunityAPI.class);
                    if (api != null) {
                        api.deleteCommVideo(activity,
                                activity.intentModel.publishVideoInfo.puid,
                                activity.intentModel.publishVideoInfo.pver
                        );
                    }

                    // Checked: the local file is removed as well, VideoDeleteEvent is posted and
                    // the screen closes. Unchecked: only the cloud fields are cleared, the cloud
                    // button is refreshed to match and the screen stays open.
                    if (checked) {
                        FilePathUtils.deleteFile(activity.intentModel.localVideoPath);

                        String uploadPuid = null;
                        if (activity.intentModel.publishVideoInfo != null) {
                            uploadPuid = activity.intentModel.publishVideoInfo.puid;
                        }

                        EventBus.getDefault()
                                .post(new VideoDeleteEvent(uploadPuid, activity.intentModel.localVideoPath));

                        activity.finish();
                    } else {
                        activity.intentModel.publishVideoInfo.videoViewUrl = null;
                        activity.intentModel.publishVideoInfo.puid = null;
                        activity.updateCloudButton();
                        EventBus.getDefault()
                                .post(new PublishVideoDelEvent());
                    }
                }

                @Override
                public void onNegative(boolean checked) {

                }
            };
            // 显示对话框
            mBuilder.build();
        }
    }

    public static void showDownloadMenu(BeautExportActivity activity) {
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem = new MenuItem();
        menuItem.text = activity.getString(R.string.xiaoying_str_com_download_title);
        menuItem.icon = activity.getDrawable(R.drawable.editor_icon_export_menu_download);
        menuItem.clickListener = new BeautExportActivityDownloaderClickListener(activity);
        menuItems.add(menuItem);
        PopupMenuHelper.MenuData menuData = new PopupMenuHelper.MenuData();
        menuData.items = menuItems;
        // The popup is kept so that choosing its single download item can dismiss it afterwards.
        activity.popupWindow = PopupMenuHelper.showPopupMenu(activity, activity.rightButton, true, menuData);
    }

    public static void showDownloaderDialog(BeautExportActivity activity) {
        // The downloader dialog opens only in video-show mode and only when a community service
        // implementation is found; its result arrives later as VideoDownloaderFinishEvent.
        if (activity.intentModel.isVideoShowMode) {
            ICommunityService service = ARouter.getInstance().navigation(ICommunityService.class);
            if (service != null) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    service.getVideoDownloaderDialog(activity.intentModel.publishVideoInfo)
                            .show(fm, "VideoDownloaderDialog");
                }
            }
        }

        // The popup is dismissed in every case, even when no dialog was shown.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
