/*
 * Shows the share panel after an export and drives each share through a shared state made of
 * videoShareInfo (the local file, cover and texts), publishInfo (the uploaded copy, with an empty
 * videoViewUrl meaning not uploaded yet) and pendingShareItem. A tap goes from onShareItemClick to
 * shareToPlatform, which either hands the share to ShareDialogLauncher or parks the provider and
 * starts a download, upload or re-export. The matching event handler then fills in the missing
 * file or URL and calls shareToPlatform again. Once a share completes, or control returns after a
 * cancel or an external app share, the host is sent to the share result page and finished.
 * setExportActIntentModel must come before fillShareInfo, onExportFinish and any share, because
 * they read that model.
 */
package com.selvanex.teldedex.editor.share;

import androidx.fragment.app.FragmentActivity;

import teldedex.engine.slideshowsession.QSlideShowSession;
import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.event.VideoDownloaderFinishEvent;
import com.selvanex.teldedex.router.community.publish.PublishVideoDelEvent;
import com.selvanex.teldedex.router.community.publish.PublishVideoInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadDoneDialogEvent;
import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;
import com.selvanex.teldedex.router.editor.export.ReExportActionEvent;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sns.ui.SnsShareListView;
import com.selvanex.mobile.engine.kit.utils.EffectUtils;
import com.selvanex.mobile.engine.kit.utils.ClipUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.util.ThemeIdUtils;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.export.ExportEstimator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionMapper;
import unnamed.ActivityConfig;
import unnamed.AppContextProvider;
import unnamed.BottomDialog;
import unnamed.CheckboxConfirmBuilder;
import unnamed.ConfigHandler;
import unnamed.CoverTitleStore;
import unnamed.DimenUtils;
import unnamed.EngineManager;
import unnamed.ExportShareCallbackA;
import unnamed.ExportShareOnClickA;
import unnamed.ExportShareOnClickB;
import unnamed.ExportShareOnClickE;
import unnamed.ExportShareOnClickF;
import unnamed.ExportShareOnClickWithArgs;
import unnamed.ExportShareOnClickWithItem;
import unnamed.ExportShareRunnableA;
import unnamed.ExportShareRunnableB;
import unnamed.ExportShareRunnableC;
import unnamed.ExportSizeEvent;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import unnamed.DebugLogger;
import unnamed.LoginProviderList;
import unnamed.LoginState;
import unnamed.LoginTracker;
import unnamed.NetworkUtils;
import unnamed.PopupDismissListener;
import unnamed.PopupWindowRef;
import unnamed.ProjectManager;
import unnamed.ProjectSource;
import unnamed.R;
import unnamed.ShareDialogLauncher;
import unnamed.ShareEventListener;
import unnamed.ShareErrorHelper;
import unnamed.FacebookAuthErrorHelper;
import unnamed.ShareInfoBuilder;
import unnamed.ShareMedia;
import unnamed.SharePackages;
import unnamed.ShareTextHelper;
import unnamed.ShareTipPrefs;
import unnamed.SnsSupportChecker;
import unnamed.SnsTypeNames;
import unnamed.CommunityUsageReporter;
import unnamed.ToastUtils;
import unnamed.VipManager;
import unnamed.WatermarkShareHelper;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentManager;

/**
 * Share panel shown after an export. It listens on the event bus from ON_CREATE to ON_DESTROY.
 * When a download, re-export or upload event arrives, it resumes the share parked in
 * pendingShareItem. Many paths cast getContext() to Activity or FragmentActivity, so the view must
 * live in such a host.
 */
public class ExportShareView extends ConstraintLayout implements LifecycleObserver
{

    /**
     * Clickable bottom bar. initCommunityView makes it visible, and refreshActionButton sets its
     * label.
     */
    public View bottomView;
    /**
     * In template mode, a completed or cancelled share never opens the result page,
     * shouldShowShareResult is false, and publish events refresh the action button.
     */
    public boolean templateMode;
    /**
     * Filled by fillShareInfo, the setters and the export and download events. It is also handed
     * whole to the upload dialog and the result page.
     */
    public VideoUploadAndShareInfo videoShareInfo = new VideoUploadAndShareInfo();
    /**
     * videoViewUrl and puid are set by VideoUploadDoneDialogEvent and cleared by
     * PublishVideoDelEvent. Whether videoViewUrl is empty decides between upload and copy link.
     */
    public PublishVideoInfo publishInfo = new PublishVideoInfo();
    private boolean isSlideVideo;
    /**
     * Read by getApplyThemeId only when the model's prjUrl is non-empty.
     */
    private long themeId;
    /**
     * Set when a share is cancelled or handed to an external app. onResume consumes it to open the
     * result page.
     */
    private boolean needShareResult;
    private ExportActIntentModel exportActIntentModel;
    /**
     * Holds a single slot, so parking a second provider before the first resumes replaces the
     * first. Each resume handler clears it before calling shareToPlatform.
     */
    private LoginProviderList.LoginProvider pendingShareItem;
    private TextView backTextView;
    private View vipTipView;
    private View oneKeyShareLayout;
    private SnsShareListView snsShareList;
    /**
     * Records that updateSnsVisibility ran while the list was still empty, so setSnsListData
     * reruns it once data arrives.
     */
    private boolean needsSnsRefresh = false;
    
