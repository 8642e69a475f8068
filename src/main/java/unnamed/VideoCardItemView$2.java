package unnamed;

import android.view.View;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

final class VideoCardItemView$2 implements View.OnClickListener {

    final VideoCardItemView owner;

    final VideoDetailInfo videoInfo;

    @Override
    public final void onClick(View v) {

        // isShowAll is toggled on each tap.
        videoInfo.isShowAll = !videoInfo.isShowAll;

        // Once hasEllipsis is known to be false, true is always passed, giving a two-line cap that
        // short text already fits.
        if (videoInfo.hasEllipsis != null) {

            boolean isShowAll = !videoInfo.hasEllipsis || videoInfo.isShowAll;

            owner.setTextViewLines(isShowAll);

        } else {

            owner.setTextViewLines(videoInfo.isShowAll);

        }

    }

    VideoCardItemView$2(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

        owner = videocarditemview;
        videoInfo = videodetailinfo;

    }

}
