package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.teldedex.router.community.ICommunityAPI;

import io.reactivex.schedulers.Schedulers;

/**
 * The community's data service for other modules (ARouter provider ICommunityAPI): user extras
 * saved at sign-in, message counts, activity tags, and edits or deletes of the user's published
 * videos, each through the community manager or API that does the same for the community pages.
 */
public class CommunityApiImpl implements ICommunityAPI {

    @Override
    public void init(Context context) {
    }

    /** The activity's title when known; an unknown activity is requested so it is known next time. */
    @Override
    public String getActivityTag(Activity activity, String themeId) {
        XYActivityInfoMgr.XYActivityInfo info = XYActivityInfoMgr.getInstance().getActivityInfo(activity, themeId);
        if (info == null) {
            XYActivityInfoMgr.getInstance().requestActivityDetail(activity, themeId, null);
            return null;
        }
        return info.strTitle;
    }

    /** In China the phone number is the main sign-in. */
    @Override
    public boolean getChinaPhoneLogin() {
        return AppStateModel.getInstance().isInChina();
    }

    @Override
    public void refreshMessageStatisticalInfo(Context context) {
        MessageStatisticsManager.getInstance().fetchStatistics();
    }

    @Override
    public void saveUserBusinessInfo(String auid, String businessJson) {
        UserBusinessManager.getInstance().updateBusinessInfo(auid, businessJson);
    }

    @Override
    public void saveUserSvipInfo(String auid, int svipFlag) {
        SvipInfoCache.getInstance().setSvip(auid, svipFlag);
    }

    @Override
    public void saveUserVideoCreatorInfo(String auid, String videoCreatorInfo) {
        UserBusinessManager.getInstance().putExtra(auid, videoCreatorInfo);
    }

    @Override
    public void updateCommVideoDesc(String puid, String pver, String desc) {
        EditVideoInfo info = new EditVideoInfo();
        info.puiddigest = puid;
        info.ver = TemplateIdUtils.parseInt(pver, 0);
        info.desc = desc;
        Schedulers.io().scheduleDirect(new EditInfoRunnable(info));
    }

    static void updateVideoInfo(EditVideoInfo info) {
        CommunityVideoApi.updateVideoInfo(info).subscribe(result -> { }, Throwable::printStackTrace);
    }

    @Override
    public void deleteCommVideo(Activity activity, String puid, String pver) {
        VideoUtils.deleteVideo(activity, puid, pver, true, new ShareResultListener(activity));
    }

    /** A deleted video leaves the publish history. */
    static void onVideoDeleted(Context context, boolean success, String puid, String pver) {
        if (success) {
            VideoDeleteService.removeHistory(puid);
        }
    }
}