    /**
     * Types 50, 54 and 56 get ShareErrorHelper.handleShareCallback on start and on error, and on
     * complete only in template mode.
     */
    ShareEventListener shareCallback = new ShareEventListener()
    {

        @Override
        public final void onStart(int shareType)
        {
            switch (shareType)
            {
                case 50:
                case 54:
                case 56:
                    ShareErrorHelper.handleShareCallback(getContext());
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onError(int shareType, int logCode, String errorMsg)
        {
            DebugLogger.log("ShareFailed : " + errorMsg);
            switch (shareType)
            {
                case 50:
                case 54:
                case 56:
                    ShareErrorHelper.handleShareCallback(getContext());
                    break;
                default:
                    break;
            }
            // Called for every share type, with the log code from the sharer.
            FacebookAuthErrorHelper.handleFbAuthError(getContext(), shareType, logCode);
        }

        @Override
        public final void onCancel(int shareType)
        {
            if (templateMode)
            {
                return;
            }

            // The actual routing waits for the next onResume, after control comes back to this
            // screen.
            needShareResult = true;
        }

        @Override
        public final void onComplete(int shareType)
        {
            if (templateMode)
            {
                switch (shareType)
                {
                    case 50:
                    case 54:
                    case 56:
                        ShareErrorHelper.handleShareCallback(getContext());
                        break;
                    default:
                        break;
                }
                return;
            }

            // The host Activity is finished right after the result page starts, so this panel does
            // not stay behind it.
            AppRouter.gotoShareResultActivity((Activity) getContext(), isSlideVideo, videoShareInfo, publishInfo.videoViewUrl, publishInfo.puid, shouldShowShareResult());
            ((Activity) getContext()).finish();
        }
    };

    public ExportShareView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.editor_view_export_share, this, true);
        snsShareList = findViewById(R.id.layoutShareList);
        oneKeyShareLayout = findViewById(R.id.layoutOnekeyShare);
        vipTipView = findViewById(R.id.text_share_win_vip);
        backTextView = findViewById(R.id.tvBack);
        this.bottomView = findViewById(R.id.viewBottom);
        this.bottomView.setOnClickListener(new ExportShareOnClickB(this));
    }

