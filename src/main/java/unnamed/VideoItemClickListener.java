/*
 * Handles a tap on one video of a CustomMediaItemView. When the video has a positive action code,
 * it runs that action through the common router with the video's action content, then reports the
 * click and logs an ordered click event with the item's position. Codes of zero or less make the
 * tap do nothing. The owner's moduleInfo must be set, and its context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public final class VideoItemClickListener implements View.OnClickListener {
    final CustomMediaItemView owner;
    final SimpleVideoInfo videoInfo;
    final int position;

    public VideoItemClickListener(CustomMediaItemView view, SimpleVideoInfo info, int position) {
        this.owner = view;
        this.videoInfo = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.videoInfo.todoCode <= 0) {
            return;
        }
        ICommonFuncRouter router = ARouter.getInstance().navigation(ICommonFuncRouter.class);
        TODOParamModel paramModel = new TODOParamModel();
        paramModel.mTODOCode = this.videoInfo.todoCode;
        paramModel.mJsonParam = this.videoInfo.todoContent;
        router.executeTodo((Activity) this.owner.getContext(), paramModel, null);
        this.owner.getContext();
        // false marks a click, where reportExposure passes true for the same module title.
        CommunityUsageReporter.reportItemClick(false, this.owner.moduleInfo.title);
        this.owner.getContext();
        ClickEventLogger.buildOrderedClickEvent(this.position, this.owner.moduleInfo.title, "" + this.owner.moduleInfo.id, false);
    }
}
