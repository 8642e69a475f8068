package unnamed;

import android.view.View;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

final class VideoCardItemView$4 implements SpannableTextView.OnLinkClickListener {

    final VideoCardItemView owner;

    final VideoDetailInfo videoInfo;

    /**
     * A description link click records action 7, then navigates with the description's user-refer
     * JSON and the card's fromType, then reports the link stat.
     */
    @Override
    public final void onLinkClick(View view, String strLinkUrl) {

        ActionTracker.getInstance().record(7);

        ActivityNavigator.navigateToActivity(view.getContext(), strLinkUrl, videoInfo.mVideoDescUserReferJson, owner.fromType);

        StatsReporter2.recordDescLinkClick(strLinkUrl, ActionMapper.mapFromType(owner.fromType));

    }

    VideoCardItemView$4(VideoCardItemView videocarditemview, VideoDetailInfo videodetailinfo) {

        owner = videocarditemview;
        videoInfo = videodetailinfo;

    }

}
