/*
 * Shows the cached template list as a swipeable card pager and turns a "use" tap into the right
 * flow: a purchase prompt, a reward-ad unlock, a kit zip download and unpack, an xyt template
 * download, or opening the template directly. Swiping runs onPageChanged, which rebinds the
 * current template, resets the action button and reports tracking. Download callbacks drive the
 * same button through updateProgress, and they only act on a template while it is still the
 * current page. A cloud-composite result returns through onActivityResult, and compositeListener
 * then opens the export screen. EventBus events can close the screen or reset the button.
 */
package com.selvanex.teldedex.app.home8.template.ui;

import unnamed.AppConfigUtil;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.CloudExportBean;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.school.KitLoadErrorEvent;
import com.selvanex.teldedex.router.school.TemplateFinishEvent;
import com.selvanex.teldedex.router.template.ITemplateService;
import com.selvanex.teldedex.router.template.TemplateAPICallback;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.callback.Downloader;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.util.TemplateTypeUtils;
import com.selvanex.mobile.component.cloudcomposite.core.CompositeRequest;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.platform.download.DownloadError;
import com.selvanex.mobile.platform.download.DownloadListener;
import com.selvanex.mobile.platform.download.DownloadRequest;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.template.api.TemplateHttpRequests;
import com.selvanex.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.bradalio.gallery.model.MediaModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.ActionMapper;
import unnamed.AppConfig4;
import unnamed.AppContextProvider;
import unnamed.AssetsService;
import unnamed.BaseActivity;
import unnamed.BottomDialog;
import unnamed.ClickThrottle;
import unnamed.CloudCompositeManager;
import unnamed.ConfirmListener;
import androidx.databinding.DataBindingUtil;
import unnamed.DialogConfirmClickListener;
import unnamed.UrlUtils;
import unnamed.FilePathUtils;
import unnamed.IapTrackerService;
import unnamed.LoadingDialogHelper;
import unnamed.LocalVideoCache;
import unnamed.DebugLogger;
import unnamed.LoginTracker;
import unnamed.NetworkCheck;
import unnamed.NetworkUtils;
import unnamed.OnlineCompositeResult;
import unnamed.CancelableProgressDialog;
import unnamed.R;
import unnamed.RewardAdManager;
import unnamed.StoragePermission;
import unnamed.StringSetChecker;
import unnamed.TemplateButtonTextProvider;
import unnamed.TemplateCache;
import unnamed.TemplateDetailBinding;
import unnamed.TemplateEventTracker;
import unnamed.TemplatePagerAdapter;
import unnamed.TemplatePrimaryClickListener;
import unnamed.TemplateRefreshTask;
import unnamed.TemplateRouteHelper;
import unnamed.TemplateSecondaryClickListener;
import unnamed.TemplateVideoViewModel;
import unnamed.ZipUtils;
import unnamed.TrackingParams;
import unnamed.ProjectCreateTrackingParams;
import unnamed.VipManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expects TemplateCache to be filled before launch; onCreate finishes at once when the cached list
 * or tab is empty or the requested index is out of range, so every other method can assume binding
 * and pagerAdapter exist.
 */
