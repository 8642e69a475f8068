/*
 * Adapts a list of videos for a RecyclerView and sizes each cover so that about 2.5 or 3.5 items
 * fit the screen width. Depending on the layout mode, each item shows a 16:9 cover with a
 * description or a 3:4 cover alone. Taps on the cover or description go to clickListener with the
 * video and its position, and every bind sends a feed usage report.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.mixedpage.model.SimpleVideoInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.ArrayList;
import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public interface OnVideoClickListener {
        void onVideoClick(SimpleVideoInfo videoInfo, int position);
    }

    private List<SimpleVideoInfo> videos = new ArrayList<>();
    /**
     * Overwritten from CommConfigManager each time a holder is created, so binding follows that
     * setting, while itemWidth follows the constructor's isWide.
     */
    private boolean isWideLayout = true;
    private Context context;
    private int itemWidth;
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnVideoClickListener clickListener;

    final class VideoViewHolder extends RecyclerView.ViewHolder {
        DynamicLoadingImageView coverView;
        TextView descView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.coverView = (DynamicLoadingImageView) itemView.findViewById(R.id.mix_activity_cover);
            this.descView = (TextView) itemView.findViewById(R.id.mix_activity_desc);
        }
    }

    public VideoListAdapter(Context context, boolean isWide) {
        this.context = context;
        int width = ScreenInfo.getInstance().width;
        if (isWide) {
            // About 2.5 items across after 15dp and 20dp of insets, e.g. 1080 px at 3x density:
            // (1080 - 45 - 60) / 2.5 = 390 px.
            this.itemWidth = (int) ((width - DimenUtils.dpToPx(this.context, 15) - DimenUtils.dpToPx(this.context, 20)) / 2.5d);
        } else {
            // About 3.5 items across after 2dp, e.g. (1080 - 6) / 3.5 = 306 px at 3x density.
            this.itemWidth = (int) ((width - DimenUtils.dpToPx(this.context, 2)) / 3.5d);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.comm_recycle_item_mix_video_list, viewGroup, false);
        this.isWideLayout = CommConfigManager.getInstance().isActivityTitleEnabled();
        return new VideoViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    public final void setVideos(List<SimpleVideoInfo> list) {
        // Copies the given list into the adapter's own list and redraws every item.
        this.videos.clear();
        this.videos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        final SimpleVideoInfo videoInfo = this.videos.get(position);
        // A null entry leaves the holder as it was last bound, old listeners included.
        if (videoInfo == null) {
            return;
        }
        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) videoViewHolder.coverView.getLayoutParams();
        if (this.isWideLayout) {
            coverParams.width = this.itemWidth;
            // 16:9 landscape cover, e.g. 390 px wide gives 219 px tall; the description is 5dp
            // narrower than the cover.
            coverParams.height = (int) ((coverParams.width * 9.0d) / 16.0d);
            ((LinearLayout.LayoutParams) videoViewHolder.descView.getLayoutParams()).width = this.itemWidth - DimenUtils.dpToPx(this.context, 5);
            videoViewHolder.descView.setText(DescriptionUtils.resolveDisplayText(this.context, videoInfo.videotitle, videoInfo.videoDesc, videoInfo.userName));
            videoViewHolder.descView.setVisibility(0);
        } else {
            coverParams.width = this.itemWidth;
            // 3:4 portrait cover, e.g. 306 px wide gives 408 px tall, and the description is
            // removed (8 is GONE).
            coverParams.height = (int) ((coverParams.width * 4.0d) / 3.0d);
            videoViewHolder.descView.setVisibility(8);
        }
        // With an empty cover URL nothing is loaded, so a recycled holder keeps its previous
        // image.
        if (!TextUtils.isEmpty(videoInfo.coverUrl)) {
            GlideImageLoader.loadImage(videoInfo.coverUrl, videoViewHolder.coverView);
        }
        videoViewHolder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVideoClick(videoInfo, position);
                }
            }
        });
        videoViewHolder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVideoClick(videoInfo, position);
                }
            }
        });
        // Sent on every bind, including rebinds when the item scrolls back into view.
        CommunityUsageReporter.reportFeedClick(videoInfo.puid, "发现页", videoInfo.traceRec, 22);
    }
}
