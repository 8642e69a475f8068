/*
 * Declares what the community module offers as an ARouter IProvider: running a to-do action,
 * building dialogs for the close-service tip, video download and share progress, making the studio
 * fragment and picking its tab, looking up a project's publish location, and stopping every
 * publish. Callers depend only on these signatures.
 */
package com.selvanex.teldedex.router.community;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvanex.teldedex.router.community.publish.PublishProjectInfo;
import com.selvanex.teldedex.router.community.publish.PublishVideoInfo;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import unnamed.BaseDialogFragment2;

/**
 * The community module's service (CommunityServiceImpl).
 */
public interface ICommunityService extends IProvider {
    /**
     * setStudioIndex picks one of these on a studio fragment, and Draft is the only value so far.
     */
    enum StudioIndex {
        Draft
    }

    boolean executeTodo(Activity activity, TODOParamModel paramModel);

    BaseDialogFragment2 createCloseServiceTipDialog(DialogInterface.OnDismissListener dismissListener);

    BaseDialogFragment2 getVideoDownloaderDialog(PublishVideoInfo publishVideoInfo);

    Fragment createStudioFragment();

    void setStudioIndex(Fragment studioFragment, StudioIndex studioIndex);

    BaseDialogFragment2 getVideoShareProgressDialog(boolean isUploadSlide, VideoUploadAndShareInfo videoUploadAndShareInfo, String requestAction);

    boolean isHalfCommunity();

    PublishProjectInfo getPublishProjectInfoByPrjId(long projectId);

    void stopAllPublish(Context context);
}
