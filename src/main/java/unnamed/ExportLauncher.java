/*
 * Drives video export from the editor. startExport applies a duration gate, a hardware-encoding
 * prompt and an HD check, then shows a resolution panel. The panel's choice goes through a payment
 * check and VIP checks before it reaches dispatchExport. dispatchExport maps each choice to an
 * engine export type and either hands that type to IExportTpyeChoose through exportWithResolution
 * or opens the GIF editor. The helpers build export parameters, set the bitrate scale and collect
 * the file paths the payment check inspects.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvanex.teldedex.editor.advance.AdvanceEditorGif;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.prefs.EngineSettings;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.support.helper.EngineFeatureSupport;
import com.selvanex.mobile.engine.support.helper.StoryboardTweaks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 导出启动器
 */
public final class ExportLauncher {

    public static ExportActIntentModel pendingExportModel;
    public static int pendingExportType;

    /**
     * Entry point, also re-entered from ExportConfirmClickListener once hardware encoding is on.
     * The stages run in a fixed order and each can end the call: missing project data, the
     * duration limit, the hardware-encoding prompt, the non-HD direct export and finally the
     * panel. isAdverOrActivityVideo enables panel option 4 and keeps the non-HD shortcut from
     * being taken. isXiaoyingEncrypt is only carried into the prompt's restart.
     */
    public static void startExport(final FragmentActivity activity,
            final ExportActIntentModel expmodelInfo,
            final DataItemProject dataItemProject,
            final ProjectHandle projectHandle,
            final boolean isAdverOrActivityVideo,
            final boolean isXiaoyingEncrypt,
            final IExportTpyeChoose iExportTpyeChoose,
            final IEditorService.VipCheckCallback callback) {
        if (dataItemProject == null) {
            return;
        }

        boolean isOverDuration = false;
        // Only users without the duration-limit right are measured. DurationChecker compares the
        // project duration against the 300000 bound, and the gate applies only if the app config
        // enables duration limits.
        if (activity != null && !VipManager.getInstance().hasRight(BackgroundType.DURATION_LIMIT.key) && dataItemProject != null) {
            LocalVideoCache.getRefreshInterval();
            DurationChecker limitChecker = new DurationChecker(activity.getResources(), dataItemProject.iPrjDuration, 300000);
            if (limitChecker.isOverLimit()) {
                AppConfigUtil.getInstance();
                isOverDuration = AppConfigUtil.isDurationLimitEnabled();
            }
        }
        // When the project is over the limit, the VIP page opens for the duration-limit key and
        // export stops here.
        if (isOverDuration) {
            PurchaseTracker.source = activity.getString(R.string.xiaoying_str_vip_apply_duration_limit);
            PurchaseTracker.setEventType(10);
            AppConfigUtil.getInstance();
            AppConfigUtil.gotoVipPage(activity, "platinum", BackgroundType.DURATION_LIMIT.key, "export duration limit", -1);
            return;
        }

        boolean supportHWEncode = EngineSettings.isHwEncodeEnabled();

        // VIP features come from the caller's callback when one is given, otherwise from scanning
        // the storyboard, which then requires a non-null projectHandle.
        List<Integer> vipFuncs = (callback == null) ? VipFeatureChecker.getUsedVipTypes(projectHandle.getStoryboard()) : callback.getVipFuncs();
        // With hardware encoding off, a prompt offers to enable it (main button) or to continue
        // (cancel button). Both listeners carry the flow on by themselves, so this call returns. A
        // finishing activity gets no dialog.
        if (!supportHWEncode) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String title = activity.getString(R.string.xiaoying_str_publish_export_hw_enable_tip);
            String msgContent = activity.getString(R.string.xiaoying_str_open_right_now);
            String cancel = activity.getString(R.string.xiaoying_str_publish_export_hw_enable_continue_op);
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.titleText = title;
            messageDialog.mainText = msgContent;
            messageDialog.cancelText = cancel;
            messageDialog.mainClickListener = new ExportConfirmClickListener(
                    activity, vipFuncs, projectHandle, expmodelInfo, dataItemProject,
                    isAdverOrActivityVideo, isXiaoyingEncrypt, iExportTpyeChoose, callback);
            messageDialog.cancelClickListener = new ExportInfoClickListener(
                    activity, projectHandle, vipFuncs, expmodelInfo);
            messageDialog.show();
            return;
        }
        // HD counts as available if the engine reports 720p support, or failing that if the app
        // config enables HD.
        boolean isHDVip = EngineFeatureSupport.isHD720Support();
        ActivityConfig.AppConfigHolder appConfigHolder = null;
        if (!isHDVip) {
            isHDVip = appConfigHolder.getConfig().isHdEnabled();
        }

