/*
 * Opens the target for a user mention tapped in the header description. It passes the uid together
 * with the video's mention JSON from videoDetailInfo.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;

final class DescReferClickListener implements SpannableTextView.OnUserReferClickListener {
        final VideoCommentHeaderView headerView;
        DescReferClickListener(VideoCommentHeaderView videoCommentHeaderView) {
            headerView = videoCommentHeaderView;
        }

        @Override
        public final void onUserReferClick(View view, String uid) {
            // videoDetailInfo must already be set when a mention is tapped; it is read without a
            // null check.
            ActivityNavigator.navigateToActivity(
                    headerView.getContext(),
                    uid,
                    headerView.videoDetailInfo.mVideoDescUserReferJson,
                    0);
        }
    }
