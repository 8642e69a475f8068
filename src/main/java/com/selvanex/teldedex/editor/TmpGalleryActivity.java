/*
 * Hosts the media picker. onCreate reads the launch intent into mode flags and limits, builds one
 * GalleryOptions and one GalleryLoadCallbacks listener, and publishes both through the
 * GalleryConfigHolder singleton before adding GalleryMainFragment. The listener receives the
 * picked media in onResult. Depending on the action code and the to-do model, it returns them as
 * an activity result, posts them on EventBus, or routes them to the trim, extract, preview,
 * slideshow or editor screens. refreshView, from the ContainerView contract, dismisses loading and
 * then applies a template theme, launches export or the editor, or finishes. onDestroy clears the
 * holder's listener only if it is still this activity's.
 */
package com.selvanex.teldedex.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.FuncExportRouter;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.explorer.ExplorerRouter;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.base.utils.MediaTrackUtils;
import com.selvanex.mobile.engine.base.utils.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.info.MediaSupportChecker;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;
import com.bradalio.gallery.model.MediaTemplatePipInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigProxy;
import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.BooleanCallback;
import unnamed.ClickThrottle;
import unnamed.ClipImportManager;
import unnamed.ContainerView;
import unnamed.CrashReporter;
import unnamed.DeviceInfo;
import unnamed.EffectTemplateParser;
import unnamed.EyefulPurchaseCheck;
import unnamed.GalleryConfigHolder;
import unnamed.GalleryOptions;
import unnamed.GalleryMainFragment;
import unnamed.GalleryPresenter;
import unnamed.GalleryReporter;
import unnamed.LoadingDialogHelper;
import unnamed.LoginEventTracker;
import unnamed.LoginTracker;
import unnamed.MediaChooseEvent;
import unnamed.MediaDurationUtils;
import unnamed.GalleryLoadCallbacks;
import unnamed.MediaSelectionListener;
import unnamed.ProjectSource;
import unnamed.RemoteConfigManager;
import unnamed.RewardAdManager;
import org.greenrobot.eventbus.EventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TmpGalleryActivity extends BaseActivity implements ContainerView {
    /**
     * Held as a plain Fragment. getContainer and onBackPressed act only when it is a
     * GalleryMainFragment, and onActivityResult forwards results it does not handle to it.
     */
    private Fragment galleryFragment;
    /**
     * Never null after onCreate, because a default with source mode 0 is built when the intent
     * carries none.
     */
    private GalleryIntentInfo intentInfo;
    GalleryPresenter presenter;
    /**
     * Null until onCreate fetches it. refreshView finishes the activity if it is still null.
     */
    private ProjectSource projectService = null;
    private boolean isNewProject = false;
    private String activityId;
    /**
     * Launch action code from the intent, 0 when absent. It selects the mode flags below and the
     * routing in onResult, and 12 means template mode.
     */
    int action = 0;
    /**
     * With action 2, a non-zero value hides the editor entry and turns on auto crop.
     */
    private int galleryEnter = 0;
    boolean isPipMode = false;//是否画中画模式
    /**
     * 起始页下发TODO code相关参数
     */
    TODOParamModel todoParamModel;
    boolean isTrimMode; //是否截取模式,todoEvent 2
    boolean isSlideshowMode; //是否幻灯片模式, todoEvent 5
    boolean isExtractMode; //是否抽帧模式, todoEvent 9
    boolean isPreviewMode;//是否预览模式,todoEvent 11
    /**
     * Read from the intent info and exposed through getCurrentIndex. It stays 0 when the intent
     * has no info.
     */
    private int imageDuration;
    /**
     * 变速数据
     */
    MediaSpeedInfo speedInfo;

    /**
     * pip info
     */
    MediaTemplatePipInfo templatePipInfo;
    private int minRangeCount = 0; //可选择最少素材数量
    /**
     * Any value above 100 reaches the options as -1, so this default and any large intent value
     * both become -1.
     */
    private int limitRangeCount = 1073741823; //可选择素材最大数量
    /**
     * Minimum duration from the intent extra, default 0. It is also forwarded as limit_duration to
     * the template-mode trim screen.
     */
    int durationLimitMin;
    /**
     * onResult sets this to the latest picks before any routing.
     */
    List<MediaModel> selectedMediaList;
    /**
     * Kept so onDestroy can tell whether the holder still points at this activity's listener.
     */
    private GalleryLoadCallbacks galleryListener;

    @Override
    public final ViewGroup getContainer() {
        // Returns the fragment's ad slot. The result is null before the fragment's view exists, or
        // when the fragment is another type.
        if (galleryFragment instanceof GalleryMainFragment) {
            if (((GalleryMainFragment) galleryFragment).getView() != null) {
                return (ViewGroup) ((GalleryMainFragment) galleryFragment).getView()
                        .findViewById(R.id.gallery_ad);
            }
        }
        return null;
    }

    @Override
    public final int getCurrentIndex() {
        return imageDuration;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final boolean isEmpty() {
        // True only for an MV project. It is false if called before onCreate sets intentInfo.
        return intentInfo != null && intentInfo.isMvProject();
    }

    @Override
    public final void refreshView() {
        // First dismissal, skipped while finishing. The later dismiss near the end runs
        // regardless, except on the early template-theme return.
        if (!isFinishing()) {
            LoadingDialogHelper.dismiss();
        }
        boolean needFinish = false;
        if (projectService != null) {
            // Template branch, which needs a positive to-do code and a positive activity flag.
            // Example: code 3 with flag 1 and a template id whose local path exists applies that
            // template to the current project, then returns at once and skips the broadcast and
            // finish below.
            if (todoParamModel != null && todoParamModel.mTODOCode > 0 && todoParamModel.getActivityFlag() > 0) {
                Long templateId = EffectTemplateParser.findTemplateId(todoParamModel.getJsonObj());
                if (templateId > 0) {
                    String filePath = XytManager.getTemplatePath(templateId);
                    if (!TextUtils.isEmpty(filePath)) {
                        if (presenter != null) {
                            String prjUrl = projectService.getCurrentProject().strPrjURL;
                            presenter.applyPrjTheme(getApplicationContext(), prjUrl, filePath);
                        }

                        return;
                    }
                }
                // No template path was found. Without preview, the export screen is launched only
                // if a current project exists, and this activity finishes. With preview, the
                // editor opens and this activity stays.
                if (!todoParamModel.isEnterPreview()) {
                    if (projectService != null && projectService.getCurrentProject() != null) {
                        FuncExportRouter.launchFuncExportActivity(this, todoParamModel);
                    }
                    needFinish = true;
                } else {
                    EditorXRouter.launchEditorActivity(this, presenter.editorUrl(this), true);
                }
            } else {
                // Default path without a to-do code: the editor opens with this intent's
                // pass-through URL, and the activity is kept alive.
                EditorXRouter.launchEditorActivity(this, PassThoughUrlGenerator.getPassThroughUrlFromIntent(getIntent()), true);
            }
        } else {
            // Without a project service there is nowhere to go, so the activity only finishes.
            needFinish = true;
        }
        try {
            // Local broadcast sent on every path except the early template return. A failure is
            // only logged.
            Intent intent = new Intent("com.selvanex.teldedex.finishactivity");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingDialogHelper.dismiss();
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the back event is reported.
        super.onBackPressed();
        if (galleryFragment instanceof GalleryMainFragment) {
            GalleryReporter.reportEvent(((GalleryMainFragment) galleryFragment).getContext(), "physical_back");
            GalleryOptions options = GalleryConfigHolder.getInstance().options;
            GalleryLoadCallbacks listener = GalleryConfigHolder.getInstance().settings;
            if (listener != null) {
                // Passes the options' minLength as the count. The listener this activity installs
                // treats onProgress as a cancel and logs it with the template id and label.
                listener.onProgress(options.minLength);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustNotchDevice();
        setContentView(R.layout.editor_activity_tmp_gallery);

        //获取界面跳转信息
        intentInfo = PassThoughUrlGenerator.getInfoFromIntent(getIntent(), GalleryIntentInfo.class);
        // Both models are read from the same intent, and either may be null.
        todoParamModel = PassThoughUrlGenerator.getInfoFromIntent(getIntent(), TODOParamModel.class);
        int galleryType = -1;//-1默认类型 1 去水印
        if (intentInfo != null) {
            imageDuration = intentInfo.getImageDuration();
            isNewProject = intentInfo.isNewPrj();
            activityId = intentInfo.getActivityId();
            action = intentInfo.getAction();
            galleryEnter = intentInfo.getGalleryEnter();
            galleryType = intentInfo.getGalleryType();
            // Non-positive counts keep the defaults, so 0 from the intent means no override.
            if (intentInfo.getLimitRangeCount() > 0) {
                limitRangeCount = intentInfo.getLimitRangeCount();
            }
            if (intentInfo.getMinRangeCount() > 0) {
                minRangeCount = intentInfo.getMinRangeCount();
            }
        } else {
            intentInfo = new GalleryIntentInfo.Builder()
                    .setSourceMode(0)
                    .build();
        }

        // The editor entry is hidden for actions 5, 10 and 6, for trim entered with a non-zero
        // galleryEnter, for the two to-do codes listed, and in template mode. Example: action 2
        // with galleryEnter 0 shows it, while galleryEnter 1 hides it.
        boolean showBottomView = action != 5
                && action != 10
                && action != 6
                && (action != 2
                || galleryEnter == 0)
                && (todoParamModel == null
                || todoParamModel.mTODOCode != 47001)
                && (todoParamModel == null
                || todoParamModel.mTODOCode != -44444)
                && !isTemplateMode();

        // Export is allowed except for actions 5, 10 and 6 and to-do code 47001. Unlike the editor
        // entry, it ignores trim entry, code -44444 and template mode.
        boolean allowEditMedia = action != 5
                && action != 10
                && action != 6;
        allowEditMedia = allowEditMedia
                && (todoParamModel == null
                || todoParamModel.mTODOCode != 47001);

        speedInfo = PassThoughUrlGenerator.getInfoFromIntent(getIntent(), MediaSpeedInfo.class);
        templatePipInfo = PassThoughUrlGenerator.getInfoFromIntent(getIntent(), MediaTemplatePipInfo.class);
        // These flags are derived once from action. onResult checks them in the order trim or pip,
        // extract, preview, slideshow, so actions 1, 2 and 4 never reach the later branches.
        isPipMode = action == 1
                || action == 4;
        isTrimMode = action == 2;//截取入口
        isSlideshowMode = action == 5
                || action == 10;//幻灯片入口
        isExtractMode = action == 9;//视频抽帧入口
        isPreviewMode = action == 11;//视频预览入口

        // Source modes 1 and 2 map to the same start mode and turn on auto crop. Any other value
        // gives start mode 0 and, so far, no crop.
        int sourceMode = intentInfo.getSourceMode();
        int startMode = 0;
        boolean autoCrop = false;
        if (sourceMode == 1) {
            startMode = 1;
            autoCrop = true;
        } else if (sourceMode == 2) {
            startMode = 2;
            autoCrop = true;
        }

        // Auto crop is also forced, whatever the source mode, for action 5, for trim with a
        // non-zero galleryEnter, for to-do code -44444 and in template mode.
        if (action == 5
                || (action == 2
                && galleryEnter != 0)
                || (todoParamModel != null && todoParamModel.mTODOCode == -44444)
                || isTemplateMode()) {
            autoCrop = true;
        }

        // Remote business type, overridden to 0 when the app state reports China.
        int bizType = RemoteConfigManager.Companion.getInstance().config.bizType;
        if (AppStateModel.getInstance().isInChina()) {
            //国内区
            bizType = 0;
        }

        //预览判断
        boolean showPreview = !isPreviewMode
                && !isTemplateMode()
                && !isExtractMode;
        //底部菜单判断
        boolean showBottom = showPreview;
        if (action == 8) {
            showBottom = false;
        }

        //视频素材最大限制
        int videoMaxDuration = RemoteConfigManager.Companion.getInstance().config.videoMaxDuration;
        if (action == 9
                || galleryType == 2
                || AppStateModel.getInstance().isInChina()) {
            videoMaxDuration = 0;//不限制
        }
        //登录打点
        String loginFrom;
        // Gallery type 1 takes precedence over pip mode when tagging the login source.
        if (galleryType == 1) {
            loginFrom = "watermark";
        } else if (isPipMode) {
            loginFrom = "pip";
        } else {
            loginFrom = "gallery";
        }
        LoginEventTracker.INSTANCE.setFrom(loginFrom);

        //param limit
        durationLimitMin = getIntent().getIntExtra("intent_key_video_duration_limit_min", 0);
        int durationLimitMax = getIntent().getIntExtra("intent_key_video_duration_limit_max", 0);

        // Speed info wins over template pip info when both are present. With neither, the normal
        // board is used.
        GalleryOptions.GalleryType boardType = speedInfo != null
                ? GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_SPEED
                : (templatePipInfo != null
                ? GalleryOptions.GalleryType.GALLERY_TYPE_TEMPLATE_PIP : GalleryOptions.GalleryType.GALLERY_TYPE_BOARD_NORAML);

        int configFlags = GalleryOptions.ConfigFlags.NORMAL;
        if (isTemplateMode()) {
            configFlags = GalleryOptions.ConfigFlags.TEMPLATE;
        }

        String galleryRootPath = AppConfigProxy.getInstance().rootPath;
        AppContextProvider.getApplication();
        // Paths are plain concatenations of the configured root, the device id and a suffix, with
        // no separator inserted after the root. Example: root /data/app/ and id abc give
        // /data/app/abc/ and /data/app/abc/exportImage/.
        String galleryPath = galleryRootPath + DeviceInfo.getDeviceId() + "/";
        String exportRootPath = AppConfigProxy.getInstance().rootPath;
        AppContextProvider.getApplication();
        String exportImagePath = exportRootPath + DeviceInfo.getDeviceId() + "/exportImage/";

        // Count mapping examples: minRangeCount 0 becomes minimum 1, limitRangeCount 30 stays 30,
        // and the default 1073741823 becomes -1. Footer and preview are hidden in slideshow and
        // pip modes, and multi-select is off for to-do code 47001.
        GalleryOptions options = new GalleryOptions.Builder()
                .setCountryCode(AppStateModel.getInstance().getCountryCode())
                .setClickThrottle(ClickThrottle.create())
                .setEnableFilter(false)
                .setSourceMode(startMode)
                .setMinSelectCount(minRangeCount == 0 ? 1 : minRangeCount)
                .setMaxSelectCount(limitRangeCount > 100 ? -1 : limitRangeCount)
                .setMinDurationSec(durationLimitMin)
                .setMaxDurationSec(durationLimitMax)
                .setMvProject(intentInfo.isMvProject())
                .shouldShowFooter(!isSlideshowMode && !isPipMode)
                .shouldShowPreview(!isSlideshowMode && !isPipMode)
                .shouldShowBottom(showBottom)
                .shouldAllowMultiple(todoParamModel == null || todoParamModel.mTODOCode != 47001)
                .setHasBgm(AppConfigProxy.getInstance().hasBgm)
                .setEeyefulPath(AppConfigProxy.getInstance().rootPath + "eeyeful" + File.separator)
                .setGalleryPath(galleryPath)
                .setExportImagePath(exportImagePath)
                .setCameraPath("DCIM/VMSCamera/")
                .setBoardType(boardType)
                .setConfigFlags(configFlags)
                .setSpeedInfo(speedInfo)
                .setTemplatePipInfo(templatePipInfo)
                .shouldAllowEditor(showBottomView)
                .shouldAutoCrop(autoCrop)
                .setMinDuration(RemoteConfigManager.Companion.getInstance().config.minDuration)
                .setBizType(bizType)
                .setBizSubType(RemoteConfigManager.Companion.getInstance().config.bizSubType)
                .setMaxDuration(videoMaxDuration)
                .shouldAllowExport(allowEditMedia)
                .build();

        // Options and listener are published through a shared singleton before the fragment is
        // created, so both are in place before it is added.
        GalleryConfigHolder.getInstance().options = options;
        GalleryConfigHolder.getInstance().settings = galleryListener = new GalleryLoadCallbacks() {
            @Override
            public void onStart() {
                // Cancels any clip parsing still running from an earlier load.
                ClipImportManager.getInstance().cancelParse();
            }

            @Override
            public void loadMedia(List<MediaModel> medias, BooleanCallback cancelCallback, MediaSelectionListener listener) {
                // Parsing is delegated, with cancelCallback and listener handed through unchanged.
                ClipImportManager.getInstance().parseClips(medias, cancelCallback, listener);
            }

            @Override
            public void onProgressRange(int selectCount, int maxCount) {
                super.onProgressRange(selectCount, maxCount);
                LoginTracker.trackSelectionChanged();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                CrashReporter.report(e);
            }

            @Override
            public void onProgress(int selectCount) {
                super.onProgress(selectCount);
                // Logs a cancel with the same template id and label as the done event.
                LoginTracker.trackCancel(getTtid(), getTtidLabel());
            }

            @Override
            public void onResult(ArrayList<MediaModel> resultModels) {
                super.onResult(resultModels);
                // Collects the non-null eyeful template info of every pick, in pick order. The
                // payment checks and the result extras use this list.
                List eeyeFulTempInfos = new ArrayList<>();
                for (MediaModel model : resultModels) {
                    if (model.getEeyeFulTempInfo() != null) {
                        eeyeFulTempInfos.add(model.getEeyeFulTempInfo());
                    }
                }

                selectedMediaList = resultModels;
                //模版模式下选中视频时先进入截取页
                if (action == 12 && resultModels != null && !resultModels.isEmpty() && resultModels.get(0).getSourceType() == 0) {
                    if (!eeyeFulTempInfos.isEmpty()) {
                        EyefulPurchaseCheck.INSTANCE.checkPayment(com.selvanex.teldedex.editor.TmpGalleryActivity.this, eeyeFulTempInfos, paid -> {
                            if (paid) {
                                Bundle paramBundle = new Bundle();
                                paramBundle.putParcelable("extrac_media_model", resultModels.get(0));
                                paramBundle.putInt("limit_duration", durationLimitMin);
                                EditorXRouter.launchVideoTrimV2Activity(com.selvanex.teldedex.editor.TmpGalleryActivity.this, paramBundle, 1111);
                            }
                        });
                    } else {
                        Bundle paramBundle = new Bundle();
                        paramBundle.putParcelable("extrac_media_model", resultModels.get(0));
                        paramBundle.putInt("limit_duration", durationLimitMin);
                        EditorXRouter.launchVideoTrimV2Activity(com.selvanex.teldedex.editor.TmpGalleryActivity.this, paramBundle, 1111);
                    }

                    return;
                }

                // Converts each pick into a trimmed-clip model. Source types 0 and 2 count as
                // video, and all others as image.
                ArrayList<TrimedClipItemDataModel> rangeList = new ArrayList<>();
                if (resultModels != null && !resultModels.isEmpty()) {
                    for (MediaModel model : resultModels) {
                        TrimedClipItemDataModel trimedClipItemDataModel = new TrimedClipItemDataModel();
                        trimedClipItemDataModel.bCropFeatureEnable = false;
                        trimedClipItemDataModel.mRawFilePath = model.getFilePath();
                        trimedClipItemDataModel.mExportPath = model.getFilePath();
                        trimedClipItemDataModel.isImage = (model.getSourceType() != 0 && model.getSourceType() != 2);
                        trimedClipItemDataModel.mRotate = model.getRotation();
                        trimedClipItemDataModel.mId = model.getId();
                        GRange range = model.getRangeInFile();
                        // Without a range in the file, the whole duration is used. Example:
                        // duration 12500 with no range gives VeRange(0, 12500), with the long
                        // truncated to int.
                        if (range != null) {
                            trimedClipItemDataModel.mVeRangeInRawVideo = new VeRange(range.getLeftValue(), range.getLength());
                        } else {
                            trimedClipItemDataModel.mVeRangeInRawVideo = new VeRange(0, (int) model.getDuration());
                        }
                        //裁剪播放范围
                        if (model.getCropRange() != null) {
                            trimedClipItemDataModel.mCropRange = new VeRange(model.getCropRange().getLeftValue(), model.getCropRange().getLength());
                        }
                        // Crop is applied only when the flag is true and a rect exists. A null
                        // flag counts as not cropped.
                        if (model.isCropped() != null && model.isCropped() && model.getCropRect() != null) {
                            trimedClipItemDataModel.bCrop = true;
                            trimedClipItemDataModel.cropRect = model.getCropRect();
                        }

                        rangeList.add(trimedClipItemDataModel);
                    }
                }

                String ttid = getTtid();
                String ttidLabel = getTtidLabel();
                //打点
                LoginTracker.trackDone(ttid, ttidLabel);

                // Actions 6 and 8 hand the raw picks to EventBus subscribers instead of returning
                // a result, then finish.
                if (action == 6 || action == 8) {
                    MediaChooseEvent event = new MediaChooseEvent(resultModels);
                    event.action = action;
                    EventBus.getDefault().post(event);
                    finish();
                    return;
                }

                // Inside this block, the local Intent named action hides the int field. Trim and
                // pip return the ranges and eyeful data to the caller.
                if (isTrimMode || isPipMode) {
                    Intent action = new Intent();
                    action.putParcelableArrayListExtra("intent_back_range_list_key", rangeList);
                    action.putParcelableArrayListExtra("extra_editor_eyeful_data", new ArrayList<>(eeyeFulTempInfos));
                    setResult(RESULT_OK, action);
                    finish();
                } else if (isExtractMode) {

                    // Extract mode uses only the first clip. It finishes here only when that clip
                    // is missing; on success this activity stays open.
                    if (rangeList.size() != 0 && rangeList.get(0) != null && !TextUtils.isEmpty(rangeList.get(0).mRawFilePath) && rangeList.get(0).mVeRangeInRawVideo != null) {
                        String scrPath = rangeList.get(0).mRawFilePath;
                        VeRange range = rangeList.get(0).mVeRangeInRawVideo;

                        ExplorerRouter.launchVideoExtractActivity(com.selvanex.teldedex.editor.TmpGalleryActivity.this, scrPath, range.getmPosition(), range.getmTimeLength(), -1, 1);
                    } else {
                        finish();
                    }
                } else if (isPreviewMode) {
                    // Preview opens the first clip's file and finishes in both cases.
                    if (rangeList.size() != 0 && rangeList.get(0) != null && !TextUtils.isEmpty(rangeList.get(0).mRawFilePath)) {
                        String scrPath = rangeList.get(0).mRawFilePath;
                        ExplorerRouter.launchVideoPreviewActivity(com.selvanex.teldedex.editor.TmpGalleryActivity.this, scrPath, -1, 0, getIntent().getStringExtra("KEY_EXTRA_DATA"));
                        finish();
                    } else {
                        finish();
                    }
                } else if (isSlideshowMode) {
                    // Action 10 passes the to-do model and the picks on to the slideshow editor
                    // and does not finish this activity. Action 5 returns the ranges as
                    // a result instead.
                    if(action == 10){
                        SlideshowRouter.launchSlideAfterFilePrepared(TmpGalleryActivity.this, todoParamModel, rangeList, new ArrayList<>(eeyeFulTempInfos), true);
                    }else {
                        Intent action = new Intent();
                        action.putParcelableArrayListExtra("intent_back_range_list_key", rangeList);
                        action.putParcelableArrayListExtra("extra_editor_eyeful_data", new ArrayList<>(eeyeFulTempInfos));
                        setResult(RESULT_OK, action);
                        finish();
                    }

                } else {
                    // Editor path. A to-do code of 47001 returns the picks to the caller, gated by
                    // the payment check when eyeful info exists. A declined payment leaves the
                    // activity open.
                    if (todoParamModel != null && todoParamModel.mTODOCode > 0) {
                        //走付费校验
                        if (todoParamModel.mTODOCode == 47001) {
                            if (!eeyeFulTempInfos.isEmpty()) {
                                EyefulPurchaseCheck.INSTANCE.checkPayment(com.selvanex.teldedex.editor.TmpGalleryActivity.this, eeyeFulTempInfos, new EyefulPurchaseCheck.PayCheckCallback() {
                                    @Override
                                    public void onPayResult(boolean payed) {
                                        if (payed) {
                                            returnMediaList(resultModels);
                                        }
                                    }
                                });
                            } else {
                                returnMediaList(resultModels);
                            }
                            return;
                        }

                        // For other positive codes, an activity flag makes the presenter check and
                        // apply the ranges; without one, the editor opens with the ranges.
                        if (todoParamModel.getActivityFlag() > 0) {
                            presenter.sourceCheckAndApply(rangeList);
                        } else {
                            EditorXRouter.launchEditorActivityWithData(com.selvanex.teldedex.editor.TmpGalleryActivity.this,
                                    PassThoughUrlGenerator.getPassThroughUrlFromIntent(getIntent()),
                                    rangeList, new ArrayList<>(eeyeFulTempInfos), true);
                            LoadingDialogHelper.dismiss();
                        }
                    } else {
                        // Without a to-do code, the editor gets the ranges and the pass-through
                        // URL, and the activity is not finished here.
                        EditorXRouter.launchEditorActivityWithData(com.selvanex.teldedex.editor.TmpGalleryActivity.this, PassThoughUrlGenerator.getPassThroughUrlFromIntent(getIntent()),
                                rangeList, new ArrayList<>(eeyeFulTempInfos), true);
                        LoadingDialogHelper.dismiss();
                    }
                }
            }

            @Override
            public boolean isValidPath(String path) {
                boolean isVaild = false;
                // Only a result of 0 from the editability check makes the path valid. The analysis
                // below never changes the return value.
                isVaild = StoryboardOps.checkFileEditable(path) == 0;
                //不可用分析
                if (!isVaild) {
                    if (!TextUtils.isEmpty(path)) {
                        if (MediaDurationUtils.isValidMedia(MediaDurationUtils.getMediaInfo(path))) {
                            int videoType = MediaTrackUtils.getVideoType(path);
                            int audioType = MediaTrackUtils.getAudioType(path);
                            int supportReason = MediaSupportChecker.getUnsupportedReason(path);
                            getBaseContext();
                            HashMap<String, String> eventMap = new HashMap<>();
                            String reason = "未知错误";
                            // Turns the unsupported-reason code into a readable label. Codes not
                            // listed keep the unknown-error label.
                            if (-1 == supportReason) {
                                reason = "文件无法解析";
                            } else if (1 == supportReason) {
                                reason = "封装格式不支持";
                            } else if (2 == supportReason) {
                                reason = "分辨率不支持";
                            } else if (3 == supportReason) {
                                reason = "视频格式不支持";
                            } else if (4 == supportReason) {
                                reason = "音频格式不支持";
                            } else if (6 == supportReason) {
                                reason = "没有视频轨";
                            } else if (7 == supportReason) {
                                reason = "没有音轨";
                            } else if (8 == supportReason) {
                                reason = "不支持的MPEG4格式";
                            } else if (10 == supportReason) {
                                reason = "不支持的H264格式";
                            }

                            eventMap.put("reason", reason);
                            eventMap.put("video_type", String.valueOf(videoType));
                            eventMap.put("audio_type", String.valueOf(audioType));
                        }

                    }
                }

                return isVaild;
            }

            private String getTtid() {
                // Template id source, where the first one found wins: speed info, then template
                // pip info, then the to-do model's id. The result is null when none exists.
                String ttid = null;
                if (speedInfo != null) {
                    ttid = speedInfo.getTemplateTtid();
                } else if (templatePipInfo != null) {
                    ttid = templatePipInfo.getTemplateTtid();
                } else if (todoParamModel != null) {
                    ttid = todoParamModel.getId();
                }

                return ttid;
            }

            private String getTtidLabel() {
                // Uses the same precedence as getTtid, so the id and the label always come from
                // the same source.
                String ttidLabel = null;
                if (speedInfo != null) {
                    ttidLabel = speedInfo.getTemplateTtTitle();
                } else if (templatePipInfo != null) {
                    ttidLabel = templatePipInfo.getTemplateTtTitle();
                } else if (todoParamModel != null) {
                    ttidLabel = todoParamModel.getName();
                }

                return ttidLabel;
            }
        };
        projectService = ProjectSource.getInstance();
        final int containerId = R.id.gallery_fragment_container;
        // The presenter is attached and initialised before the fragment is added, so it exists
        // when the listener's routing calls sourceCheckAndApply.
        presenter = new GalleryPresenter();
        presenter.attachView(this);
        presenter.init(this, isNewProject, todoParamModel);

        // This overrides the setEnableFilter(false) above. It changes the same object
        // GalleryConfigHolder holds, and does so before the fragment is created and added.
        options.enableFilter = true;
        galleryFragment = GalleryMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(containerId, galleryFragment).commit();

        // Loading starts after the fragment transaction is queued. commit is asynchronous, so the
        // fragment may attach later.
        presenter.showLoading();
    }

    /**
     * Result format shared by the to-do 47001 path and the template trim result: the media list
     * and the to-do model under fixed keys, followed by finish.
     */
    final void returnMediaList(ArrayList<MediaModel> resultModels) {
        Intent action = new Intent();
        Bundle bundleList = new Bundle();
        bundleList.putParcelableArrayList("key_mediaModel_list", resultModels);
        bundleList.putParcelable("key_TODOParamModel", todoParamModel);
        action.putExtras(bundleList);
        setResult(RESULT_OK, action);
        finish();
    }

    private boolean isTemplateMode() {
        // Action 12 is the only template mode. It forces auto crop, hides the editor entry,
        // preview and bottom menu, and sends a video first pick to trim.
        return action == 12;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the holder only if it still holds this activity's listener, so a listener
        // installed later by another instance survives.
        if (GalleryConfigHolder.getInstance().settings == galleryListener) {
            GalleryConfigHolder.getInstance().settings = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1111 is the template trim started in onResult. Success with key_mediaModel
        // returns it as a one-item list, while success without it does nothing and the activity
        // stays. Other requests, and failed 1111 results, go to the fragment.
        if (requestCode == 1111
                && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("key_mediaModel")) {
                MediaModel mediaModel = data.getParcelableExtra("key_mediaModel");
                ArrayList<MediaModel> list = new ArrayList<>();
                list.add(mediaModel);
                returnMediaList(list);
            }
            return;
        }

        if (galleryFragment != null) {
            galleryFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // The foreground flag is set before super on resume and cleared before super on pause.
        RewardAdManager.getAdManager().setForeground(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        RewardAdManager.getAdManager().setForeground(false);
        super.onPause();
        // Detaches the presenter only when the activity is really finishing, so the presenter
        // survives ordinary pauses.
        if (isFinishing()) {
            presenter.detachView();
        }
    }
}
