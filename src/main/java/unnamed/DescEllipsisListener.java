/*
 * Decides, once the description's line count is known, whether the header needs the expand button.
 * The answer is stored in videoDetailInfo.hasEllipsis, so later calls return early.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;

final class DescEllipsisListener implements SpannableTextView.OnLineCountListener{
        final VideoCommentHeaderView headerView;
        DescEllipsisListener(VideoCommentHeaderView videoCommentHeaderView) {
            headerView = videoCommentHeaderView;
        }

        @Override
        public final void onLineCountReady() {
            // A non-null value means this listener or the header's message 4 has already decided.
            if (headerView.videoDetailInfo.hasEllipsis != null) {
                return;
            }
            if(TextUtils.isEmpty(headerView.videoDetailInfo.strDesc)){
                headerView.videoDetailInfo.hasEllipsis = false;
                headerView.descExpandButton.setVisibility(View.GONE);
                return;
            }
            if (headerView.videoDetailInfo.hasEllipsis != null) {
                return;
            }
            int lines = headerView.descText.getTextLineCount();

            // Only the case with isShowAll set and more than two lines reaches the clamp below.
            // When lines is 0, hasEllipsis stays null, so a later call can still decide.
            if(TextUtils.isEmpty(headerView.videoDetailInfo.strDesc) || !headerView.videoDetailInfo.isShowAll || lines <=2){
                if(headerView.videoDetailInfo.isShowAll && lines <=2 && lines != 0){
                    headerView.videoDetailInfo.hasEllipsis = false;
                    headerView.descExpandButton.setVisibility(View.GONE);
                }

                return;
            }
            // Example: isShowAll true with 5 lines marks an ellipsis, cuts the text to 2 lines and
            // shows the button with the open label.
            headerView.videoDetailInfo.hasEllipsis = true;
            headerView.descText.setMaxLines(2);
            headerView.descExpandButton.setText(R.string.xiaoying_str_activity_open);
            headerView.descExpandButton.setVisibility(View.VISIBLE);
        }
    }
