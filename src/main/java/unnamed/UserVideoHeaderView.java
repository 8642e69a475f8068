/*
 * The header for a user's video list. It holds a row of three hot-video thumbnails with like
 * counts, plus titles for the hot and recent sections. The constructor inflates the layout, sizes
 * the hot row and collects the three thumbnail and count views into arrays. `setHotVideoData` then
 * fills them and shows or hides the sections. `setPageFrom` should be called before the user taps
 * a thumbnail, because the click reads `pageFrom` at tap time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.List;

public final class UserVideoHeaderView extends LinearLayout {
    private int pageFrom;

    private OnHotVideoListener listener;

    private View hotTitleView;
    private View hotVideoLayout;
    private TextView[] likeCountViews;

    private DynamicLoadingImageView[] thumbViews;

    private boolean isLoaded;

    private TextView recentTitleView;

    public UserVideoHeaderView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.comm_view_user_video_listview_header, this,
                true);
        isLoaded = false;

        this.hotTitleView = findViewById(R.id.textview_title_hot);
        this.hotVideoLayout = findViewById(R.id.hot_video_layout);
        this.recentTitleView = (TextView) findViewById(R.id.textview_title_recent);

        // Each cell is a third of the screen width after subtracting 3dp. For example, 1080px with
        // 3dp = 9px gives 357px, so the row's height equals one square cell.
        int i = (ScreenInfo.get().width - DimenUtils.dp(getContext(), 3)) / 3;

        ((LinearLayout.LayoutParams) hotVideoLayout.getLayoutParams()).height = i;

        this.thumbViews = new DynamicLoadingImageView[3];
        this.thumbViews[0] = (DynamicLoadingImageView) findViewById(R.id.img_video_thumb1);
        this.thumbViews[1] = (DynamicLoadingImageView) findViewById(R.id.img_video_thumb2);
        this.thumbViews[2] = (DynamicLoadingImageView) findViewById(R.id.img_video_thumb3);

        this.likeCountViews = new TextView[3];
        this.likeCountViews[0] = (TextView) findViewById(R.id.textview_like_count1);
        this.likeCountViews[1] = (TextView) findViewById(R.id.textview_like_count2);
        this.likeCountViews[2] = (TextView) findViewById(R.id.textview_like_count3);
    }

    public final void setHotVideoData(List<VideoDetailInfo> videoDetailInfos) {
        // With no hot videos, the recent title is hidden too, along with the hot section.
        if (videoDetailInfos == null || videoDetailInfos.isEmpty()) {
            hotTitleView.setVisibility(View.GONE);
            hotVideoLayout.setVisibility(View.GONE);
            recentTitleView.setVisibility(View.GONE);
            return;
        }
        recentTitleView.setVisibility(View.VISIBLE);

        hotTitleView.setVisibility(View.VISIBLE);
        hotVideoLayout.setVisibility(View.VISIBLE);
        // Entries are written to the slot of the same index, so the list is expected to hold at
        // most three. With fewer, the unused slots keep whatever they showed before.
        for (int i = 0; i < videoDetailInfos.size(); i++) {
            final VideoDetailInfo video = videoDetailInfos.get(i);
            thumbViews[i].setImageURI(video.strCoverURL);
            // The like count comes from `LikeManager` keyed by puid, and the server's count is
            // passed as the second argument, so likes recorded locally can be reflected.
            int likeCount = LikeManager.getInstance().getValue(video.strPuid, video.nLikeCount);
            likeCountViews[i].setText(DisplayFormatUtils.formatCountCompact(getContext(), likeCount));

            thumbViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Opens the tapped video by puid and pver, along with this header's current
                    // `pageFrom`.
                    CommunityRouter.openFeedVideo(getContext(), video.strPuid, video.strPver, pageFrom);
                }
            });
        }
    }

    public final void setListener(OnHotVideoListener listener) {
        this.listener = listener;
    }

    public final void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public static interface OnHotVideoListener {
    }
}
