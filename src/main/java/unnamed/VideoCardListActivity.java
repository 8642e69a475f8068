/*
 * Base screen for a swipe-refreshable list of video cards. onCreate builds the layout, a
 * MessageHandler and a VideoRecyclerView, and routes list events, pull-to-refresh and handler
 * messages into abstract hooks that subclasses implement. onResume passes the signed-in user id to
 * the list and reloads data, onPause suspends the list, and finish returns the focused item
 * position and a scroll flag to the caller. onDestroy clears the handler, and the message callback
 * checks for that before forwarding.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

public abstract class VideoCardListActivity extends BaseActivity {

    protected boolean paused;

    public MessageHandler handler;

    public VideoRecyclerView videoListView;

    protected SwipeRefreshLayout refreshLayout;

    public TextView tipView;

    /**
     * Drops messages once the activity is finishing or after onDestroy has cleared handler, so
     * subclasses never handle a message for a torn-down screen.
     */
    private MessageHandler.HandlerCallback handlerCallback = new MessageHandler.HandlerCallback() {

        @Override
        public final void handleMessage(Message message) {

            if (isFinishing()) {

                return;

            }

            if (handler != null) {

                VideoCardListActivity.this.handleMessage(message);

            }

        }

    };

    /**
     * Maps list events onto the abstract hooks: refresh goes to onItemClicked, a follow click to
     * onVideoItemAction, and reaching the end of the list to onScrollTop.
     */
    private VideoCardListener videoListListener = new VideoCardListener() {

        @Override
        public final void onListRefresh() {

            VideoCardListActivity.this.onItemClicked();

        }

        @Override
        public final void onItemClick(VideoDetailInfo videoDetailInfo, int nItem) {

            onVideoItemClick(videoDetailInfo, nItem);

        }

        @Override
        public final void onListLoadMore() {

            onMoreRequested();

        }

        @Override
        public final void onItemFollowClick(VideoDetailInfo item, int position) {

            onVideoItemAction(item, position);

        }

        @Override
        public final void onListEnd() {

            onScrollTop();

        }

    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public final void onRefresh() {

            // Starts the subclass reload, then releases the list's player.
            onPullRefresh();

            videoListView.releasePlayer();

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.comm_act_video_card_list);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                finish();

            }

        });

        // The bottom shadow view is shown only below API 21 (Lollipop).
        findViewById(R.id.view_bottom_shadow).setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.GONE : View.VISIBLE);

        handler = new MessageHandler();
        handler.callback = handlerCallback;

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.videoshow_fragment_pull_refresh_view);
        refreshLayout.setOnRefreshListener(refreshListener);

        videoListView = (VideoRecyclerView) findViewById(R.id.stickylistheadersview);
        // The list type from the subclass is set before the adapter is created with the screen
        // width.
        videoListView.setTypeFrom(getListType());
        videoListView.setupAdapter(ScreenInfo.getInstance().screenWidth);
        videoListView.setListener(videoListListener);

        tipView = (TextView) findViewById(R.id.tv_hide_tip);

    }

    @Override
    public void onResume() {

        super.onResume();

        if (videoListView != null) {

            // The user id is passed only when signed in, so a signed-out resume leaves the list's
            // id unchanged.
            if (UserServiceProxy.isLogin()) {

                videoListView.setMeAuid(UserServiceProxy.getUserId());

            }

            videoListView.loadPending = false;

        }

        reloadData();

        PageStatistics.record(4, VideoCardListActivity.class.getSimpleName());

        paused = false;

    }

    public abstract void onItemClicked();

    public abstract void handleMessage(Message message);

    public abstract void onVideoItemClick(VideoDetailInfo videoDetailInfo, int nItem);

    public abstract void reloadData();

    public abstract void onVideoItemAction(VideoDetailInfo item, int position);

    public abstract int getListType();

    public abstract boolean isListScrolled();

    public abstract void onMoreRequested();

    public abstract void onPullRefresh();

    @Override
    public void finish() {

        Intent intent = new Intent();

        intent.putExtra("intent_extra_key_last_focus_video_item_pos", videoListView.getFocusVisibleVideoItemPos());
        intent.putExtra("intent_extra_key_is_list_scrolled", isListScrolled());

        // -1 is Activity.RESULT_OK; the extras carry the focused video position and whether the
        // list was scrolled.
        setResult(-1, intent);

        super.finish();

    }

    public abstract void onScrollTop();

    protected final void stopRefreshing() {

        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onDestroy() {

        if (handler != null) {

            // Clears queued work before nulling the field; handlerCallback then ignores any
            // message that is still delivered.
            handler.removeCallbacksAndMessages(null);

            handler = null;

        }

        super.onDestroy();

    }

    @Override
    public void onPause() {

        if (videoListView != null) {

            // Suspends the list and sets paused before the superclass pause runs; onResume clears
            // the flag again.
            videoListView.suspend();

        }

        paused = true;

        super.onPause();

    }

}