        boolean isExportNeedPay = HdExportUtils.isHdRestricted();
        if (isExportNeedPay) {
            new HashMap<>();
        }

        // Without HD and without the choice flag, the project is exported at type 0 after the VIP
        // check. Params are built and scaled, and then type 0 goes to the chooser.
        if (!isHDVip && !isAdverOrActivityVideo) {
            VipExportChecker.checkAndExport(
                    activity, vipFuncs,
                    VipFeatureChecker.collectVipCodes(projectHandle.getStoryboard(), vipFuncs),
                    new Runnable() {
                        @Override
                        public final void run() {
                            VideoExportParamsModel videoExportParamsModel = buildExportParams(activity, expmodelInfo.isSlideshowVideo, dataItemProject, 0);
                            applyBitrateScale(dataItemProject, videoExportParamsModel, 0);
                            iExportTpyeChoose.onExportTypeChoose(0, false);
                        }
                    },
                    null);
            return;
        }
        if (!isExportNeedPay) {
            HdExportUtils.refreshRestriction();
        }

        // Every panel choice, including 0, runs the payment check on eyeful_info.txt and the
        // export paths. ExportInfoCallback then chooses between direct dispatch and VIP checking.
        ChoiceDialog.OnChoiceListener onChoiceListener = new ChoiceDialog.OnChoiceListener() {
            @Override
            public void onChoice(int keyCode) {
                // A null model is treated as not a slideshow.
                boolean isSlideshow = expmodelInfo != null && expmodelInfo.isSlideshowVideo;
                String xytFilePath = projectHandle.getProjectDir() + File.separator + "eyeful_info.txt";
                EyefulPurchaseCheck.INSTANCE.checkExportPayment(
                        activity,
                        xytFilePath,
                        collectExportPaths(projectHandle),
                        new ExportInfoCallback(activity, isSlideshow, dataItemProject,
                                expmodelInfo, projectHandle, keyCode, iExportTpyeChoose, callback));
            }
        };