    /**
     * Chooses how one provider is shared. The branch order matters. Each branch either shares now,
     * or parks the item in pendingShareItem and starts an async step whose event handler calls
     * back in here. Nothing happens unless the context is a FragmentActivity.
     */
    private void shareToPlatform(LoginProviderList.LoginProvider item)
    {
        if (!(getContext() instanceof FragmentActivity))
        {
            return;
        }
        DataItemProject project;
        // Fills a missing cover from the project. It prefers the export cover and falls back to
        // the project cover when the export cover is empty.
        if (videoShareInfo != null && TextUtils.isEmpty(videoShareInfo.videoCoverPath) && exportActIntentModel != null && !TextUtils.isEmpty(exportActIntentModel.prjUrl) && (project = ProjectManager.loadProject(exportActIntentModel.prjUrl)) != null)
        {
            videoShareInfo.videoCoverPath = TextUtils.isEmpty(project.strExportCoverURL) ? project.strCoverURL : project.strExportCoverURL;
        }
        // isSnsEnabled marks a link share, which needs an uploaded copy, as opposed to a file
        // share, which needs a local file.
        boolean isSnsEnabled = SnsSupportChecker.isSnsEnabled(item.snsType);
        AppContextProvider.getAppContext();
        CommunityUsageReporter.reportShareClick(ActionMapper.getAction(57), SnsTypeNames.getName(item.snsType), publishInfo.puid, getEventApplyTemplateID(), isSnsEnabled && !videoShareInfo.isGifFile() ? "\u5206\u4eab\u94fe\u63a5" : "\u5206\u4eab\u6587\u4ef6");
        if (exportActIntentModel != null && exportActIntentModel.isTemplateSource)
        {
            CommunityUsageReporter.reportTemplateShare(SnsTypeNames.getName(item.snsType), exportActIntentModel != null ? exportActIntentModel.ttid : null, exportActIntentModel != null ? exportActIntentModel.getModuleTypeStr() : null);
        }
        // Type 100 skips the client check. Every other type stops with a toast when no app on the
        // device resolves for it.
        if (item.snsType != 100 && SharePackages.resolveShareApp(getContext().getApplicationContext(), item.snsType) == null)
        {
            ToastUtils.show(getContext(), R.string.xiaoying_str_com_no_sns_client, 0);
            return;
        }
        ICommunityService service = ARouter.getInstance().navigation(ICommunityService.class);
        if (!isSnsEnabled && TextUtils.isEmpty(videoShareInfo.videoFilePath))
        {
            // The video is not local yet: download it first, sharing resumes on VideoDownloaderFinishEvent
            if ((getContext() instanceof FragmentActivity) && publishInfo != null)
            {
                ICommunityService service1 = ARouter.getInstance().navigation(ICommunityService.class);
                if (service1 != null)
                {
                    FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                    if (supportFragmentManager != null)
                    {
                        // The item is parked only once the dialog can be shown. Without the
                        // service or a FragmentManager the call ends and nothing is parked.
                        pendingShareItem = item;
                        service1.getVideoDownloaderDialog(publishInfo).show(supportFragmentManager, "VideoDownloaderDialog");
                    }
                }
            }
            return;
        }
        // GIFs are shared as a file, with the GIF path passed as imagePath, ahead of the upload,
        // hashtag, tip and watermark steps.
        if (videoShareInfo.isGifFile())
        {
            ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
            builder.listener = shareCallback;
            builder.title = videoShareInfo.videoTitle;
            builder.text = videoShareInfo.videoDesc;
            builder.imagePath = videoShareInfo.videoFilePath;
            ShareDialogLauncher.shareFile((Activity) getContext(), item.snsType, builder.build());
            return;
        }
        // A link share with no view URL uploads first. VideoUploadDoneDialogEvent with
        // "upload_action_share" then resumes this item, and the URL is set by then.
        if (isSnsEnabled && TextUtils.isEmpty(publishInfo.videoViewUrl))
        {
            videoShareInfo.shareType = item.snsType;
            showUploadProgress(service, item, "upload_action_share");
            return;
        }
        ShareMedia.Builder mediaBuilder = new ShareMedia.Builder();
        mediaBuilder.videoPath = videoShareInfo.videoFilePath;
        mediaBuilder.title = videoShareInfo.videoTitle;
        mediaBuilder.description = videoShareInfo.videoDesc;
        // Only types 50 and 54 get a hashtag as share text.
        if (item.snsType == 50 || item.snsType == 54)
        {
            appendHashTag(mediaBuilder);
        }

        // Types 28 and 26 first show a confirm dialog unless the user has hidden it before.
        boolean isFbShare = (!ShareTipPrefs.isFacebookTipHidden() && (item.snsType == 28 || item.snsType == 26));
        if (isFbShare)
        {
            CheckboxConfirmBuilder confirmBuilder = new CheckboxConfirmBuilder((FragmentActivity) getContext()).setMessage(getResources().getString(R.string.xiaoying_str_com_share_dialog_facebook_content));
            confirmBuilder.checkboxText = getResources().getString(R.string.xiaoying_str_com_user_tip_not_show);
            // The checkbox starts ticked, so either button hides this tip from then on unless the
            // user unticks it.
            confirmBuilder.checked = true;
            confirmBuilder = confirmBuilder.setPositiveText(getResources().getString(R.string.xiaoying_str_new_publish_continue_share)).setNegativeText(getResources().getString(R.string.xiaoying_str_com_cancel));
            confirmBuilder.listener = new CheckboxConfirmBuilder.CheckboxListener()
            {
                @Override
                public final void onPositive(boolean checked)
                {
                    if (checked)
                    {
                        ShareTipPrefs.setFacebookTipHidden();
                    }
                    // After confirming, the share takes the same link-or-file choice as the common
                    // path further down.
                    if (!videoShareInfo.isGifFile() && service != null && SnsSupportChecker.isSnsEnabled(item.snsType))
                    {
                        shareWithViewUrl(item);
                        return;
                    }
                    ShareDialogLauncher.shareVideo((Activity) getContext(), item.snsType, mediaBuilder.build(), shareCallback);
                }

                @Override
                public final void onNegative(boolean checked)
                {
                    if (checked)
                    {
                        ShareTipPrefs.setFacebookTipHidden();
                    }
                }
            };
            // Sharing happens only from onPositive. onNegative only stores the checkbox choice.
            confirmBuilder.build();
            return;
        }

        // Watermark handling for types 50 and 54, outside template mode or for a cloud composite.
        // An existing copy without a watermark is shared through reExportForShare. With the
        // share-watermark flag on, a re-export runs unless canSkipWatermark allows skipping it.
        // With the flag off, slide videos always re-export, and other videos get a choice dialog
        // unless skipping is allowed.
        if ((item.snsType == 50 || item.snsType == 54) && (!templateMode || exportActIntentModel.isCloudComposite))
        {
            if (!TextUtils.isEmpty(videoShareInfo.videoFilePathWithoutWatermark))
            {
                reExportForShare(item);
                return;
            }
            if (WatermarkShareHelper.shareWatermarkEnabled)
            {
                if (!WatermarkShareHelper.canSkipWatermark())
                {
                    reExportForShare(item);
                    return;
                }
            } else
            {
                if (isSlideVideo)
                {
                    reExportForShare(item);
                    return;
                }
                if (!WatermarkShareHelper.canSkipWatermark() && (item.snsType == 50 || item.snsType == 54))
                {
                    WatermarkShareHelper.showShareDialog((FragmentActivity) getContext(), new ExportShareOnClickWithItem(this, item), new ExportShareOnClickWithArgs(this, item, mediaBuilder));
                    return;
                }
            }
        }
        // Types 100 and 37 go to the resolved app directly. All other types use a link share when
        // a community service exists and the type is link-enabled, and share the video file
        // otherwise.
        if (item.snsType != 100 && item.snsType != 37)
        {
            if (!videoShareInfo.isGifFile() && service != null && SnsSupportChecker.isSnsEnabled(item.snsType))
            {
                shareWithViewUrl(item);
                return;
            }
            ShareDialogLauncher.shareVideo((Activity) getContext(), item.snsType, mediaBuilder.build(), shareCallback);
            return;
        }
        ResolveInfo resolveInfo = SharePackages.resolveShareApp(AppContextProvider.getAppContext(), item.snsType);
        ShareDialogLauncher.shareToApp((Activity) getContext(), resolveInfo, mediaBuilder.build());
        // shareToApp is given no listener, so the result page is reached through onResume instead
        // of shareCallback.
        if (!templateMode)
        {
            needShareResult = true;
        }
    }

