/*
 * Acts on a choice from a video card's more-actions sheet. The tapped index picks a slot, and the
 * label in that slot is compared with localized strings to pick the action, because
 * VideoDetailPresenter puts different actions in the same slot depending on who views the video.
 * Slot 0 deletes or reports the video after a confirmation dialog. Slot 1 switches the video to
 * private or opens an IM chat with the owner. Slot 2 sends a reduce-video feedback request.
 * Network requests run on the io scheduler and use the presenter's videoInfo at the moment of the
 * tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.IMRouter;

import io.reactivex.schedulers.Schedulers;

final class ShareMenuClickListener implements DialogBuilder.ActionSheetListener {

        final VideoDetailPresenter this$0;
        /**
         * Labels as shown in the sheet, in display order; the index passed to onActionItemClick
         * refers into this array.
         */
        final String[] val$actions;
        final Context val$context;

        

        ShareMenuClickListener(VideoDetailPresenter presenter, String[] actions, Context context)
        {
            this.this$0 = presenter;
            this.val$actions = actions;
            this.val$context = context;
        }

        @Override
        public final void onActionItemClick(int i)
        {
            // For example, the owner menu {delete, change to private} has the delete label at
            // index 0, while a viewer menu {report, IM report[, reduce]} has the report label
            // there.
            if (i == 0)
            {
                if (this.val$context.getString(R.string.xiaoying_str_person_video_delete).equals(this.val$actions[0]))
                {
                    // The video and callback are copied into locals, so the confirm lambda deletes
                    // the video that was shown when the item was picked.
                    final VideoDetailInfo info = this.this$0.videoInfo;
                    final VideoUtils.DeleteCallback callback = this.this$0.shareResultListener;
                    // Deletion starts only from the positive button; the negative button just
                    // closes the dialog.
                    DialogFactory.createSimple(this.val$context).setMessage(R.string.xiaoying_str_studio_delete_online_video_ask).setNegativeButton(R.string.xiaoying_str_com_cancel).setPositiveButton(R.string.xiaoying_str_com_ok).onPositive((dialog, which) -> VideoUtils.deleteVideo(this.val$context, info.strPuid, info.strPver, true, callback)).build().show();
                    return;
                }
                if (this.val$context.getString(R.string.xiaoying_str_community_report_video).equals(this.val$actions[0]))
                {
                    // This branch requires an Activity context; any other Context type makes the
                    // cast throw ClassCastException.
                    Activity activity = (Activity) this.val$context;
                    ((DialogBuilder.CommonDialogBuilder) DialogFactory.create(activity).setMessage(R.string.xiaoying_str_studio_report_video_ask).setNegativeButton(R.string.xiaoying_str_com_cancel).setPositiveButton(R.string.xiaoying_str_com_ok)).onPositive(new ReportVideoClickListener(activity, this.this$0.videoInfo.strPuid, this.this$0.videoInfo.strPver)).build().show();
                    return;
                }
            }
            else if (i == 1)
            {
                if (this.val$context.getString(R.string.xiaoying_str_studio_change_to_private).equals(this.val$actions[1]))
                {
                    VideoDetailInfo info = this.this$0.videoInfo;
                    // The new permission flags, with the privacy bit applied, are computed once
                    // and used both by the subscriber and for the cached model.
                    int flags = VideoPermissionUtils.applyPrivacyFlags(true, info.nViewparms);
                    // The update request is subscribed and observed on the io scheduler;
                    // PrivacyCallback receives the flags computed above.
                    CommunityVideoApi.getApiService().flatMap(new VideoUpdateRequest(info.strPuid, info.strPver, 1)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new VideoPermissionUtils.PrivacyCallback(true, this.val$context, info.strPuid, info.strPver, flags));
                    // The cached videoInfo takes the new flags at once, before the request
                    // finishes, so a later bindView shows the private icon.
                    info.nViewparms = flags;
                    return;
                }
                if (this.val$context.getString(R.string.xiaoying_str_community_im_report).equals(this.val$actions[1]))
                {
                    // Opens a chat with the video owner, using the owner id, nickname and avatar
                    // from videoInfo; the remaining arguments are fixed values.
                    IMRouter.startIMChatActivity((Activity) this.val$context, this.this$0.videoInfo.strOwner_uid, this.this$0.videoInfo.strOwner_nickname, this.this$0.videoInfo.strOwner_avator, true, 0, 0);
                    return;
                }
            }
            else if (i == 2 && this.val$context.getString(R.string.xiaoying_str_reduce_video).equals(this.val$actions[2]))
            {
                // The reduce label appears only in three-item menus, so index 2 can only match
                // there.
                VideoDetailInfo info = this.this$0.videoInfo;
                // Sends feedback that includes the recommendation trace; nothing in the UI reacts
                // to the result here.
                CommunityVideoApi.getApiService().flatMap(new VideoFeedbackRequest(info.strPuid, info.strPver, info.traceRec, ActionMapper.toName(1))).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SilentErrorSubscriber());
            }
        }
    }