        if (activity != null && !activity.isFinishing()) {
            boolean is1080Enabled = isHDVip && EngineFeatureSupport.isHD1080Support();
            if (!isHDVip && !is1080Enabled && !isAdverOrActivityVideo) {
                onChoiceListener.onChoice(0);
                return;
            }
            boolean support2K = EngineFeatureSupport.isHD2KSupport();
            boolean support4K = EngineFeatureSupport.isHD4KSupport();
            // The flag array is positional. Its indexes line up with the types dispatchExport
            // handles (1 is 720p, 2 is 1080p, 4 is GIF, 5 is QHD, 6 is UHD), index 0 is always on
            // and index 3 is always off.
            try {
                // 各导出选项的可用状态
                new ExportChoosePanel((FragmentActivity) activity)
                        .applyDefaults().applyDarkTheme()
                        .setEnabledFlags(new boolean[]{true, isHDVip, is1080Enabled, false, isAdverOrActivityVideo, support2K, support4K})
                        .setOnChoiceListener(onChoiceListener)
                        .show();
            } catch (Exception e) {
                // A failure to build or show the panel is reported, and the call still goes on to
                // log the usage event.
                CrashReporter.report(e);
            }
            // The event name depends on whether HD export is flagged as beta; only the non-beta
            // event carries the HD and choice flags.
            if (EngineFeatureSupport.isHDExportBeta()) {
                CommunityUsageReporter.logEvent("HD_Export_Dialog_Show_Beta");
            } else {
                CommunityUsageReporter.logEvent("HD_Export_Dialog_Show", isHDVip, isAdverOrActivityVideo);
            }
        }
    }

    /**
     * Returns null for missing project data. Otherwise the factory builds the params from the
     * project URL and duration for the given type, with fixed null and true arguments.
     */
    public static VideoExportParamsModel buildExportParams(Context context, boolean isSelfImage, DataItemProject dataItemProject, int exportType) {
        if (dataItemProject == null) {
            return null;
        }
        return ExportParamsFactory.createExportParams(context, isSelfImage, dataItemProject.strPrjURL, exportType, null,
                true, dataItemProject.iPrjDuration);
    }

    /**
     * 收集导出时需访问的路径列表（clip 路径、背景图路径、特效路径）
     */
    static List<String> collectExportPaths(ProjectHandle projectHandle) {
        // The clip list is cloned from the storyboard API. A null clone becomes an empty list, so
        // scene elements can still be appended.
        List<ClipModelV2> clipModelV2List = ClipModelV2.cloneClipModelLists(projectHandle.getStoryboardApi().getClipList());
        if (clipModelV2List == null) {
            clipModelV2List = new ArrayList<>();
        }
        clipModelV2List.addAll(collectClipModels(projectHandle));
        java.util.List<String> filePathList = new ArrayList<>();
        java.util.Set<String> filePathSet = new java.util.HashSet<>();
        for (ClipModelV2 clipModelV2 : clipModelV2List) {
            if (!TextUtils.isEmpty(clipModelV2.getClipFilePath())) {
                filePathList.add(clipModelV2.getClipFilePath());
                // Background image paths go into a set and are added once each, after all clip
                // paths. They are taken only from clips that have a non-empty file path.
                filePathSet.add(clipModelV2.getClipImgBgPath());
            }
        }
        // Example: clips a.mp4 and c.mp4 that both use background b.png give a.mp4, c.mp4, b.png,
        // followed by any effect paths.
        filePathList.addAll(filePathSet);
        // Effects from lists 20 and 50 add their paths in list order, and duplicates are kept.
        List<EffectDataModel> sourceList = EffectDataModel.cloneEffectDataLists(projectHandle.getClipHandle().getEffectList(20));
        if (sourceList != null) {
            for (EffectDataModel effectDataModel : sourceList) {
                filePathList.add(effectDataModel.getEffectPath());
            }
        }
        List<EffectDataModel> overlayList = EffectDataModel.cloneEffectDataLists(projectHandle.getClipHandle().getEffectList(50));
        if (overlayList != null) {
            for (EffectDataModel effectDataModel : overlayList) {
                filePathList.add(effectDataModel.getEffectPath());
            }
        }
        return filePathList;
    }

    /**
     * Writes the chosen type into the caller's model, opens the export activity and finishes the
     * current one, so both the activity and the model must be non-null.
     */
    public static void gotoExport(Activity activity, ExportActIntentModel expmodelInfo, int resType, GifExpModel gifExpModel) {
        expmodelInfo.exportType = resType;
        VMSExportRouter.gotoExportActivity(activity, expmodelInfo, gifExpModel);
        activity.finish();
    }

    /**
     * 根据导出类型分发到具体导出流程
     */
    static void dispatchExport(Activity activity, boolean isAdverOrActivityVideo, DataItemProject dataItemProject,
            int exportType, IExportTpyeChoose iExportTpyeChoose,
            boolean isXiaoyingEncrypt, List<Integer> vipFuncs, List<String> vipPaths,
            String bgTTid) {
        // Maps a panel type to an engine resolution index and a report label: 1 goes to 1 (720p),
        // 2 to 2, 5 to 4, 6 to 5, and any other type to 0 (480p). Type 4 opens the GIF editor
        // instead. Only at 720p can isXiaoyingEncrypt switch the HD record off, and 480p never
        // records one.
        if (exportType == 1) {
            exportWithResolution(activity, isAdverOrActivityVideo, dataItemProject, "720p",
                    1, !isXiaoyingEncrypt, iExportTpyeChoose, bgTTid);
        } else if (exportType == 2) {
            exportWithResolution(activity, isAdverOrActivityVideo, dataItemProject, "1080P",
                    2, true, iExportTpyeChoose, bgTTid);
        } else if (exportType == 5) {
            exportWithResolution(activity, isAdverOrActivityVideo, dataItemProject, "QHD",
                    4, true, iExportTpyeChoose, bgTTid);
        } else if (exportType == 6) {
            exportWithResolution(activity, isAdverOrActivityVideo, dataItemProject, "UHD",
                    5, true, iExportTpyeChoose, bgTTid);
        } else if (exportType == 4) {
            // The GIF path passes the project, its URL, the VIP lists and the background ttid as
            // extras and waits for a result with request code 8448. The casts require both lists
            // to be ArrayList instances.
            ExportEventReporter.reportGoal(null);
            Intent intent = new Intent(activity, AdvanceEditorGif.class);
            intent.putExtra("bundle_key_prjdata", dataItemProject);
            intent.putExtra("new_editor_prj_url", dataItemProject.strPrjURL);
            if (vipFuncs != null && !vipFuncs.isEmpty()) {
                intent.putIntegerArrayListExtra("vip_funcs", (java.util.ArrayList<Integer>) vipFuncs);
            }
            if (vipPaths != null) {
                intent.putStringArrayListExtra("vip_ttid", (java.util.ArrayList<String>) vipPaths);
            }
            if (bgTTid != null) {
                intent.putExtra("bgTTid", bgTTid);
            }
            activity.startActivityForResult(intent, 8448);
        } else {
            exportWithResolution(activity, isAdverOrActivityVideo, dataItemProject, "480p",
                    0, false, iExportTpyeChoose, bgTTid);
        }
    }

    /**
     * 设置分辨率 -> 跳转导出
     */
    private static void exportWithResolution(Activity activity, boolean isAdverOrActivityVideo, DataItemProject dataItemProject,
            String initValue, int exportType, boolean isCheckHd, IExportTpyeChoose iExportTpyeChoose,
            String bgTTid) {
        // A VIP user on a first export skips the HD record even when isCheckHd was set.
        boolean isVip = VipExportChecker.isVip();
        boolean isFirstExport = isVip && VipExportChecker.isFirstExport();

        if (isVip && isFirstExport) {
            isCheckHd = false;
        }

        ExportEventReporter.reportType(initValue);
        // Params are built and scaled for the engine index before the chooser is told the type.
        VideoExportParamsModel videoExportParamsModel = buildExportParams(activity, isAdverOrActivityVideo, dataItemProject, exportType);
        applyBitrateScale(dataItemProject, videoExportParamsModel, exportType);

        HdExportUtils.isHdRestricted();

        if (isCheckHd) {
            HdExportUtils.recordHdExport(exportType);
        }

        // The chooser receives the engine index, not the panel type; for example, panel type 5
        // arrives as 4.
        iExportTpyeChoose.onExportTypeChoose(exportType, false);
        HashMap<String, String> eventInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(bgTTid)) {
            eventInfoMap.put("ttid", bgTTid);
        }
    }

    /**
     * Type 1 uses the 720p scale, type 2 uses the 1080p scale and every other type uses the
     * default. Nothing is set when project data is null, and the method always returns false.
     */
    public static boolean applyBitrateScale(DataItemProject dataItemProject, VideoExportParamsModel videoExportParamsModel, int exportType) {
        boolean extBitrateEnd = false;
        if (dataItemProject != null) {
            float defaultScale = BitrateScaleConfig.getInstance().defaultScale;
            if (exportType == 1) {
                defaultScale = BitrateScaleConfig.getInstance().scale720;
            } else if (exportType == 2) {
                defaultScale = BitrateScaleConfig.getInstance().scale1080;
            }
            videoExportParamsModel.videoBitrateScales = defaultScale;
        }
        return extBitrateEnd;
    }

    /**
     * Works only when clip 0 is a scene clip. Each scene element is loaded into a fresh
     * storyboard, and its first clip is converted against the outer storyboard. In every other
     * case the list stays empty.
     */
    private static List<ClipModelV2> collectClipModels(ProjectHandle projectHandle) {
        QStoryboard qStoryboard = projectHandle.getStoryboard();
        List<ClipModelV2> clipModelV2List = new ArrayList<>();

        if (qStoryboard.getClip(0) instanceof QSceneClip) {
            QSceneClip qSceneClip = (QSceneClip) qStoryboard.getClip(0);
            int elementCount = qSceneClip.getElementCount();
            for (int i = 0; i < elementCount; i++) {
                QStoryboard elementData = new QStoryboard();
                qSceneClip.getElementSource(i, elementData);
                clipModelV2List.add(StoryboardTweaks.toClipModel(qStoryboard, elementData.getClip(0), 0));
            }
        }
        return clipModelV2List;
    }

}