    public static void onShareItemClick(ExportShareView view, int index)
    {
        // Any non-zero shareFlag blocks sharing to every platform and shows the policy warning
        // instead.
        if (view.publishInfo.shareFlag != 0)
        {
            view.showWarningDialog(R.string.xiaoying_str_share_policy_forbidden, R.string.xiaoying_str_community_confirm_btn);
            return;
        }
        // A null item for the index does nothing.
        LoginProviderList.LoginProvider item = view.snsShareList.getShareItem(index);
        if (item != null)
        {
            view.shareToPlatform(item);
        }
    }

    public static void showShareTips(ExportShareView view, int position, String text)
    {
        // The holder exists before the popup, so the click listener can reach the popup once it is
        // assigned below.
        final PopupWindowRef popupHolder = new PopupWindowRef();
        View itemView = view.snsShareList.getChildAt(position);

        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.editor_view_export_share_tips_popup, null);
        TextView tvTips = (TextView) contentView.findViewById(R.id.tvTips);
        tvTips.setText(text);
        tvTips.setOnClickListener(new PopupDismissListener(popupHolder));

        // -2 is WRAP_CONTENT, and color 0 is a transparent background. The popup neither takes
        // focus nor closes on outside touches.
        popupHolder.popupWindow = new PopupWindow(contentView, -2, -2);
        popupHolder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupHolder.popupWindow.setFocusable(false);
        popupHolder.popupWindow.setOutsideTouchable(false);

        // The popup sits 58 dp above the item's top edge. Its width is the measured text plus 15
        // dp of padding on each side.
        int offsetY = DimenUtils.dpToPx(30 + 14 * 2);
        int tipsWidth = (int) (tvTips.getPaint().measureText(text) + DimenUtils.dpToPx(15) * 2);

        int[] itemPos = new int[2];
        itemView.getLocationOnScreen(itemPos);
        int yPos = itemPos[1] - offsetY;
        int xPos = itemPos[0];
        // This centers the popup over the item. For example, an item at x=100 that is 200 px wide
        // with a 160 px tip gives 100 + 100 - 80 = 120.
        xPos += itemView.getMeasuredWidth() / 2 - tipsWidth / 2;

        popupHolder.popupWindow.showAtLocation(itemView, Gravity.TOP + Gravity.START, xPos, yPos);

