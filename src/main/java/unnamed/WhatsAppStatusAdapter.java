/*
 * Binds each status to a row with an inline video player, seek bar, select toggle and save button.
 * Binding fills a FeedVideoInfo from the status and wires listeners that capture that row's status
 * and holder. The select toggle writes isPostCheck on the status itself, and the save button reads
 * it to decide whether to open the publish page before it starts a one-item save through
 * WhatsAppStatusSaver.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.teldedex.router.community.WhatsAppStatus;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class WhatsAppStatusAdapter extends BaseRecyclerAdapter<WhatsAppStatus> {

    public Context context;
    /**
     * When true, the save bar of every row is hidden at bind time.
     */
    private boolean hideSaveButton;


    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.comm_recycle_item_whats_videoplayer_list, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    /**
     * currentPosition and duration are adapter-wide, not per row: each bind overwrites them, so
     * they hold the values of the last bound row.
     */
    private long currentPosition;
     long duration;
    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        final WhatsAppStatus data = items.get(position);

        duration = data.duration;
        // Every bind starts the elapsed-time label at zero, even for a row that is bound again.
        currentPosition = 0;

        videoViewHolder.bottomLayout.setVisibility(hideSaveButton ? View.GONE : View.VISIBLE);

        videoViewHolder.totalTimeText.setText(VideoUtils.formatDuration(data.duration));
        videoViewHolder.currentTimeText.setText(ClickThrottle.format(currentPosition));

        FeedVideoPlayerView feedvideoview = videoViewHolder.videoView;

        FeedVideoInfo feedVideoInfo = new FeedVideoInfo();
        feedVideoInfo.videoUrl = data.path;
        feedVideoInfo.width = data.width;
        feedVideoInfo.height = data.height;
        feedVideoInfo.duration = (int) data.duration;
        feedVideoInfo.coverUrl = data.thumbnailPath;
        // feedvideoview 具体的回调在 Adapter中是否必要
        feedvideoview.bindVideoInfo(feedVideoInfo, 102, "", null);

        // The selection shown comes from the status object, so it survives view recycling and
        // rebinding.
        videoViewHolder.selectIcon.setSelected(data.isPostCheck);

        videoViewHolder.videoView.setFeedVideoViewListener(new FeedVideoPlayerView.FeedVideoViewListener() {

        });

        videoViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 当用户触摸时才跳转
                if (fromUser) {
                    // Progress is treated as thousandths of the duration: a duration of 30000 at
                    // progress 500 seeks to 15000 and shows that time. Progress changes made in
                    // code do not seek.
                    VideoPlayerManager.getInstance(seekBar.getContext()).seekTo((int) (data.duration * progress / 1000));
                    videoViewHolder.currentTimeText.setText(VideoUtils.formatDuration(data.duration * progress / 1000));
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        // 图片 选中 逻辑
        videoViewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is written on the status and mirrored on the icon; the save button
                // reads it later.
                boolean isSelect = !data.isPostCheck;
                data.setIsPostCheck(isSelect);
                videoViewHolder.selectIcon.setSelected(isSelect);
            }
        });

        // 保存 逻辑
        videoViewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 保存时 如果被选中。 执行这次选择
                if (data.isPostCheck) {
                    // A selected status also opens the publish page with its path, thumbnail,
                    // size, duration and adapter position; the save below runs either way.
                    VideoRouter.getRouterBuilder("/publish/WhatsAppsPublishActivity")
                            .withString("intent_video_path", data.path)
                            .withString("intent_thumbnail_path", data.thumbnailPath)
                            .withLong("intent_duration", data.duration)
                            .withInt("intent_height", data.height)
                            .withInt("intent_width", data.width)
                            .withInt("intent_position", position)
                            .navigation(context);
                }
                // Saves a one-item list. onSelected shows the success toast, and onCancel posts
                // StatusSaveBatchEvent after the batch whether or not the copy worked. A failure reaches
                // onStart, which does nothing.
                WhatsAppStatusSaver.getInstance().saveStatuses(context, new ArrayList<WhatsAppStatus>(){{add(data);}},
                        new StatusCallbacks.StatusItemCallback(){

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSelected(WhatsAppStatus data) {
                                ToastUtils.show(context, R.string.xiaoying_str_com_msg_download_success, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onCancel() {
                                EventBus.getDefault().post(new StatusSaveBatchEvent());
                            }

                        });

                // The report runs right after the save is queued, not after it completes, with the
                // page label, a yes or no for isPostCheck, and the duration.
                ReportParams.reportCommunitySaverTime("预览页", data.isPostCheck?"是":"否",data.duration);
            }
        });
    }


    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {

    }


    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }



    /**
     * context is used for inflating rows, for navigation and toasts, and is passed to the saver.
     */
    public WhatsAppStatusAdapter(Context context, boolean hideSaveButton) {

        this.context = context;
        this.hideSaveButton = hideSaveButton;
    }

    /**
     * Looks up each row's views once when the row is inflated; the casts expect the layout's views
     * to be of these types.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public FeedVideoPlayerView videoView;

        public TextView currentTimeText;
        public TextView totalTimeText;
        public SeekBar seekBar;
        public ImageView selectIcon;
        public RelativeLayout saveButton;
        public LinearLayout bottomLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = (FeedVideoPlayerView) itemView.findViewById(R.id.feedvideoview);

            currentTimeText = (TextView) itemView.findViewById(R.id.feed_seek_current_time);
            totalTimeText = (TextView) itemView.findViewById(R.id.feed_seek_total_time);
            seekBar = (SeekBar) itemView.findViewById(R.id.feed_seek_video_seekbar);

            selectIcon = (ImageView) itemView.findViewById(R.id.whatsapp_select_post_video);
            saveButton = (RelativeLayout) itemView.findViewById(R.id.whatsapp_videoplayer_bottom_save);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.whats_feed_bottom_ll);


        }
    }
}
