package unnamed;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.community.ICommunityAPI;

final class HashTagMapper implements Function<Object, Object> {
    private final BeautExportFragment parent;

    public HashTagMapper(BeautExportFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        String str = null;
        // An MV project gets a fixed label that depends on the region; any other project uses its
        // strActivityData.
        String projectThemeId = parent.project == null ? null : parent.project.isMVPrj() ? AppStateModel.getInstance().isInChina() ? "相册MV" : "Slideshow" : parent.project.strActivityData;
        // The activity ID is looked up only when the project gave nothing. A stored activity
        // record wins even if its title is empty, in which case the later fallbacks apply.
        if (TextUtils.isEmpty(projectThemeId) && !TextUtils.isEmpty(this.parent.intentModel.activityID)) {
            String projectThemeId2 = this.parent.intentModel.activityID;
            XYActivityInfoMgr.XYActivityInfo record = XYActivityInfoMgr.getInstance().getActivityInfo(parent.getActivity(), projectThemeId2);
            if (record != null) {
                str = record.strTitle;
            } else {
                projectThemeId = TodoNavigator.getInstance().getParam(projectThemeId2);
                if (!TextUtils.isEmpty(projectThemeId)) {
                    str = projectThemeId;
                } else {
                    ICommunityAPI iCommunityAPI = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommunityAPI.class);
                    if (iCommunityAPI != null) {
                        str = iCommunityAPI.getActivityTag(parent.getActivity(), projectThemeId2);
                    }
                }
            }
            projectThemeId = str;
        }
        if (TextUtils.isEmpty(projectThemeId)) {
            if (!TextUtils.isEmpty(this.parent.intentModel.shareHashTag)) {
                projectThemeId = this.parent.intentModel.shareHashTag;
            } else {
                projectThemeId = parent.getProjectHashTag();
            }
            // The share view gets only this fallback tag, even when it is null or empty; tags
            // found earlier are not passed to it here.
            parent.shareView.setHashTag(projectThemeId);
        }
        if (TextUtils.isEmpty(projectThemeId)) {
            projectThemeId = "";
        } else if (!projectThemeId.contains("#")) {
            projectThemeId = "#" + projectThemeId + " ";
        }
        return projectThemeId;
    }
}