        // The first scroll event dismisses the popup, and the listener then removes itself so it
        // runs only once.
        view.snsShareList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (popupHolder.popupWindow != null && popupHolder.popupWindow.isShowing())
                {
                    popupHolder.popupWindow.dismiss();
                }
                recyclerView.removeOnScrollListener(this);
            }

            public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public static void finishShareActivity(ExportShareView view)
    {
        // Finishes the host only when the context is an Activity. Otherwise nothing happens.
        if (view.getContext() instanceof Activity)
        {
            AppContextProvider.getAppContext();
            new HashMap();
            ((Activity) view.getContext()).finish();
        }
    }

    public static void retryExportShare(ExportShareView view, LoginProviderList.LoginProvider item)
    {
        view.reExportForShare(item);
    }

    public static void performShare(ExportShareView view, LoginProviderList.LoginProvider item, ShareMedia.Builder mediaBuilder)
    {
        // Shares the file currently in mediaBuilder with the standard shareCallback. The host must
        // be a FragmentActivity.
        ShareDialogLauncher.shareVideo((FragmentActivity) view.getContext(), item.snsType, mediaBuilder.build(), view.shareCallback);
    }

    public static void fillShareInfo(ExportShareView view, ExportActIntentModel actIntentModel, ProjectHandle projectHandle, VideoExportParamsModel exportParams)
    {
        DataItemProject project;
        QStoryboard storyboard;
        // With no prjUrl, the current project and storyboard come from the slideshow engine or the
        // project source. Otherwise the project is loaded from the URL and the storyboard comes
        // from projectHandle.
        if (TextUtils.isEmpty(actIntentModel.prjUrl))
        {
            ProjectManager projectManager = actIntentModel.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource.getInstance();
            project = projectManager.getCurrentProject();
            storyboard = projectManager.getStoryboard();
        } else
        {
            project = ProjectManager.loadProject(actIntentModel.prjUrl);
            storyboard = projectHandle.getStoryboard();
        }
        view.videoShareInfo.videoTitle = EffectUtils.getVideoTitle(storyboard);
        if (project != null)
        {
            view.videoShareInfo.videoCoverPath = TextUtils.isEmpty(project.strExportCoverURL) ? project.strCoverURL : project.strExportCoverURL;
            view.videoShareInfo.videoCreateTime = project.strCreateTime;
            view.videoShareInfo.videoDuration = project.iPrjDuration;
            // getApplyThemeId reads the exportActIntentModel field, not actIntentModel, so the
            // field must already be set.
            view.videoShareInfo.applyThemeHexId = view.getApplyThemeId();
            view.videoShareInfo.prjURL = project.strPrjURL;
            view.videoShareInfo.exportType = actIntentModel.exportType;
            view.videoShareInfo.coverTitle = CoverTitleStore.loadCoverTitle(project.strPrjURL);
            if (exportParams != null)
            {
                // videoInfo is replaced only when the export size resolves. Otherwise the earlier
                // value stays.
                VeMSize exportSize = ExportEstimator.resolveExportSize(exportParams);
                if (exportSize != null)
                {
                    view.videoShareInfo.videoInfo = new ExportVideoInfo(project.iPrjDuration, exportSize.width, exportSize.height);
                }
            }
            view.videoShareInfo.activityID = actIntentModel.activityID;
            view.videoShareInfo.activityData = project.strActivityData;
            // A description already set through setVideoDesc wins over the project's description.
            if (TextUtils.isEmpty(view.videoShareInfo.videoDesc))
            {
                view.videoShareInfo.videoDesc = project.strVideoDesc;
                return;
            }
            return;
        }
        // Without a project, every text field is reset to empty and the duration to 0. videoDesc
        // is cleared too, even if it was set before.
        view.videoShareInfo.videoCoverPath = "";
        view.videoShareInfo.videoCreateTime = "";
        view.videoShareInfo.videoDuration = 0;
        view.videoShareInfo.applyThemeHexId = "";
        view.videoShareInfo.prjURL = "";
        view.videoShareInfo.exportType = 0;
        view.videoShareInfo.coverTitle = "";
        if (exportParams != null)
        {
            VeMSize exportSize = ExportEstimator.resolveExportSize(exportParams);
            if (exportSize != null)
            {
                view.videoShareInfo.videoInfo = new ExportVideoInfo(0, exportSize.width, exportSize.height);
            }
        }
        view.videoShareInfo.activityID = "";
        view.videoShareInfo.activityData = "";
        view.videoShareInfo.videoDesc = "";
    }

    public static void shareDefaultPlatform(ExportShareView view)
    {
        LoginProviderList.LoginProvider defaultProvider = new LoginProviderList.LoginProvider();
        // A bare provider with type 50 goes through the full shareToPlatform path, including the
        // download, upload and watermark steps.
        defaultProvider.snsType = 50;
        view.shareToPlatform(defaultProvider);
    }

    public static void performExportShare(ExportShareView view, LoginProviderList.LoginProvider item)
    {
        // Does nothing once the view is detached, for example when the host closed while a delayed
        // call was pending.
        if (view.isAttachedToWindow())
        {
            ShareMedia.Builder mediaBuilder = new ShareMedia.Builder();
            // Shares the copy without a watermark instead of videoFilePath.
            mediaBuilder.videoPath = view.videoShareInfo.videoFilePathWithoutWatermark;
            mediaBuilder.title = view.videoShareInfo.videoTitle;
            mediaBuilder.description = view.videoShareInfo.videoDesc;
            if (item.snsType == 50 || item.snsType == 54)
            {
                view.appendHashTag(mediaBuilder);
            }
            ShareDialogLauncher.shareVideo((Activity) view.getContext(), item.snsType, mediaBuilder.build(), view.shareCallback);
        }
    }

    private boolean shouldShowShareResult()
    {
        // True only when the config enables the tip, template mode is off and the user is not VIP.
        // It is also passed to the result page.
        return ((ActivityConfig.AppConfigHolder) null).getConfig().isVipTipEnabled() && !templateMode && !VipManager.getInstance().isVip();
    }

    public static void hideOneKeyShare(ExportShareView view)
    {
        // 8 is View.GONE.
        view.oneKeyShareLayout.setVisibility(8);
    }

    private void showUploadProgress(ICommunityService service, LoginProviderList.LoginProvider item, String requestAction)
    {
        IUserService userService;
        String puid = UserServiceProxy.getUserId();
        // An invalid account stops the upload before any file or network check.
        if (UserServiceProxy.checkAccountInvalid(puid, true))
        {
            return;
        }
        boolean isFilesValid = true;
        // The host must be a FragmentActivity, because copyLinkOrUpload reaches here without
        // checking.
        FragmentActivity host = (FragmentActivity) getContext();
        VideoUploadAndShareInfo shareInfo = videoShareInfo;
        // Both the cover and the video must be non-empty paths to files that exist.
        if (TextUtils.isEmpty(shareInfo.videoCoverPath) || !new File(shareInfo.videoCoverPath).exists() || TextUtils.isEmpty(shareInfo.videoFilePath) || !new File(shareInfo.videoFilePath).exists())
        {
            isFilesValid = false;
        }
        if (isFilesValid && NetworkUtils.isNetworkAvailable(host))
        {
            if (!UserServiceProxy.isLogin())
            {
                ToastUtils.show(host, R.string.xiaoying_str_community_account_register, 0);
                // After sending the user to bind an account, the upload does not start, and the
                // user has to tap again.
                LoginState.state = 2;
                LoginRouter.startSettingBindAccountActivity(host, "upload");
                LoginTracker.trackLogin("publish");
                isFilesValid = false;
            } else if ((userService = BizServiceManager.getService(IUserService.class)) != null)
            {
                int welcomeShown = ((ActivityConfig.AppConfigHolder) null).getConfig().appConfig.welcomeShown;
                // If the user service needs to open a verification page first, the upload stops
                // here.
                if (userService.needMove2VerifyPage(host, welcomeShown, false))
                {
                    isFilesValid = false;
                }
            }
        } else
        { isFilesValid = false;
        }

        if (isFilesValid)
        {
            FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            if (supportFragmentManager == null || service == null)
            {
                return;
            }
            // The item is parked before the size check. A null item, as from copyLinkOrUpload,
            // marks shareType as -1.
            pendingShareItem = item;
            if (pendingShareItem == null)
            {
                videoShareInfo.shareType = -1;
            }
            // Uploads are limited to 1 GB
            int maxSize = new File(videoShareInfo.videoFilePath).length() > 1024 * 1024 * 1024 ? 1 : 0;
            // A file of exactly 1,073,741,824 bytes still uploads, and one byte more shows the
            // limit warning instead.
            if (maxSize != 0)
            {
                showWarningDialog(R.string.xiaoying_str_upload_sns_exceed_limitation, R.string.xiaoying_str_com_msg_got_it);
                return;
            }
            // requestAction travels with the upload and comes back in VideoUploadDoneDialogEvent,
            // where it decides whether a parked share resumes.
            service.getVideoShareProgressDialog(isSlideVideo, videoShareInfo, requestAction).show(supportFragmentManager, "ShareProgressDialog");
        }
    }

    private void shareWithViewUrl(LoginProviderList.LoginProvider loginProvider)
    {
        // A link share needs both a FragmentActivity and a view URL, otherwise nothing happens.
        // hasCover tells the sharer whether imagePath holds a path.
        if (getContext() instanceof FragmentActivity && !TextUtils.isEmpty(publishInfo.videoViewUrl))
        {
            ShareInfoBuilder.Builder infoBuilder = new ShareInfoBuilder.Builder();
            // Title and text are built for the platform type from the description, and the text
            // also includes the view URL.
            String title = ShareTextHelper.getShareTitle(getContext(), loginProvider.snsType, videoShareInfo.videoDesc);
            String text = ShareTextHelper.getShareText(getContext(), loginProvider.snsType, publishInfo.videoViewUrl, videoShareInfo.videoDesc);
            infoBuilder.title = title;
            infoBuilder.text = text;
            infoBuilder.imagePath = videoShareInfo.videoCoverPath;
            infoBuilder.targetUrl = publishInfo.videoViewUrl;
            infoBuilder.puid = publishInfo.puid;
            infoBuilder.pver = publishInfo.pver;
            infoBuilder.hasCover = !TextUtils.isEmpty(videoShareInfo.videoCoverPath);
            infoBuilder.listener = shareCallback;
            // pageFrom from the share info is passed through with the link.
            ShareDialogLauncher.shareLink((Activity) getContext(), loginProvider.snsType, infoBuilder.build(), videoShareInfo.pageFrom);
        }
    }

    public static void copyLinkOrUpload(ExportShareView view)
    {
        // With no view URL, the button uploads without a share target. The "upload_action_upload"
        // action makes the upload-done event store the URL only.
        if (TextUtils.isEmpty(view.publishInfo.videoViewUrl))
        {
            ICommunityService service = ARouter.getInstance().navigation(ICommunityService.class);
            if (service != null)
            {
                view.videoShareInfo.shareType = -1;
                view.showUploadProgress(service, null, "upload_action_upload");
            }
        } else
        {
            ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("video link", view.publishInfo.videoViewUrl);
            // The toast shows only when the clipboard service exists and the link was set.
            if (clipboardManager != null)
            {
                clipboardManager.setPrimaryClip(clip);
                ToastUtils.show(view.getContext(), R.string.xiaoying_str_studio_copy_link_toast, 0);
            }
        }
    }

    /**
     * Shows a bottom dialog with the given text and button resource ids. It does nothing outside a
     * FragmentActivity.
     */
    private void showWarningDialog(int content, int buttonText)
    {
        if (getContext() instanceof FragmentActivity)
        {
            BottomDialog dialog = new BottomDialog();
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_warning, null);
            ((TextView) dialogView.findViewById(R.id.text_content)).setText(content);
            TextView okButton = dialogView.findViewById(R.id.text_ok);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new ExportShareOnClickA(dialog));
            dialog.contentView = dialogView;
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "Share");
        }
    }

    /**
     * Uses the video's own hashtag, or the default hashtag from config when there is none. Builder
     * text is left unset when both are empty.
     */
    private void appendHashTag(ShareMedia.Builder builder)
    {
        String hashTag = videoShareInfo.videoHashTag;
        if (TextUtils.isEmpty(hashTag))
        {
            hashTag = ((ActivityConfig.AppConfigHolder) null).getConfig().appConfig.defaultHashTag;
        }
        if (!TextUtils.isEmpty(hashTag))
        {
            builder.text = hashTag;
        }
    }

    public static void dismissWarningDialog(BottomDialog dialog)
    {
        dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExportFinish(ExportSizeEvent event)
    {
        // event.message carries the exported file path. An empty or missing message changes
        // nothing.
        if (event != null && !TextUtils.isEmpty(event.message))
        {
            // The previous path is kept so the share-watermark branch below can restore it.
            String videoFilePath = videoShareInfo.videoFilePath;
            setVideoFilePath(event.message);
            // For exports that are not cloud composites, the cover, duration and size are
            // refreshed from the project. The project must resolve.
            if (!exportActIntentModel.isCloudComposite)
            {
                ExportActIntentModel actIntentModel = exportActIntentModel;
                MSize videoSize = event.size;
                if (actIntentModel != null)
                {
                    DataItemProject project;
                    if (TextUtils.isEmpty(actIntentModel.prjUrl))
                    {
                        ProjectManager projectManager = actIntentModel.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource.getInstance();
                        project = projectManager.getCurrentProject();
                    } else
                    {
                        project = ProjectManager.loadProject(actIntentModel.prjUrl);
                    }
                    videoShareInfo.videoCoverPath = TextUtils.isEmpty(project.strExportCoverURL) ? project.strCoverURL : project.strExportCoverURL;
                    videoShareInfo.videoDuration = project.iPrjDuration;
                    if (videoSize != null)
                    {
                        videoShareInfo.videoInfo = new ExportVideoInfo(project.iPrjDuration, videoSize.width, videoSize.height);
                    }
                }
            }
            if (VipManager.getInstance().isVip())
            {
                // For VIP users, the new export also counts as the copy without a watermark.
                videoShareInfo.videoFilePathWithoutWatermark = event.message;
            }
            // A share parked by reExportForShare uses the new file as the copy without watermark.
            // With the share-watermark flag on, the regular path goes back to the earlier file.
            // The item is cleared before sharing so it runs once; a share that parks it again keeps it.
            if (pendingShareItem != null)
            {
                if (WatermarkShareHelper.shareWatermarkEnabled && !TextUtils.isEmpty(videoFilePath))
                {
                    setVideoFilePath(videoFilePath);
                }
                videoShareInfo.videoFilePathWithoutWatermark = event.message;
                LoginProviderList.LoginProvider item = pendingShareItem;
                pendingShareItem = null;
                shareToPlatform(item);
            }
        }
    }

    public void setSnsListData(List<LoginProviderList.LoginProvider> dataList)
    {
        // Taps on list items go through ExportShareCallbackA.
        snsShareList.setShareData(dataList, new ExportShareCallbackA(this));
        snsShareList.animateFirst = true;
        SnsShareListView.ShareListAdapter shareAdapter = snsShareList.adapter;
        if (shareAdapter != null)
        {
            shareAdapter.animateFirst = true;
            snsShareList.adapter.notifyDataSetChanged();
        }
        // The one-key share row appears only in China and only when an activity ID is set. 0 and 8
        // are VISIBLE and GONE.
        boolean showOneKeyShare = AppStateModel.getInstance().isInChina() && !TextUtils.isEmpty(videoShareInfo.activityID);
        if (showOneKeyShare)
        {
            oneKeyShareLayout.setVisibility(0);
            oneKeyShareLayout.findViewById(R.id.btnOneKeyShare).setOnClickListener(new ExportShareOnClickE(this));
            oneKeyShareLayout.findViewById(R.id.btnShareMore).setOnClickListener(new ExportShareOnClickF(this));
        } else
        {
            oneKeyShareLayout.setVisibility(8);
            // A refresh deferred by updateSnsVisibility runs here, but only in the branch without
            // one-key share.
            if (needsSnsRefresh)
            {
                updateSnsVisibility();
                needsSnsRefresh = false;
            }
        }
    }

    private void reExportForShare(LoginProviderList.LoginProvider item)
    {
        // With no copy without a watermark, the item is parked and a re-export is requested, and
        // onExportFinish resumes the share with the new file. Otherwise ExportShareRunnableC runs
        // 500 ms later.
        if (TextUtils.isEmpty(videoShareInfo.videoFilePathWithoutWatermark))
        {
            pendingShareItem = item;
            EventBus.getDefault().post(new ReExportActionEvent());
        } else
        {
            postDelayed(new ExportShareRunnableC(this, item), 500L);
        }
    }

    private String getApplyThemeId()
    {
        long themeId;
        // With no prjUrl, the theme comes from the slideshow session or the storyboard. Otherwise
        // it comes from setThemeId.
        if (TextUtils.isEmpty(exportActIntentModel.prjUrl))
        {
            ProjectManager projectManager = exportActIntentModel.isSlideshowVideo ? EngineManager.getInstance() : ProjectSource.getInstance();
            if (projectManager instanceof EngineManager)
            {
                QSlideShowSession slideShowSession = ((EngineManager) projectManager).getSlideShowSession();
                themeId = slideShowSession != null ? slideShowSession.GetTheme() : 0;
            } else if (projectManager instanceof ProjectSource)
            {
                themeId = ClipUtils.getThemeId(projectManager.getStoryboard());
            } else
            {
                themeId = 0;
            }
        } else
        {
            themeId = this.themeId;
        }
        // Zero or negative theme ids give an empty string.
        if (themeId > 0)
        {
            return ThemeIdUtils.toHexId(themeId);
        }
        return "";
    }

    private String getEventApplyTemplateID()
    {
        // Non-slide videos report no template ID. In template mode the ID comes from publishInfo,
        // and otherwise from the theme.
        if (!isSlideVideo)
        {
            return null;
        }

        String str;
        if (templateMode)
        {
            str = publishInfo.applyTemplateId;
        } else
        {
            str = getApplyThemeId();
        }
        return str;
    }

    public final void refreshActionButton()
    {
        int iconResId;
        // An empty view URL offers save and upload. Once a URL exists, the button offers copy link
        // instead.
        if (TextUtils.isEmpty(publishInfo.videoViewUrl))
        {
            backTextView.setText(getResources().getString(R.string.xiaoying_str_creator_gallery_save_to_vivavideo));
            iconResId = R.drawable.editor_icon_export_bottom_upload;
        } else
        {
            backTextView.setText(R.string.xiaoying_str_studio_copy_link);
            iconResId = R.drawable.editor_icon_export_bottom_copy;
        }
        Drawable drawable = getResources().getDrawable(iconResId);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // the intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        backTextView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * The community entry at the bottom: save to the app or upload, then copy the link.
     */
    public final void initCommunityView()
    {
        this.bottomView.setVisibility(View.VISIBLE);
        refreshActionButton();
    }

    /**
     * Shown once the export is done: the share list and the action button.
     */
    public final void showContent()
    {
        setVisibility(View.VISIBLE);
        refreshActionButton();
        // If the list is still empty, this defers the tip work to setSnsListData.
        updateSnsVisibility();
    }

    public final void delayFillShareInfo(ExportActIntentModel actIntentModel, ProjectHandle projectHandle, VideoExportParamsModel exportParams)
    {
        // The runnable runs one second later on an IO-scheduler thread, not on the main thread.
        Schedulers.io().scheduleDirect(new ExportShareRunnableA(this, actIntentModel, projectHandle, exportParams), 1, TimeUnit.SECONDS);
    }

    public final void updateSnsVisibility()
    {
        if (snsShareList != null && snsShareList.getSnsList() != null && snsShareList.getSnsList().size() != 0)
        {
            // The VIP tip is only ever shown here and never hidden.
            if (shouldShowShareResult())
            {
                vipTipView.setVisibility(0);
            }

            int facebookPos = -1, instagramPos = -1;
            int listSize = snsShareList.getSnsList().size();
            String facebookTips = ConfigHandler.getInstance().getString(50);
            String instagramTips = ConfigHandler.getInstance().getString(31);
            // Tips come from config keys 50 and 31. With both empty, no tip popup is scheduled.
            if (TextUtils.isEmpty(facebookTips) && TextUtils.isEmpty(instagramTips))
            {
                return;
            }
            // The first type-31 item with tips wins; otherwise the last type-6 item gets the other tips
            int i = 0;
            while (i < listSize)
            {
                LoginProviderList.LoginProvider item = (LoginProviderList.LoginProvider) snsShareList.getSnsList().get(i);
                if (item.snsType == 31 && !TextUtils.isEmpty(instagramTips))
                {
                    instagramPos = i;
                    break;
                } else if (item.snsType == 6 && !TextUtils.isEmpty(facebookTips))
                {
                    facebookPos = i;
                }
                i++;
            }
            // For example, with types [6, 2, 6] and only facebookTips set, facebookPos ends at 2,
            // so those tips appear over position 2 after 500 ms.
            String tipsText = "";
            String tipString = null;
            if (instagramPos >= 0 && !instagramTips.isEmpty())
            {
                tipString = instagramTips;
            } else if (facebookPos >= 0 && !facebookTips.isEmpty())
            {
                tipString = facebookTips;
                instagramPos = facebookPos;
            } else
            {
                instagramPos = -1;
                tipString = tipsText;
            }
            if (instagramPos >= 0 && !tipString.isEmpty())
            {
                postDelayed(new ExportShareRunnableB(this, instagramPos, tipString), 500L);
            }
            return;
        }

        // An empty or missing list defers this work until setSnsListData supplies data.
        needsSnsRefresh = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate()
    {
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoDownloaderFinishEvent event)
    {
        if (event == null)
        {
            return;
        }
        // The path is taken from every download event, even when no share is parked.
        videoShareInfo.videoFilePath = event.videoUrl;
        if (pendingShareItem != null)
        {
            LoginProviderList.LoginProvider item = pendingShareItem;
            pendingShareItem = null;
            // Now that videoFilePath is set, shareToPlatform goes past the download branch.
            shareToPlatform(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishVideoDelEvent event)
    {
        if (event == null)
        {
            return;
        }
        // After a delete, the next link share uploads again and the bottom button goes back to
        // upload.
        publishInfo.videoViewUrl = null;
        publishInfo.puid = null;
        if (templateMode)
        {
            refreshActionButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoUploadDoneDialogEvent event)
    {
        if (event == null)
        {
            return;
        }
        publishInfo.videoViewUrl = event.viewUrl;
        publishInfo.puid = event.puid;
        if (templateMode)
        {
            refreshActionButton();
        }
        // Only a share-triggered upload resumes the parked item. With the URL now set, the upload
        // branch is skipped.
        if (TextUtils.equals("upload_action_share", event.requestAction) && pendingShareItem != null)
        {
            LoginProviderList.LoginProvider item = pendingShareItem;
            pendingShareItem = null;
            shareToPlatform(item);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume()
    {
        if (needShareResult)
        {
            // The flag is cleared before navigating, so each cancel or app share leads to the
            // result page only once.
            needShareResult = false;
            AppRouter.gotoShareResultActivity((Activity) getContext(), isSlideVideo, videoShareInfo, publishInfo.videoViewUrl, publishInfo.puid, shouldShowShareResult());
            ((Activity) getContext()).finish();
        }
    }

    public void setExportActIntentModel(ExportActIntentModel actIntentModel)
    {
        // Must be set before fillShareInfo, onExportFinish and any share, because each of them
        // reads this model.
        exportActIntentModel = actIntentModel;
    }

    public void setHashTag(String hashTag)
    {
        videoShareInfo.videoHashTag = hashTag;
    }

    public void setSlideVideo(boolean isSlideVideo)
    {
        this.isSlideVideo = isSlideVideo;
    }

    public void setThemeId(long themeId)
    {
        // Used only when the model's prjUrl is non-empty.
        this.themeId = themeId;
    }

    public void setVideoCoverUrl(String videoCoverUrl)
    {
        videoShareInfo.videoCoverPath = videoCoverUrl;
    }

    public void setVideoDesc(String videoDesc)
    {
        videoShareInfo.videoDesc = videoDesc;
    }

    public void setVideoFilePath(String videoFilePath)
    {
        // Whether this path is empty decides whether a file share first downloads the video.
        videoShareInfo.videoFilePath = videoFilePath;
    }

}
