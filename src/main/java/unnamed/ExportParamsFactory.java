/*
 * Builds a VideoExportParamsModel for one export. It fills the model from the arguments, the
 * "vms_editor" preferences, the storyboard codec types, the logged-in user, the stored project's
 * stream size, and region, purchase and community flags. createExportParams forwards to
 * createExportParamsFull with an empty assigned path and a watermark flag derived from the
 * purchase state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.mobile.engine.base.codec.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

public final class ExportParamsFactory {
    public static VideoExportParamsModel createExportParams(Context context, boolean isSlidePrj, String prjPath, int expType, GifExpModel gifParam, boolean isExportLocal, int mDuration) {
        // `true ^ isPurchased` is a negation: the watermark is shown exactly when the watermark
        // item is not purchased.
        return createExportParamsFull(context, isSlidePrj, prjPath, expType, gifParam, isExportLocal, mDuration, "", true ^ VipManager.getInstance().isPurchased(BackgroundType.WATER_MARK.id));
    }

    private static boolean isCommunityEnabled() {
        return AppStateModel.getInstance().getSnsConfig().isCommunitySupport() && GuideHelper.isCommunityOpen();
    }

    public static VideoExportParamsModel createExportParamsFull(Context context, boolean isSlidePrj, String prjPath, int expType, GifExpModel gifParam, boolean isExportLocal, int mDuration, String assignedPath, boolean bShowWaterMark) {
        VideoExportParamsModel videoExportParamsModel = new VideoExportParamsModel();
        videoExportParamsModel.isSlidePrj = isSlidePrj;
        videoExportParamsModel.assignedPath = assignedPath;
        videoExportParamsModel.mDuration = mDuration;
        videoExportParamsModel.bShowWaterMark = bShowWaterMark;
        videoExportParamsModel.prjPath = prjPath;
        // Runs before both preference reads below.
        PrefsHelper.init(context, "vms_editor");
        // This preference can only force the watermark on, overriding the argument; it never turns
        // it off.
        if (PrefsHelper.getBoolean("key_force_show_logo_watermark", false)) {
            videoExportParamsModel.bShowWaterMark = true;
        }
        // The 0 is always replaced. A non-null gifParam sets expType to 3 and clears
        // bNeedUpdatePathToPrj; otherwise the caller's expType is kept.
        videoExportParamsModel.expType = 0;
        if (gifParam != null) {
            videoExportParamsModel.expType = 3;
            videoExportParamsModel.gifParam = gifParam;
            videoExportParamsModel.bNeedUpdatePathToPrj = false;
        } else {
            videoExportParamsModel.expType = expType;
        }
        videoExportParamsModel.decodeType = StoryboardOps.getDecodeType();
        videoExportParamsModel.encodeType = StoryboardOps.getEncodeType();
        videoExportParamsModel.isSingleHW = GuideHelper.isSingleHW();
        // auid is set only for a logged-in user with a non-empty id. username additionally needs
        // non-null user info.
        if (UserServiceProxy.isLogin()) {
            String userId = UserServiceProxy.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                if (userInfo != null) {
                    videoExportParamsModel.username = userInfo.nickname;
                }
                videoExportParamsModel.auid = userId;
            }
        }
        ProjectEntity projectEntity = ProjectDao.getInstance().getProject(prjPath);
        // With no stored project for prjPath, a default-constructed VeMSize is used.
        VeMSize veMSize = projectEntity == null ? new VeMSize() : new VeMSize(projectEntity.streamWidth, projectEntity.streamHeight);
        boolean isInChina = AppStateModel.getInstance().isInChina();
        boolean isWaterMarkPurchased = VipManager.getInstance().isPurchased(BackgroundType.WATER_MARK.id);
        // This is equivalent to: community enabled, or (in China and watermark not purchased and
        // not a local export). Example: in China, not purchased and exporting locally gives true
        // only if the community is enabled.
        videoExportParamsModel.bShowNicknameInWaterMark = !((!isInChina || isWaterMarkPurchased || isExportLocal) && !isCommunityEnabled());
        videoExportParamsModel.duid = ClickThrottle.getDuid();
        videoExportParamsModel.mStreamSizeVe = veMSize;
        videoExportParamsModel.bTransitionStatic = PrefsHelper.getBoolean("vms_editor_key_transition_static", false);
        videoExportParamsModel.isExportLocal = isExportLocal;
        return videoExportParamsModel;
    }
}
