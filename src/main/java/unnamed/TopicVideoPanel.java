/*
 * Shows a topic's videos in a two-column staggered grid and pages more in as the user scrolls.
 * onInit wires the adapter, layout and scroll listener, then posts message 1 after 500 ms. Message
 * 1 reads the paging state from VideoListLoader, hands its list to the adapter and sets the footer
 * status. The scroll listener passes dataChangeListener to the loader, and that listener posts
 * message 1 again, so every list rebuild goes through the handler. Messages 2 and 3 swap in the
 * error view with a hint, and item taps open the owner's page or the feed player.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.VideoRouter;

import java.lang.ref.WeakReference;

public class TopicVideoPanel extends RecyclerPageController {
    private static final String TAG;

    static {
        TAG = "mhc";
    }

    private final int pageSize;
    public String topicId;
    public String topicTitle;
    /**
     * Paging state read by the scroll listener, item listener and handler, and replaced on every
     * message 1. It must be set before the first scroll event, because the scroll listener reads
     * its videos field without checking it for null.
     */
    public VideoListLoader.PageState topicVideoListInfo;
    private StaggeredVideoListAdapter adapter;
    private TopicVideoHandler handler;
    private RecyclerView.OnScrollListener scrollListener;
    public VideoListLoader.OnDataChangeListener dataChangeListener;
    private StaggeredVideoListAdapter.OnVideoItemActionListener itemListener;

    public TopicVideoPanel(Context context, RecyclerView recyclerView,
                    View emptyView, View errorView) {
        super(context, recyclerView, emptyView, errorView);
        pageSize = 18;
        adapter = null;
        // Acts only when scrolling comes to rest (state 0). With 30 items the threshold is 18, so
        // a load starts once the last visible position in the first column is 18 or more. With 12
        // items or fewer the threshold is zero or less, and nothing loads.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                if (TopicVideoPanel.this.topicVideoListInfo.videos == null) {
                    return;
                }
                // start loading more once the first visible item is within 12 items of the end
                int threshold = TopicVideoPanel.this.adapter.getDataCount() - 12;
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) scrolledView.getLayoutManager();
                // onInit turns gap handling off for this layout, so span assignments are reset
                // here before positions are read.
                layoutManager.invalidateSpanAssignments();
                // Passing null makes the layout allocate one entry per span, two here, and only
                // the first column's entry is checked.
                int[] positions = layoutManager.findLastVisibleItemPositions((int[]) null);
                if (threshold > 0 && newState == 0 && positions[0] >= threshold) {
                    if (!NetworkUtils.isNetworkAvailable(TopicVideoPanel.this.context, true)) {
                        ToastUtils.show(TopicVideoPanel.this.context, R.string.xiaoying_str_com_msg_network_inactive, 1);
                        // Without a network the footer is set back to status 0 and only the last
                        // item is redrawn, so it leaves its loading state.
                        TopicVideoPanel.this.adapter.status = 0;
                        TopicVideoPanel.this.adapter.refreshLastItem();
                        return;
                    }

                    // The next page is requested only while the state says more remain, and the
                    // loader is handed the listener that posts message 1.
                    if (TopicVideoPanel.this.topicVideoListInfo.hasMore) {
                        VideoListLoader.getInstance().searchVideos(TopicVideoPanel.this.context, TopicVideoPanel.this.topicId, TopicVideoPanel.this.topicTitle, TopicVideoPanel.this.topicVideoListInfo, TopicVideoPanel.this.dataChangeListener);
                    }
                }
            }
        };
        // Turns loader notifications into message 1, so the list is rebuilt by the handler rather
        // than inside the loader's call.
        dataChangeListener = new VideoListLoader.OnDataChangeListener() {
            @Override
            public void onDataChangeNotify() {
                TopicVideoPanel.this.handler.sendEmptyMessage(1);
            }
        };
        // Both callbacks index topicVideoListInfo.videos by adapter position, so adapter positions
        // must match list indices.
        itemListener = new StaggeredVideoListAdapter.OnVideoItemActionListener() {
            @Override
            public void onThumbClick(int position) {
                VideoDetailInfo videoInfo = TopicVideoPanel.this.topicVideoListInfo.videos.get(position);
                // Needs an Activity context, and opens the video owner's page with source code 15.
                CommunityRouter.openUserPage((Activity)TopicVideoPanel.this.context, 15, videoInfo.strOwner_uid, (String)null);
            }

            @Override
            public void onActionClick(int position) {
                VideoDetailInfo videoInfo = TopicVideoPanel.this.topicVideoListInfo.videos.get(position);
                // Topic id, title and paging counters go as JSON so the feed screen can keep
                // paging the same topic, while the position and puid let it scroll to the tapped
                // video.
                JsonParams params = new JsonParams();
                params.put("topicID", TopicVideoPanel.this.topicId);
                params.put("topicTitle", TopicVideoPanel.this.topicTitle);
                params.put("isActivityVideoLoadFinished", TopicVideoPanel.this.topicVideoListInfo.loaded);
                params.put("activityVideoListCount", TopicVideoPanel.this.topicVideoListInfo.totalCount);
                params.put("searchedVideoListCount", TopicVideoPanel.this.topicVideoListInfo.loadedCount);
                VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry").withString("extra_video_type_topic_json", new Gson().toJson(params)).withInt("extra_video_position", position).withString("extra_video_scroll_id", videoInfo.strPuid).withInt("extra_video_page_from", 2).withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate).navigation(TopicVideoPanel.this.context);
            }
        };
        // The handler holds the panel only weakly, so the delayed first message does not keep a
        // closed panel alive.
        handler = new TopicVideoHandler(this);
    }

    @Override
    public final void onInit() {
        super.onInit();
        adapter = new StaggeredVideoListAdapter(this.context);
        adapter.listener = itemListener;
        // Two columns, vertical orientation.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.setGapStrategy(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        handler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Loading runs through handler message 1, not through these hooks.
     */
    @Override
    public final void onLoadData(){

    }

    @Override
    public final void onRefresh(){

    }

    @Override
    public final void onRetry(){

    }
    /**
     * Reuses the error view with the no-video image and text. Message 2 leads here.
     */
    public final void showNoVideo() {
        ImageView hintImage = (ImageView) this.errorView.findViewById(R.id.img_hint);
        TextView hintText = (TextView) this.errorView.findViewById(R.id.text_hint);
        hintImage.setImageResource(R.drawable.comm_icon_search_video);
        hintText.setText(R.string.xiaoying_str_community_search_no_video);
        this.showError();
    }

    static final class TopicVideoHandler extends Handler {
        private final WeakReference<TopicVideoPanel> owner;

        public TopicVideoHandler(TopicVideoPanel panel) {
            this.owner = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message message) {
            // If the panel has been collected, the message is dropped.
            TopicVideoPanel panel = (TopicVideoPanel) this.owner.get();
            if (panel != null) {
                switch (message.what) {
                    case 1:
                        // loadVideoPage returns the state that replaces the field. The two counts
                        // are then logged.
                        panel.topicVideoListInfo = VideoListLoader.getInstance().loadVideoPage(panel.context, panel.topicVideoListInfo, panel.topicId, panel.topicTitle);
                        Logger.info(TopicVideoPanel.TAG, "mTopicVideoListInfo.activityVideoListCount : " + panel.topicVideoListInfo.totalCount);
                        Logger.info(TopicVideoPanel.TAG, "mTopicVideoListInfo.searchedVideoListCount : " + panel.topicVideoListInfo.loadedCount);
                        panel.showContent();
                        panel.adapter.setVideoList(panel.topicVideoListInfo.videos);
                        // Status 6 when no more pages exist, 2 otherwise.
                        if (!panel.topicVideoListInfo.hasMore) {
                            panel.adapter.status = 6;
                        } else {
                            panel.adapter.status = 2;
                        }

                        panel.adapter.notifyDataSetChanged();
                        // Keeps fetching until the first screen holds 18 videos. With 10 videos
                        // and more remaining, a fetch runs, and its notification reruns this case.
                        // If the list then holds 28, the chain stops.
                        if (panel.topicVideoListInfo.hasMore && panel.topicVideoListInfo.videos != null && panel.topicVideoListInfo.videos.size() < 18) {
                            VideoListLoader.getInstance().searchVideos(panel.context, panel.topicId, panel.topicTitle, panel.topicVideoListInfo, panel.dataChangeListener);
                        }
                        break;
                    case 2:
                        panel.showNoVideo();
                        break;
                    // Shows the error view with the sensitive-content hint instead of the list.
                    case 3:
                        panel.showContent();
                        ImageView hintImage = (ImageView) panel.errorView.findViewById(R.id.img_hint);
                        TextView hintText = (TextView) panel.errorView.findViewById(R.id.text_hint);
                        hintImage.setImageResource(R.drawable.comm_icon_search_illegality);
                        hintText.setText(R.string.xiaoying_str_community_search_sensitive_error);
                        panel.showError();
                }
            }

        }
    }
}
