package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.community.ICommunityService;
import com.selvanex.teldedex.router.community.publish.PublishProjectInfo;
import com.selvanex.teldedex.router.community.publish.PublishVideoInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public class CommunityServiceImpl implements ICommunityService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean executeTodo(Activity activity, TODOParamModel paramModel) {
        return TodoCodeHandler.handleTodo(activity, paramModel);
    }

    @Override
    public BaseDialogFragment2 createCloseServiceTipDialog(DialogInterface.OnDismissListener dismissListener) {
        CloseCommunityDialog dialog = new CloseCommunityDialog();
        // The listener is stored on the dialog's field, not in its arguments Bundle.
        dialog.dismissListener = dismissListener;
        return dialog;
    }

    @Override
    public BaseDialogFragment2 getVideoDownloaderDialog(PublishVideoInfo publishVideoInfo) {
        UploadProgressDialogFragment dialogFragment = new UploadProgressDialogFragment();
        Bundle bundle = new Bundle();
        // The video info is serialized to JSON under intent_key_video_info, so the upload dialog
        // must read the same key and the same type.
        bundle.putString("intent_key_video_info", new Gson().toJson(publishVideoInfo));
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Fragment createStudioFragment() {
        return new StudioFragment();
    }

    @Override
    public void setStudioIndex(Fragment studioFragment, StudioIndex studioIndex) {
        // Any other Fragment type is ignored without error, so a fragment not created by
        // createStudioFragment gets no index.
        if (studioFragment instanceof StudioFragment) {
            ((StudioFragment) studioFragment).showStudioIndex(studioIndex);
        }
    }

    @Override
    public BaseDialogFragment2 getVideoShareProgressDialog(boolean isUploadSlide, VideoUploadAndShareInfo videoUploadAndShareInfo, String requestAction) {
        ShareUploadFragment videoSharePorgressFragment = new ShareUploadFragment();
        Bundle data = new Bundle();
        // Three arguments are passed: the share info as JSON, the slide flag and the request
        // action string, each under its own intent_key_ name.
        data.putString("intent_key_share_info", new Gson().toJson(videoUploadAndShareInfo));
        data.putBoolean("intent_key_is_slide_video", isUploadSlide);
        data.putString("intent_key_request_action", requestAction);
        videoSharePorgressFragment.setArguments(data);
        return videoSharePorgressFragment;
    }

    @Override
    public boolean isHalfCommunity() {
        // Uses the same config flag that makes login and token-refresh handling in
        // UserLifeCycleImpl return early.
        return CommConfigManager.getInstance().isHalfCommSupport();
    }

    @Override
    public PublishProjectInfo getPublishProjectInfoByPrjId(long projectId) {
        // Returns null when the repository has no row for projectId, so callers must check for it.
        ProjectCommInfo projectCommInfo = PublishProjectRepository.getById(projectId);
        if (projectCommInfo == null) {
            return null;
        }
        PublishProjectInfo publishProjectInfo = new PublishProjectInfo();
        // Field-by-field copy of the local row id, project id, GPS accuracy, latitude, longitude
        // and both address strings; all other PublishProjectInfo fields keep their defaults.
        publishProjectInfo._id = projectCommInfo.rowId;
        publishProjectInfo.prjId = projectCommInfo.projectId;
        publishProjectInfo.iPrjGpsAccuracy = projectCommInfo.gpsAccuracy;
        publishProjectInfo.dPrjLatitude = projectCommInfo.latitude;
        publishProjectInfo.dPrjLongitude = projectCommInfo.longitude;
        publishProjectInfo.strPrjAddress = projectCommInfo.address;
        publishProjectInfo.strPrjAddressDetail = projectCommInfo.addressDetail;
        return publishProjectInfo;
    }

    @Override
    public void stopAllPublish(Context context) {
        // Same VideoDeleteService reset that logout performs.
        VideoDeleteService.getInstance().cancelAll(context);
    }
}
