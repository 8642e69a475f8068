package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

final class VideoCardItemView$3 implements SpannableTextView.OnTextLayoutListener {

    final VideoCardItemView owner;

    final VideoDetailInfo videoInfo;

    /**
     * This runs after each text layout. hasEllipsis caches the result, and null means not yet
     * measured.
     */
    @Override
    public final void onTextLayout() {

        if (videoInfo.hasEllipsis != null) {

            return;

        }

        if (TextUtils.isEmpty(videoInfo.strDesc)) {

            videoInfo.hasEllipsis = Boolean.FALSE;
            owner.expandButton.setVisibility(View.GONE);

            return;

        }

        if (videoInfo.hasEllipsis != null) {

            return;

        }

        int nLineCount = owner.descView.getRealLineCount();

        if (TextUtils.isEmpty(videoInfo.strDesc) || !videoInfo.isShowAll || nLineCount <= 2) {

            // A line count of 0 leaves hasEllipsis null, so the next layout measures again.
            if (videoInfo.isShowAll && nLineCount <= 2 && nLineCount != 0) {

                videoInfo.hasEllipsis = Boolean.FALSE;

                owner.expandButton.setVisibility(View.GONE);

            }

            return;

        }

        // More than two lines while fully shown: the text is collapsed to two lines and the "open"
        // expand button is shown.
        videoInfo.hasEllipsis = Boolean.TRUE;

        owner.descView.setMaxLines(2);
        owner.expandButton.setText(R.string.xiaoying_str_activity_open);
        owner.expandButton.setVisibility(View.VISIBLE);

    }

    VideoCardItemView$3(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

        owner = videocarditemview;
        videoInfo = videodetailinfo;

    }

}