public class TemplateDetailAct extends BaseActivity {
    private static final String TAG = "TemplateDetailAct";
    /**
     * Media chosen for a cloud composite; set in onActivityResult and read back by
     * compositeListener when the composite succeeds.
     */
    List<MediaModel> mediaModels;
    /**
     * Set together with mediaModels in onActivityResult; the composite is only started when it is
     * non-null, which is why compositeListener.onSuccess reads mJsonParam without a null check.
     */
    TODOParamModel todoParamModel;
    /**
     * Own copy of TemplateCache's list, so the pager and onPageChanged index a list this activity
     * controls.
     */
    private List<QETemplateInfo> templates = new ArrayList<>();
    TemplateDetailBinding binding;
    TemplateButtonTextProvider buttonTextProvider;
    /**
     * Created during field init on the main thread, so posting to it moves download and network
     * callbacks onto the UI thread before they touch the binding.
     */
    Handler handler = new Handler();
    private TemplatePagerAdapter pagerAdapter;
    /**
     * 0 maps to route position 49 and any other value to 50 wherever a position is passed on; 1, 2
     * and 3 also choose labels in getFromPageName.
     */
    int fromPageType;
    String tab;
    /**
     * True only when the launch intent asks to use the template at once; download paths clear it
     * before starting async work, so the screen finishes right after applying only when no
     * download was needed.
     */
    private boolean finishAfterApply = false;
    CancelableProgressDialog progressDialog;
    /**
     * Receives the cloud-composite outcome started in onActivityResult; it drives the progress
     * dialog and, on success, hands the rendered video to the export screen.
     */
    private final CloudCompositeManager.CompositeCallback compositeListener = new CloudCompositeManager.CompositeCallback() {
        // Ignored once the activity is finishing or destroyed, so the export screen is never
        // opened from a dead activity.
        @Override
        public final void onSuccess(OnlineCompositeResult result) {
            Log.i(TAG, "[onVideoReady]");
            if (!TemplateDetailAct.this.isDestroyed() && !TemplateDetailAct.this.isFinishing()) {
                if (TemplateDetailAct.this.progressDialog != null) {
                    TemplateDetailAct.this.progressDialog.dismiss();
                }
                ExportActIntentModel exportActIntentModel = new ExportActIntentModel();
                exportActIntentModel.isVideoShowMode = true;
                exportActIntentModel.isTemplateSource = true;
                exportActIntentModel.isCloudComposite = true;
                exportActIntentModel.moduleType = 3;
                exportActIntentModel.ttid = result.ttid;
                exportActIntentModel.videoCoverUrl = result.coverUrl;
                exportActIntentModel.localVideoPath = result.localPath;
                // 480x480 is the fallback size kept when the metadata read below fails before
                // assigning a value.
                exportActIntentModel.videoWidth = 480;
                exportActIntentModel.videoHeight = 480;
                exportActIntentModel.cloudExportBean = new CloudExportBean();
                exportActIntentModel.cloudExportBean.todoEvent = TemplateDetailAct.this.todoParamModel.mJsonParam;
                if (TemplateDetailAct.this.mediaModels != null) {
                    exportActIntentModel.cloudExportBean.mediaPaths = new String[TemplateDetailAct.this.mediaModels.size()];
                    exportActIntentModel.cloudExportBean.sourceType = new int[TemplateDetailAct.this.mediaModels.size()];
                    for (int i = 0; i < TemplateDetailAct.this.mediaModels.size(); i++) {
                        exportActIntentModel.cloudExportBean.mediaPaths[i] = TemplateDetailAct.this.mediaModels.get(i).getFilePath();
                        exportActIntentModel.cloudExportBean.sourceType[i] = TemplateDetailAct.this.mediaModels.get(i).getSourceType();
                    }
                }
                // Keys 18, 19 and 9 are the Android MediaMetadataRetriever keys for video width,
                // height and duration in ms. Width is assigned before height is parsed, so if only
                // the height is unreadable the real width is kept with the 480 fallback height.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(result.localPath);
                    exportActIntentModel.videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                    exportActIntentModel.videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
                    int duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9));
                    exportActIntentModel.publishVideoInfo.videoDuration = duration;
                    // Caches the measured duration and size under the local path; it is skipped
                    // when any parse above throws.
                    LocalVideoCache.saveVideoInfo(exportActIntentModel.localVideoPath, "", duration, exportActIntentModel.videoWidth, exportActIntentModel.videoHeight);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "[onVideoReady] error when getting video width & height", e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "[onVideoReady] video path is invalid", e);
                } catch (Exception e) {
                    Log.e(TAG, "[onVideoReady] video path is invalid", e);
                } finally {
                    // release runs in finally so the retriever is freed even after a failed read;
                    // an error from release itself is swallowed.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        // nothing more to free
                    }
                }
                Log.i(TAG, "[onVideoReady] width: " + exportActIntentModel.videoWidth + " height: " + exportActIntentModel.videoHeight + " path: " + exportActIntentModel.localVideoPath);
                Uri uri = Uri.parse("file://" + exportActIntentModel.localVideoPath);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(uri);
                TemplateDetailAct.this.sendBroadcast(intent);
                VMSExportRouter.gotoExportActivity(TemplateDetailAct.this, exportActIntentModel, null);
                if (TemplateDetailAct.this.todoParamModel != null) {
                    LoginTracker.trackTemplateSave(TemplateDetailAct.this.todoParamModel.getId(), TemplateDetailAct.this.todoParamModel.getName(), "云端模板", "保存");
                }
                // The detail screen closes after handing off, so back from export does not return
                // here.
                TemplateDetailAct.this.finish();
            }
        }

        // The progress dialog is always dismissed, but the error sheet is shown only for a
        // positive code; zero or negative codes end silently.
        @Override
        public final void onError(int code, String message) {
            Log.i(TAG, "[onFailure] " + message);
            if (TemplateDetailAct.this.progressDialog != null) {
                TemplateDetailAct.this.progressDialog.dismiss();
            }
            if (code > 0) {
                final BottomDialog bottomDialog = new BottomDialog();
                View inflate = LayoutInflater.from(TemplateDetailAct.this).inflate(R.layout.dialog_cloud_composite_error_prompt, null);
                ((TextView) inflate.findViewById(R.id.text_error_content)).setText(TemplateDetailAct.this.getString(R.string.xiaoying_str_cloud_fail_message, message));
                inflate.findViewById(R.id.text_cancel).setOnClickListener(new DialogConfirmClickListener(bottomDialog));
                inflate.findViewById(R.id.text_reselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        bottomDialog.dismiss();
                        // "Reselect" starts the whole apply flow again for the template shown now,
                        // which may differ from the one that failed.
                        TemplateDetailAct.this.applyCurrentTemplate();
                    }
                });
                bottomDialog.contentView = inflate;
                bottomDialog.show(TemplateDetailAct.this.getSupportFragmentManager(), "CloudError");
            }
        }

        // Forwards the composite progress as-is; the dialog's max is set to 100 in
        // onActivityResult.
        @Override
        public final void onProgress2(int progress) {
            if (TemplateDetailAct.this.progressDialog != null) {
                TemplateDetailAct.this.progressDialog.setProgress(progress);
            }
        }
    };

    /**
     * Opens the detail screen at the first cached template without auto-applying; the caller must
     * fill TemplateCache first or the new activity finishes right away.
     */
    public static void start(Activity activity, int fromPageType) {
        Intent intent = new Intent(activity, TemplateDetailAct.class);
        intent.putExtra("extra_template_index", 0);
        intent.putExtra("extra_from_page_type", fromPageType);
        intent.putExtra("EXTRA_USE_IMMEDIATELY", false);
        activity.startActivity(intent);
    }

    /**
     * Reads the bound template, so it must only be called after onCreate has set one.
     */
    public static void onCloseClick(TemplateDetailAct act) {
        String templateCode = act.binding.getTemplate().getTemplateCode();
        String titleFromTemplate = act.binding.getTemplate().getTitleFromTemplate();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateCode);
        hashMap.put("name", titleFromTemplate);
        act.finish();
    }

    /**
     * Null info is skipped; otherwise the result label is reported with the template's code, title
     * and kind name.
     */
    private static void trackKitDownload(String result, QETemplateInfo info) {
        if (info != null) {
            int templateKind = TemplateRouteHelper.getTemplateKind(info);
            LoginTracker.trackTemplateResult(info.getTemplateCode(), info.getTitleFromTemplate(), result, TemplateEventTracker.getTemplateName(templateKind));
        }
    }

    /**
     * Jumps without animation, then runs onPageChanged itself, so the bound template, button state
     * and tracking follow the new position even when the pager fires no selection callback.
     */
    public static void selectPage(TemplateDetailAct act, int position) {
        act.binding.pager.setCurrentItem(position, false);
        act.pagerAdapter.updateScales(position);
        act.onPageChanged(position);
    }

    /**
     * Storage permission is requested first; all checks run only after the user confirms. Order: a
     * 500 ms double-tap guard, then the reward-ad unlock, then the VIP purchase prompt, and only
     * then applying the template.
     */
    public static void onUseClick(final TemplateDetailAct act) {
        StoragePermission.requestStorage(AccountManager.Holder.getInstance().getTopActivity(), new ConfirmListener() {
            @Override
            public final void onConfirm() {
                int templateKind = TemplateRouteHelper.getTemplateKind(act.binding.getTemplate());
                String templateCode = act.binding.getTemplate().getTemplateCode();
                String titleFromTemplate = act.binding.getTemplate().getTitleFromTemplate();
                String templateName = TemplateEventTracker.getTemplateName(templateKind);
                String fromPageName = act.getFromPageName();
                HashMap hashMap = new HashMap();
                hashMap.put("ttid", templateCode);
                hashMap.put("name", titleFromTemplate);
                hashMap.put("type", templateName);
                hashMap.put("from", fromPageName);
                // The throttle sits after the permission prompt, so a second tap arriving while
                // the prompt is open is still filtered here.
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                if (!act.unlockWithAd(act.binding.getTemplate())) {
                    QETemplateInfo template = act.binding.getTemplate();
                    int position = act.fromPageType == 0 ? 49 : 50;
                    boolean vipTemplate = template.isVipTemplate(1110);
                    boolean handled = true;
                    // A template flagged VIP for 1110 shown to a non-VIP user starts the purchase
                    // screen instead of applying.
                    if (vipTemplate && !TemplateRouteHelper.isVip()) {
                        IapTrackerService.trackEvent(template.templateCode, "Iap_Purchase_Template_Id", new String[0]);
                        AppConfigUtil.initPurchase();
                        AppConfigUtil.startPurchase(act, "", null, "school template", -1);
                    } else if (template.isVipTemplate(1110) && !TemplateRouteHelper.isVip()) {
                        ICommonFuncRouter iCommonFuncRouter = ARouter.getInstance().navigation(ICommonFuncRouter.class);
                        if (iCommonFuncRouter != null) {
                            TemplateRouteHelper.executeTodoModel(new TODOParamModel(), position, iCommonFuncRouter, act);
                        } else {
                            handled = false;
                        }
                    } else {
                        handled = false;
                    }
                    // When handled stays false, the ttid is recorded for project-creation tracking
                    // before the apply flow runs.
                    if (!handled) {
                        ProjectCreateTrackingParams.recordTtid(act.binding.getTemplate().getTemplateCode());
                        act.applyCurrentTemplate();
                    }
                }
            }

            @Override
            public final void onCancel() {
            }
        });
    }

    /**
     * Shows a reward ad to unlock a locked template; returns true when the unlock flow was started.
     */
    private boolean unlockWithAd(QETemplateInfo info) {
        // All five conditions must hold: the user is not VIP, the code is not in
        // StringSetChecker's set, the common-func router resolves, the provider's detailAct is an
        // Activity, and info is locked for 1109. Otherwise it returns false and the caller moves
        // on to the VIP check.
        TemplateButtonTextProvider templateButtonTextProvider = this.buttonTextProvider;
        int pageType = this.fromPageType;
        ICommonFuncRouter iCommonFuncRouter;
        TemplateDetailAct detailAct;
        if (!TemplateButtonTextProvider.isVip() && !StringSetChecker.contains(info.getTemplateCode())
                && (iCommonFuncRouter = ARouter.getInstance().navigation(ICommonFuncRouter.class)) != null
                && (detailAct = templateButtonTextProvider.detailAct) instanceof Activity && info.isLocked(1109)) {
            RewardAdManager.getAdController().isAdReady();
            LoadingDialogHelper.showLoading(detailAct, true);
            // The route is scheduled with a delay of 0 while the loading dialog shows, and this
            // method returns true straight away without waiting for the ad.
            templateButtonTextProvider.scheduleRouteDelayed(this, info, pageType, iCommonFuncRouter, detailAct, 0);
            HashMap hashMap = new HashMap();
            hashMap.put("ttid", info.getTemplateCode());
            hashMap.put("tab", this.tab);
            hashMap.put("position", "预览页");
            AppContextProvider.getAppContext();
            return true;
        }
        return false;
    }

    /**
     * Kit templates (tcid 1, sub tcid 18) come as a zip project that is unpacked under the project root.
     */
    private boolean prepareKit(final QETemplateInfo info) {
        // A kit must match both tcid "1" and sub tcid "18" and have a non-empty down URL; any
        // other template gets a null URL and a false return, so applyCurrentTemplate goes on to
        // the xyt path.
        String downUrl = "1".equals(info.getTcid()) && "18".equals(info.getSubTcid()) && info != null ? info.getDownUrl() : null;
        if (!TextUtils.isEmpty(downUrl)) {
            // The file name taken from the URL, N, names both the cached zip filesDir/N.zip and
            // the unpack folder projectRoot + ".kit/N".
            final String nameFromUrl = UrlUtils.getFileName(downUrl);
            String zipName = nameFromUrl + ".zip";
            File filesDir = getFilesDir();
            final File zipFile = new File(filesDir.getAbsolutePath(), zipName);
            if (zipFile.exists()) {
                String kitDir = AppConfig4.getInstance().projectRoot + ".kit/" + nameFromUrl;
                // A cached zip is unpacked again only when the folder, its kit.prj or its json
                // file is missing; the folder is cleared first so stale files from a partial
                // unpack are dropped.
                if (!FilePathUtils.isDir(kitDir) || !FilePathUtils.isFile(kitDir + "/kit.prj") || !FilePathUtils.isFile(kitDir + "/json")) {
                    FilePathUtils.clearDir(kitDir);
                    try {
                        ZipUtils.unzipFile(zipFile.getAbsolutePath(), kitDir);
                    } catch (Exception e) {
                        // An unzip failure is only logged; initKitProject still runs, its json
                        // read then throws and leaves missingTtids empty, so it goes straight to
                        // goToKitEdit.
                        e.printStackTrace();
                    }
                }
                initKitProject(kitDir, info);
            } else {
                // Cleared because the download finishes asynchronously.
                this.finishAfterApply = false;
                DownloadRequest downloadRequest = new DownloadRequest(downUrl, filesDir.getAbsolutePath(), zipName);
                ServiceFactory.getInstance().download(downloadRequest, new DownloadListener() {
                    @Override
                    public final void onFailure(DownloadError error) {
                        trackKitDownload("失败", info);
                        TemplateDetailAct.this.updateProgress(-1, info);
                    }

                    @Override
                    public final void onSuccess() {
                        String kitDir = AppConfig4.getInstance().projectRoot + ".kit/" + nameFromUrl;
                        FilePathUtils.clearDir(kitDir);
                        boolean unzipped;
                        try {
                            ZipUtils.unzipFile(zipFile.getAbsolutePath(), kitDir);
                            unzipped = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            unzipped = false;
                        }
                        // A download that succeeds but fails to unzip is tracked as a failure, yet
                        // initKitProject is still called.
                        trackKitDownload(unzipped ? "成功" : "失败", info);
                        TemplateDetailAct.this.initKitProject(kitDir, info);
                    }

                    @Override
                    public final void onProgress(long downloaded, long total) {
                        // Download progress is scaled onto 0..80 of the button; for example 5 of
                        // 10 MB gives 0.5 * 80 = 40. initKitProject later continues at 82, 85 and
                        // 90.
                        TemplateDetailAct.this.updateProgress((int) (downloaded * 1.0F / total * 80.0F), info);
                    }
                });
            }
            // True whenever a kit URL exists, even while the download is still running, so the
            // caller never runs the xyt path for a kit.
            return true;
        }
        return false;
    }

    /**
     * Entry point for "use", also reached from the composite error sheet. Kits go through
     * prepareKit. A remote template whose xyt is not installed is downloaded first, and a local or
     * already-installed one is opened directly.
     */
    public final void applyCurrentTemplate() {
        if (!prepareKit(this.binding.getTemplate())) {
            final QETemplateInfo template = this.binding.getTemplate();
            boolean needsDownload = false;
            ITemplateService iTemplateService;
            // Download is needed only for a non-null, non-local template whose xyt is missing; if
            // the template service cannot be resolved the template is applied without a download.
            if (template != null && !TemplateTypeUtils.isLocalTemplate(template)
                    && (iTemplateService = BizServiceManager.getService(ITemplateService.class)) != null
                    && !iTemplateService.checkXytExist(this, Long.decode(template.getTemplateCode()).longValue())) {
                needsDownload = true;
            }
            if (needsDownload) {
                // With no network nothing happens beyond what checkNetwork itself does; the button
                // stays as it is.
                if (NetworkUtils.checkNetwork(this, true)) {
                    ITemplateService templateService = BizServiceManager.getService(ITemplateService.class);
                    if (templateService != null) {
                        this.finishAfterApply = false;
                        templateService.downloadXyt(this, XytManager.ttidHexStrToLong(template.getTemplateCode()), template.getDownUrl(), new TemplateAPICallback() {
                            @Override
                            public final void onXytDownloadProgress(long templateId, int progress) {
                                DebugLogger.log("TemplateDetailAct : checkXytTemplate onXytDownloadProgress templateId = " + templateId + " , progress = " + progress);
                                long ttidHexStrToLong = XytManager.ttidHexStrToLong(TemplateDetailAct.this.binding.getTemplate().getTemplateCode());
                                // Progress is shown only for the template on screen and only above
                                // 0, so a download started on a page the user has since swiped
                                // away from does not move the button.
                                if (progress > 0 && templateId == ttidHexStrToLong) {
                                    TemplateDetailAct.this.updateProgress(progress, template);
                                }
                            }

                            @Override
                            public final void onXytDownloadResult(Long ttid, boolean success) {
                                DebugLogger.log("TemplateDetailAct : checkXytTemplate onXytDownloadResult lTTID = " + ttid + " , success = " + success);
                                if (success) {
                                    // 101 lies outside 1..100, so updateProgress restores the
                                    // normal button text.
                                    TemplateDetailAct.this.updateProgress(101, template);
                                    // The finished template is opened only if it is still on
                                    // screen; otherwise the download stays installed but nothing
                                    // is launched.
                                    if (ttid.longValue() == XytManager.ttidHexStrToLong(TemplateDetailAct.this.binding.getTemplate().getTemplateCode())) {
                                        TemplateDetailAct.this.applyTemplate(TemplateDetailAct.this.binding.getTemplate());
                                    }
                                } else {
                                    TemplateDetailAct.this.updateProgress(-1, template);
                                }
                                trackKitDownload(success ? "成功" : "失败", template);
                            }
                        });
                    }
                }
            } else {
                applyTemplate(template);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8738 && resultCode == -1 && data != null && data.hasExtra("key_mediaModel_list") && data.hasExtra("key_TODOParamModel")) {
            try {
                this.todoParamModel = (TODOParamModel) data.getParcelableExtra("key_TODOParamModel");
                this.mediaModels = data.getParcelableArrayListExtra("key_mediaModel_list");
                if (this.mediaModels != null && !this.mediaModels.isEmpty() && this.todoParamModel != null) {
                    // The dialog is created and shown before the composite starts, so
                    // compositeListener can dismiss it and update it at any point.
                    this.progressDialog = new CancelableProgressDialog(this, null);
                    this.progressDialog.max = 100;
                    this.progressDialog.show();
                    CloudCompositeManager.init(this);
                    String eventContent = this.todoParamModel.mJsonParam;
                    List<MediaModel> medias = this.mediaModels;
                    if (!medias.isEmpty()) {
                        MediaModel firstMedia = medias.get(0);
                        List<CompositeRequest.Media> compositeMedias = new ArrayList<>();
                        for (MediaModel media : medias) {
                            // Each picked file becomes a composite input of the type derived from
                            // its source type, given as a file URI.
                            compositeMedias.add(new CompositeRequest.Media(CloudCompositeManager.mediaTypeOf(media.getSourceType()),
                                    Uri.fromFile(new File(media.getFilePath()))));
                        }
                        AssetsService assetsService = VipManager.getAssetsService();
                        // The watermark-style flag is the negation of VIP status, and the
                        // request's overall media type comes from the first picked item.
                        CloudCompositeManager.startComposite(eventContent, this.compositeListener, compositeMedias, !assetsService.isVip(),
                                CloudCompositeManager.mediaTypeOf(firstMedia.getSourceType()));
                    }
                    if (this.todoParamModel != null) {
                        LoginTracker.trackTemplate(this.todoParamModel.getId(), this.todoParamModel.getName(), "云端模板");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early-finish checks; onDestroy unregisters, and that pairing holds
        // even when onCreate returns early.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        this.fromPageType = getIntent().getIntExtra("extra_from_page_type", 0);
        this.tab = TemplateCache.getInstance().tab;
        int templateIndex = getIntent().getIntExtra("extra_template_index", 0);
        this.buttonTextProvider = new TemplateButtonTextProvider(this);
        List<QETemplateInfo> cachedTemplates = TemplateCache.getInstance().templates;
        if (cachedTemplates != null && cachedTemplates.size() > 0) {
            this.templates.addAll(cachedTemplates);
        }
        // Guards templates.get(templateIndex) below: an empty tab, an empty list or an index past
        // the end closes the screen before any view is created.
        if (TextUtils.isEmpty(this.tab) || this.templates == null || this.templates.size() == 0 || templateIndex >= this.templates.size()) {
            finish();
            return;
        }
        this.binding = (TemplateDetailBinding) DataBindingUtil.setContentView(this, R.layout.app_act_school_template_detail);
        try {
            TemplateEventTracker.reportFromHomeEvent(this.templates.get(templateIndex).getTemplateCode(), getFromPageName(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pagerAdapter = new TemplatePagerAdapter(this);
        this.binding.pager.setAdapter(this.pagerAdapter);
        // Side padding of 16% of screen width on each side lets neighbouring cards peek in; a 1080
        // px wide screen gives (int) 172.8 = 172 px.
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.16F);
        Log.i(TAG, "[onCreate] padding: " + padding);
        this.binding.pager.setPadding(padding, 0, padding, 0);
        this.binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean scrollingRight = false;

            // Scales the current page and its neighbour while the pager is being dragged.
            @Override
            public final void onPageScrolled(int position, float offset, int pixels) {
                Log.i(TAG, "[onPageScrolled] position: " + position + " offset: " + offset + " pixel: " + pixels + " current: " + TemplateDetailAct.this.binding.pager.getCurrentItem());
                int currentItem = TemplateDetailAct.this.binding.pager.getCurrentItem();
                // The pager reports the page to the left of the drag as position, so a position
                // that differs from the current item means the user is dragging back toward the
                // previous card.
                if (currentItem - position != 0) {
                    if (offset > 0.0f) {
                        this.scrollingRight = true;
                        TemplatePagerAdapter adapter = TemplateDetailAct.this.pagerAdapter;
                        TemplatePagerAdapter.ViewHolder current = adapter.viewHolders.get(currentItem);
                        TemplatePagerAdapter.scaleIn(current != null ? current.cardView : null, offset);
                        int previousItem = currentItem - 1;
                        if (adapter.viewHolders.containsKey(previousItem)) {
                            TemplatePagerAdapter.ViewHolder previous = adapter.viewHolders.get(previousItem);
                            TemplatePagerAdapter.scaleOut(previous != null ? previous.cardView : null, offset);
                        }
                    }
                } else if (offset > 0.0f) {
                    this.scrollingRight = false;
                    TemplatePagerAdapter adapter = TemplateDetailAct.this.pagerAdapter;
                    TemplatePagerAdapter.ViewHolder current = adapter.viewHolders.get(currentItem);
                    TemplatePagerAdapter.scaleOut(current != null ? current.cardView : null, offset);
                    int nextItem = currentItem + 1;
                    if (adapter.viewHolders.containsKey(nextItem)) {
                        TemplatePagerAdapter.ViewHolder next = adapter.viewHolders.get(nextItem);
                        TemplatePagerAdapter.scaleIn(next != null ? next.cardView : null, offset);
                    }
                } else if (offset == 0.0f) {
                    TemplateDetailAct.this.pagerAdapter.updateScales(currentItem);
                }
            }

            @Override
            public final void onPageSelected(int position) {
                TemplateDetailAct.this.onPageChanged(position);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                Log.i(TAG, "[onPageScrollStateChanged] state: " + state);
                // State 0 is the idle state; the last drag direction is packed into a map at that
                // point.
                if (state == 0) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", this.scrollingRight ? "right" : "left");
                }
            }
        });
        this.pagerAdapter.tab = this.tab;
        this.pagerAdapter.mode = this.fromPageType;
        TemplatePagerAdapter templatePagerAdapter = this.pagerAdapter;
        // The adapter shares this activity's list rather than a copy, so both read the same
        // templates.
        templatePagerAdapter.templates = this.templates;
        templatePagerAdapter.notifyDataSetChanged();
        // The delayed task runs 300 ms later on the main thread, after the pager has had time to
        // lay out its pages.
        if (templateIndex >= 0) {
            AndroidSchedulers.mainThread().scheduleDirect(new TemplateRefreshTask(this, templateIndex), 300L, TimeUnit.MILLISECONDS);
        }
        this.binding.setTemplate(this.templates.get(templateIndex));
        this.binding.setActionHelper(this.buttonTextProvider);
        this.binding.primaryButton.setOnClickListener(new TemplatePrimaryClickListener(this));
        this.binding.secondaryButton.setOnClickListener(new TemplateSecondaryClickListener(this));
        // The secondary button's click listener is set just above, so performClick here starts the
        // apply flow straight away with finishAfterApply set.
        if (intent.getBooleanExtra("EXTRA_USE_IMMEDIATELY", false)) {
            this.finishAfterApply = true;
            this.binding.secondaryButton.performClick();
        }
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", this.templates.get(templateIndex).getTemplateCode());
        // The route position follows the same 0 → 49, else 50 rule used when opening a template.
        hashMap.put("position", ActionMapper.mapPosition(this.fromPageType == 0 ? 49 : 50));
        getApplicationContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        TemplatePagerAdapter adapter = this.pagerAdapter;
        int currentItem = this.binding.pager.getCurrentItem();
        if (adapter.viewHolders.containsKey(currentItem)) {
            TemplatePagerAdapter.ViewHolder holder = adapter.viewHolders.get(currentItem);
            if (holder != null) {
                TemplateVideoViewModel player = holder.player;
                if (player != null) {
                    player.release();
                }
            }
        }
    }

    /**
     * Shared by swipe selection and selectPage. It rebinds the template and resets the button with
     * -1, clearing any progress left from another card. Preview loading starts only when the
     * network is allowed.
     */
    private void onPageChanged(int position) {
        Log.i(TAG, "[onPageSelected] position: " + position);
        QETemplateInfo template = this.templates.get(position);
        this.binding.setTemplate(template);
        updateProgress(-1, template);
        if (NetworkCheck.isNetworkAllowed(this)) {
            this.pagerAdapter.onPageSelected(position);
        }
        TemplateEventTracker.reportFromHomeEvent(this.binding.getTemplate().getTemplateCode(), getFromPageName(), true);
        int templateKind = TemplateRouteHelper.getTemplateKind(template);
        TrackingParams.buildTrackParams(this.binding.getTemplate().getTemplateCode(), this.tab, TemplateEventTracker.getTemplateName(templateKind), getFromPageName());
        // The VIP badge is shown for templates flagged VIP for 1110; the lock icon for 1109 is
        // hidden for VIP users.
        this.binding.vipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.binding.getTemplate().isVipTemplate(1110) ? R.drawable.icon_template_vip : 0, 0);
        this.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, TemplateButtonTextProvider.isVip() ? 0 : this.binding.getTemplate().getLockFlagRes(1109, R.drawable.icon_template_lock), 0);
    }

    /**
     * Shows the progress on the action button for values in 1..100; any other value resets the button.
     */
    private void updateProgress(int progress, QETemplateInfo template) {
        // Values in 1..100 update the bar and label only when template is the one on screen, so
        // late callbacks for another page are dropped. Anything else, such as -1 for errors or 101
        // for done, resets the button for the bound template whatever template was passed.
        if (isFinishing()) {
            return;
        }
        if (progress > 0 && progress <= 100) {
            if (TextUtils.equals(template.getTemplateCode(), this.binding.getTemplate().getTemplateCode())) {
                this.binding.progressBar.setProgress(progress);
                // The label is the loading string followed by the number, e.g. 45 → loading text +
                // "45%", and the button is disabled so the flow cannot start twice.
                this.binding.actionText.setText(getString(R.string.xiaoying_str_community_search_loading) + progress + "%");
                this.binding.secondaryButton.setEnabled(false);
            }
        } else {
            this.binding.progressBar.setProgress(0);
            this.binding.actionText.setText(this.buttonTextProvider.getButtonText(this.binding.getTemplate()));
            this.binding.secondaryButton.setEnabled(true);
        }
    }

    /**
     * Tracking label for the launch source: 1, 2 and 3 have their own labels and every other
     * value, including 0, maps to the home-template label.
     */
    final String getFromPageName() {
        if (this.fromPageType == 1) {
            return "模板详情页";
        }
        return this.fromPageType == 2 ? "Banner" : this.fromPageType == 3 ? "Creator" : "首页模板";
    }

    private static String buildTodoJson(String id, String name) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", id);
            jSONObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Opens the template through the route helper unless the screen is already closing, and
     * finishes afterwards only when launched to auto-apply without a pending download.
     */
    private void applyTemplate(QETemplateInfo template) {
        if (!isFinishing()) {
            Log.i(TAG, "[apply] title: " + template.getTitleFromTemplate());
            TemplateRouteHelper.openTemplate(template, this, this.fromPageType == 0 ? 49 : 50, this.tab);
            HashMap hashMap = new HashMap();
            hashMap.put("ttid", template.getTemplateCode());
            hashMap.put("tab", this.tab);
            hashMap.put("position", "预览页");
            if (this.finishAfterApply) {
                finish();
            }
        }
    }

    /**
     * Reads the xyt list of an unpacked kit and downloads the templates that are not installed yet.
     */
    private void initKitProject(final String kitDir, final QETemplateInfo template) {
        // Skipped while finishing, since every branch below updates the binding. The pace is 82
        // after reading, 85 before fetching missing templates and 90 once the server answers;
        // goToKitEdit ends the run with 101.
        if (isFinishing()) {
            Log.e("kit", "initKitProject: error: isFinishing ");
            return;
        }
        updateProgress(82, template);
        List<String> xytList = new ArrayList<>();
        List<String> missingTtids = new ArrayList<>();
        // Any failure to read or parse the json leaves missingTtids empty, which sends the flow
        // straight to goToKitEdit.
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(kitDir + "/json"));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            String json = byteArrayOutputStream.toString();
            fileInputStream.close();
            byteArrayOutputStream.close();
            JSONArray jSONArray = new JSONObject(json).getJSONArray("xyt");
            for (int i = 0; i < jSONArray.length(); i++) {
                xytList.add(jSONArray.getString(i));
            }
            for (String ttid : xytList) {
                // A ttid counts as missing when XytManager has no installed path for it.
                if (XytManager.getTemplatePath(XytManager.ttidHexStrToLong(ttid)) == null) {
                    missingTtids.add(ttid);
                }
            }
        } catch (Exception e) {
            Log.e("kit", "initKitProject: json: error ");
            e.printStackTrace();
        }
        if (missingTtids.isEmpty()) {
            goToKitEdit(kitDir, template);
            return;
        }
        updateProgress(85, template);
        // The observable is subscribed without a scheduler, so these callbacks may arrive off the
        // main thread; that is why every UI update goes through handler.post.
        TemplateHttpRequests.fetchTemplateByTtids(missingTtids).subscribe(new Observer() {
            @Override
            public final void onNext(Object obj) {
                TemplateByTTidResponse templateByTTidResponse = (TemplateByTTidResponse) obj;
                TemplateDetailAct.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TemplateDetailAct.this.updateProgress(90, template);
                    }
                });
                final List<String> pendingTtids = new ArrayList<>();
                if (templateByTTidResponse.data != null) {
                    // An empty answer opens the kit editor without downloads; a null data field
                    // ends the flow with the button still showing 85.
                    if (templateByTTidResponse.data.size() == 0) {
                        TemplateDetailAct.this.goToKitEdit(kitDir, template);
                        return;
                    }
                    // Each returned ttid is added to pendingTtids before its download starts; each
                    // success removes one, and the editor opens only when the list empties, e.g.
                    // three ttids open it on the third success.
                    for (final TemplateByTTidResponse.Data next : templateByTTidResponse.data) {
                        pendingTtids.add(next.templateCode);
                        TemplateManager.getRemoteCache().download(next.templateCode, next.downUrl, new Downloader.DownloadCallback() {
                            @Override
                            public final void onError(String ttid, int code, String message) {
                                Log.e("kit", "downloadFailed " + ttid);
                                TemplateDetailAct.this.handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        TemplateDetailAct.this.updateProgress(-1, template);
                                    }
                                });
                            }

                            @Override
                            public final void onStart(String ttid) {
                            }

                            @Override
                            public final void onSuccess(String ttid) {
                                pendingTtids.remove(next.templateCode);
                                if (pendingTtids.isEmpty()) {
                                    TemplateDetailAct.this.goToKitEdit(kitDir, template);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public final void onError(Throwable th) {
                Log.e("AIVideoHttpCore", "Template response onError =", th);
                Log.e("kit", "downloadFailed ");
                TemplateDetailAct.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TemplateDetailAct.this.updateProgress(-1, template);
                    }
                });
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    /**
     * Posts everything to the main thread, so it can be called from download callbacks on any
     * thread. It does nothing if the user has moved to another template.
     */
    final void goToKitEdit(final String prjDir, final QETemplateInfo template) {
        Log.e("kit", "goToKitEdit ");
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (!TextUtils.equals(template.getTemplateCode(), TemplateDetailAct.this.binding.getTemplate().getTemplateCode())) {
                    return;
                }
                // 101 resets the button label before the editor is launched.
                TemplateDetailAct.this.updateProgress(101, template);
                TemplateDetailAct.this.binding.secondaryButton.setEnabled(true);
                TODOParamModel tODOParamModel = new TODOParamModel();
                tODOParamModel.mTODOCode = -44444;
                tODOParamModel.mJsonParam = TemplateDetailAct.buildTodoJson(template.getTemplateCode(), template.getTitleFromTemplate());
                Bundle bundle = new Bundle();
                bundle.putString("prjDir", prjDir);
                bundle.putString("title", template.getTitleFromTemplate());
                bundle.putString("ttid", template.getTemplateCode());
                BizAppTodoActionManager.getInstance().executeTodo(TemplateDetailAct.this, tODOParamModel, bundle);
                if (TemplateDetailAct.this.finishAfterApply) {
                    TemplateDetailAct.this.finish();
                }
            }
        });
    }

    /**
     * Every close, including the one caused by TemplateFinishEvent, uses the custom enter and exit
     * animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.xiaoying_activity_enter, R.anim.xiaoying_activity_exit);
    }

    /**
     * Delivered on the main thread, so other screens can close this one through the default
     * EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(TemplateFinishEvent templateFinishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kitLoadError(KitLoadErrorEvent kitLoadErrorEvent) {
        updateProgress(-1, this.binding.getTemplate());
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed after the default back handling, so a composite in progress does
        // not leave its dialog showing over a closing screen.
        super.onBackPressed();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
