/*
 * Lays out a user's videos as square grid cells followed by a full-width footer. In China, entries
 * whose videoTwiceFlag is 1 are split into a history list that stays hidden until the footer's
 * expand view sets showHistory; after that, a title row and the history entries follow the videos.
 * When there are 1 to 5 videos, a create banner cell comes right after them. getItemCount,
 * getItemViewType and getVideoAt share this position layout. Tapping a thumbnail either opens the
 * refresh warning for a flagged video or builds an ExportActIntentModel and opens the export
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.community.event.VideoDeleteEvent;
import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.xyui.RoundCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.fragment.app.FragmentActivity;

public final class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "VideoGridAdapter";

    /**
     * Serves as the inflation context, dialog host and lifecycle owner, so it must be a
     * FragmentActivity for the click and refresh paths.
     */
    Activity activity;

    /**
     * Square cell size in pixels; it is 0 when the screen size is unknown, and then holders keep
     * their layout's own size.
     */
    int itemWidth;
    /**
     * The visible videos, which are also the target of deletions and of refreshed entries; may be
     * null until setDataList runs.
     */
    public List<VideoEntry> videoList;
    /**
     * Entries awaiting refresh; only setDataList fills it, and only in China.
     */
    public List<VideoEntry> historyList;
    private int sourceType;

    // 折叠时隐藏 或 展开时显示历史视频
    public boolean showHistory = false;
    /**
     * Sampled once in the constructor; later changes of AppStateModel.isInChina are not seen here.
     */
    private boolean inChina;

    public VideoGridAdapter(Activity activity) {
        this.activity = activity;
        this.sourceType = 4;
        if (ScreenInfo.getScreenSize() != null) {
            // For example, a 1080-pixel screen with a 138-pixel margin gives (1080 - 138) / 3 =
            // 314 pixels per cell; a negative result is clamped to 0.
            itemWidth =
                    (ScreenInfo.getScreenSize().width - DimenUtils.dpToPixel(46.0F)) / 3;
            if (itemWidth < 0) {
                itemWidth = 0;
            }
        }

        inChina = AppStateModel.getInstance().isInChina();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 is the footer: an empty vertical container whose content is chosen on each bind.
        if (viewType == 3) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            StaggeredGridLayoutManager.LayoutParams lp =
                    new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);
            FooterHolder footerHolder = new FooterHolder(layout);
            return footerHolder;
        } else if (viewType == 4) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.comm_studio_user_video_history_title_view, parent, false));
        } else {
            // Type 1 serves both videos and history entries; any other type, in practice 2, is the
            // create banner, whose holder skips the video views.
            if (viewType == 1) {
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_adapter_user_grid_item_new, null), false);
            } else {
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_adapter_user_grid_item_create, null), true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in priority order: footer, create banner, history title, then ordinary entry.
        // For example, with 3 videos, 2 history entries and history shown, positions 0 to 2 are
        // videos, 3 is the banner, 4 the title, 5 and 6 history, and 7 the footer.
        if (position == getItemCount() - 1) {
            // 底部
            return 3;
        }

        if (isHistoryBannerShown() && position > 0 && position == getVideoCount()) {
            return 2;
        }

        if (showHistory) {
            int titlePos = getVideoCount();
            if (isHistoryBannerShown()) {
                // The banner sits right after the videos and pushes the title down one slot.
                titlePos += 1;
            }
            if (position == titlePos) {
                return 4;
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title needs no data; it only falls through to the full-span step at the end.
        if (holder instanceof TitleHolder) {
        } else if (holder instanceof VideoHolder) {
            // This is the same banner test as in getItemViewType, so this holder came from the
            // create layout and has no thumbnail views.
            if (isHistoryBannerShown() && position > 0 && position == getVideoCount()) {
                VideoHolder historyItem = (VideoHolder) holder;
                historyItem.draftItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectCreateTrackingParams.recordCreatePosition("4001");
                        if (listener != null){
                            listener.onCreateClick();
                        }
                    }
                });
                // Returning here skips setFullSpan, so the banner takes a single grid cell like a
                // video.
                return;
            } else {
                VideoHolder videoHolder = (VideoHolder) holder;
                // Positions past the videos resolve into historyList, so history rows bind through
                // this same path.
                VideoEntry entry = getVideoAt(position);
                if (entry == null) {
                    Log.d(TAG, "[onBindItemViewHolder] video in position: " + position + " is null");
                    return;
                }

                int duration = 0;
                // videoInfo & localInfo 都有值的使用 videoInfo 的视频封面
                if (!entry.isLocal && entry.videoInfo != null) {
                    // Remote entries show the server cover and cloud icon and record a show event;
                    // local entries, and those without videoInfo, require localInfo to be
                    // non-null.
                    Glide.with(AppContextProvider.getInstance().getApplicationContext())
                            .load(entry.videoInfo.strSmallCoverURL)
                            .apply(RequestOptions.bitmapTransform(new StudioVideoTransformation()).placeholder(R.color.color_eeeeee))
                            .into(videoHolder.thumbView);
                    videoHolder.cloudIcon.setVisibility(View.VISIBLE);
                    CommunityUsageReporter.recordVideoShow(
                            entry.videoInfo.strPuid,
                            "grid", entry.videoInfo.traceID, sourceType);
                    duration = entry.videoInfo.nDuration;
                } else {
                    // An empty cover path falls back to the video file itself as the image source.
                    Glide.with(AppContextProvider.getInstance().getApplicationContext())
                            .load(TextUtils.isEmpty(entry.localInfo.coverImgPath) ? entry.localInfo.localPath : entry.localInfo.coverImgPath)
                            .apply(RequestOptions.bitmapTransform(new StudioVideoTransformation()).placeholder(R.color.color_eeeeee))
                            .into(videoHolder.thumbView);
                    videoHolder.cloudIcon.setVisibility(View.GONE);

                    duration = entry.localInfo.duration;
                }

                String stringForTime = ClickThrottle.formatDuration(duration);

                videoHolder.durationText.setText(stringForTime);

                // itemClickListener reads this position tag to find the entry.
                videoHolder.thumbView.setTag(position);
                videoHolder.thumbView.setOnClickListener(itemClickListener);
                return;
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            Context context = footerHolder.itemView.getContext();
            ViewGroup itemView = null;
            if (footerHolder.itemView instanceof ViewGroup) {
                itemView = (ViewGroup) footerHolder.itemView;
            }

            View footerView;
            // The expand footer appears only while history is collapsed, in China and non-empty;
            // FooterClickListener then sets showHistory, after which the plain footer is shown.
            if (!showHistory && inChina && getHistoryCount() > 0) {
                footerView = LayoutInflater.from(context).inflate(R.layout.comm_studio_user_video_history_footer_view, itemView, false);
                footerView.setOnClickListener(new FooterClickListener(this));
            } else {
                footerView = new UserVideoFooterView(context);
            }

            if (itemView != null) {
                // Holders are recycled, so the container is cleared before the new footer view is
                // added.
                itemView.removeAllViews();
                itemView.addView(footerView);
            }
        } else {
            return;
        }

        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        // The footer and the title span all columns.
        lp.setFullSpan(true);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int itemPos = (Integer) v.getTag();
            VideoEntry entry = getVideoAt(itemPos);
            if (entry == null) {
                return;
            }

            VideoDetailInfo videoInfo = entry.videoInfo;
            // Flagged videos open a bottom warning dialog instead of the export screen; its
            // refresh button starts RefreshClickListener for this entry.
            if (videoInfo != null && videoInfo.videoTwiceFlag == 1) {
                BottomDialog dialog = new BottomDialog();
                View contentView = LayoutInflater.from(activity).inflate(R.layout.comm_dialog_user_video_history_warning, null);
                contentView.findViewById(R.id.text_cancel).setOnClickListener(new VideoGridWarningCancelListener(dialog));
                contentView.findViewById(R.id.text_refresh).setOnClickListener(new RefreshClickListener(VideoGridAdapter.this, dialog, entry));
                dialog.contentView = contentView;
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "Share");
                return;
            }

            ExportActIntentModel model = new ExportActIntentModel();
            model.isVideoShowMode = true;
            model.pageFrom = v.getContext().getClass().getSimpleName();

            // Local-only entries take every field from localInfo, so localInfo must be non-null
            // here.
            if (entry.isLocal || entry.videoInfo == null) {
                model.videoCoverUrl = TextUtils.isEmpty(entry.localInfo.coverImgPath) ? entry.localInfo.localPath : entry.localInfo.coverImgPath;
                model.localVideoPath = entry.localInfo.localPath;
                model.publishVideoInfo.videoDuration = entry.localInfo.duration;
                model.videoWidth = entry.localInfo.width;
                model.videoHeight = entry.localInfo.height;
            } else {
                String coverImgPath = "";
                // A local cover image takes precedence over the server's strCoverURL.
                if (entry.localInfo != null && !TextUtils.isEmpty(entry.localInfo.coverImgPath)) {
                    coverImgPath = entry.localInfo.coverImgPath;
                } else {
                    if (entry.videoInfo == null) {
                        coverImgPath = "";
                    } else {
                        coverImgPath = entry.videoInfo.strCoverURL;
                    }
                }
                model.videoCoverUrl = coverImgPath;
                if (entry.localInfo != null) {
                    model.localVideoPath = entry.localInfo.localPath;
                }
                // If a local path is recorded but the file is gone, the click ends here without
                // opening the export screen.
                if (!TextUtils.isEmpty(model.localVideoPath)) {
                    File file = new File(model.localVideoPath);
                    if (!file.exists() || !file.isFile()) {
                        model.localVideoPath = "";
                        return;
                    }
                }
                model.publishVideoInfo.uploadedVideoUrl = entry.videoInfo.strMp4URL;
                model.publishVideoInfo.videoViewUrl = entry.videoInfo.strViewURL;
                model.videoWidth = entry.videoInfo.nWidth;
                model.videoHeight = entry.videoInfo.nHeight;

                model.publishVideoInfo.videoDesc = entry.videoInfo.strDesc;
                model.publishVideoInfo.puid = entry.videoInfo.strPuid;
                model.publishVideoInfo.pver = entry.videoInfo.strPver;
                if (entry.videoInfo.downloadinfo != null) {
                    model.publishVideoInfo.videoSize = entry.videoInfo.downloadinfo.size;
                }
                model.publishVideoInfo.videoDuration = entry.videoInfo.nDuration;
                // The template id is read from statisticinfo and is also reused as ttid.
                model.publishVideoInfo.applyTemplateId = VideoDetailInfo
                        .getSlideTemplateId(entry.videoInfo.statisticinfo);
                model.ttid = model.publishVideoInfo.applyTemplateId;
                model.publishVideoInfo.shareFlag = entry.videoInfo.shareFlag;
            }
            VMSExportRouter.gotoExportActivity((Activity) v.getContext(),
                    model, null);
        }
    };

    // 如果视频个数少于 6 个，显示“创作”入口
    private boolean isHistoryBannerShown() {
        // True for 1 to 5 videos; an empty or null list shows no banner.
        return videoList != null && videoList.size() > 0 && videoList.size() < 6;
    }

    /**
     * Synchronized on this adapter, as onVideoDeleted is. It doesn't notify, so callers must
     * redraw afterwards.
     */
    public void setDataList(List<VideoEntry> videoList) {
        synchronized (this) {
            // In China, the incoming list is split: entries with videoTwiceFlag 1 go to a new
            // historyList and the rest to a new videoList, both in their original order. A null
            // list changes nothing.
            if (inChina) {
                if (videoList != null) {
                    historyList = new LinkedList<>();
                    this.videoList = new LinkedList<>();
                    for (VideoEntry entry : videoList) {
                        if (entry.videoInfo != null && 1 == entry.videoInfo.videoTwiceFlag) {
                            historyList.add(entry);
                        } else {
                            this.videoList.add(entry);
                        }
                    }

                    Log.d(TAG, "[setDataList] video count: " + getVideoCount() + " history count: " + getHistoryCount());
                }
            } else {
                // Outside China, the caller's list is used directly and historyList is not
                // touched.
                this.videoList = videoList;
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 videos and 2 history entries give 1 footer + 1 banner + 3 = 5 rows while
        // collapsed, and 1 title + 2 history more, 8 in all, once expanded.
        int count = 0;
        // 用于底部留白
        count += 1;

        if (isHistoryBannerShown()) {
            count += 1;
        }

        count += getVideoCount();

        if (showHistory) {
            count += 1;
            count += getHistoryCount();
        }

        Log.d(TAG, "[getItemCount] " + count);
        return count;
    }

    final class VideoHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView thumbView;
        ImageView cloudIcon;
        TextView durationText;
        RelativeLayout draftItemLayout;

        public VideoHolder(View itemView, boolean isDraft) {
            super(itemView);

            // draftItemLayout is looked up for both layouts and sized square when itemWidth is
            // positive; the thumbnail, cloud icon and duration views are found only for video
            // items.
            draftItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_studio_draft_item);

            if (!isDraft) {
                this.thumbView = itemView.findViewById(R.id.studio_img_project_thumb);
                this.cloudIcon = itemView.findViewById(R.id.studio_img_cloud);
                this.durationText = itemView.findViewById(R.id.studio_item_time_duration);
            }
            if (itemWidth > 0) {
                ViewGroup.LayoutParams lp = draftItemLayout.getLayoutParams();
                lp.height = itemWidth;
                lp.width = itemWidth;
                draftItemLayout.setLayoutParams(lp);
            }
        }
    }

    static final class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps an adapter position to an entry. Below videoCount, it indexes videoList; later history
     * rows subtract the rows before them. For example, itemCount 8 with 2 history entries gives an
     * offset of 8 - 2 - 1 = 5, so position 5 maps to historyList index 0.
     */
    final VideoEntry getVideoAt(int pos) {
        int videoCount = getVideoCount();
        int historyCount = getHistoryCount();
        int itemCount = getItemCount();
        
        if (pos < 0) {
            return null;
        }

        if (pos < videoCount) {
            return videoList.get(pos);
        } else if (pos < getItemCount()) {
            // 排除： 底部padding & 中间的title
            return historyList.get(pos - (itemCount - historyCount - 1));
        }
        return null;
    }

    public final int getVideoCount() {
        return videoList == null ? 0 : videoList.size();
    }
    
    public final int getHistoryCount() {
        return historyList == null ? 0 : historyList.size();
    }

    /**
     * Synchronized with setDataList. It requires a non-null videoList, and historyList is not
     * searched.
     */
    public final void onVideoDeleted(VideoDeleteEvent event) {
        synchronized (this) {
            if (event == null) {
                return;
            }

            if (TextUtils.isEmpty(event.videoLocalPath) && TextUtils.isEmpty(event.puid)) {
                return;
            }

            List<VideoEntry> delete = new ArrayList<>();
            // Without a local path, matching is by puid and stops at the first hit; with one,
            // every entry with that local path is removed.
            if (TextUtils.isEmpty(event.videoLocalPath)) {
                for (VideoEntry entry : videoList) {
                    if (entry.videoInfo != null && event.puid.equals(entry.videoInfo.strPuid)) {
                        delete.add(entry);
                        break;
                    }
                }
            } else {
                for (VideoEntry entry : videoList) {
                    if (entry.localInfo != null && event.videoLocalPath.equals(entry.localInfo.localPath)) {
                        delete.add(entry);
                    }
                }
            }

            videoList.removeAll(delete);

            VideoGridAdapter.this.notifyDataSetChanged();
        }
    }

    public interface OnItemActionListener {
        /**
         * nextItem is the refreshed video's index in videoList, or -1 if it wasn't found.
         */
        void onVideoRefreshed(int nextItem);
        /**
         * Fired when the create banner is tapped.
         */
        void onCreateClick();
    }

    /**
     * Optional; each call site checks it for null.
     */
    public OnItemActionListener listener;
}
