package unnamed;

import android.content.Context;

/**
 * Handles the more-menu built in VideoDetailPresenter.onViewClick. Each index is checked against
 * its localized label, so one listener serves both the owner and the non-owner menus.
 */
final class ShareMenuClickListener implements DialogBuilder.ActionSheetListener {

        final VideoDetailPresenter this$0;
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
            // Index 0 is delete for the owner or report for others. Each is matched by its label
            // text.
            if (i == 0)
            {
                if (this.val$context.getString(R.string.xiaoying_str_person_video_delete).equals(this.val$actions[0]))
                {
                    VideoUtils.checkAndDeleteVideo(this.val$context, this.this$0.videoInfo, this.this$0.shareResultListener);
                    return;
                }
                if (this.val$context.getString(R.string.xiaoying_str_community_report_video).equals(this.val$actions[0]))
                {
                    CommunityIntegration.getInstance().goReportVideo(this.val$context, this.this$0.videoInfo.strOwner_uid, this.this$0.videoInfo.strOwner_nickname, this.this$0.videoInfo.strPuid);
                    return;
                }
            }
            else if (i == 1)
            {
                // Index 1 acts only on the make-private label or the IM label.
                if (this.val$context.getString(R.string.xiaoying_str_studio_change_to_private).equals(this.val$actions[1]))
                {
                    VideoUtils.videoChangeToPrivate(this.val$context, this.this$0.videoInfo, this.this$0.detailListener);
                    return;
                }
                if (this.val$context.getString(R.string.xiaoying_str_community_im_report).equals(this.val$actions[1]))
                {
                    CommunityIntegration.getInstance().goIMUser(this.val$context, this.this$0.videoInfo.strOwner_uid, this.this$0.videoInfo.strOwner_nickname);
                    return;
                }
            }
            else if (i == 2 && this.val$context.getString(R.string.xiaoying_str_reduce_video).equals(this.val$actions[2]))
            {
                VideoUtils.reduceSameVideo(this.val$context, this.this$0.videoInfo);
            }
        }
    }
