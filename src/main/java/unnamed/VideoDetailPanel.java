/*
 * Drives a video detail page whose RecyclerView shows a header for the video and its author above
 * a paged comment list. onInit builds the header, adapter and scroll listener, and bindVideoDetail
 * then supplies the VideoDetailInfo and starts a follow-state lookup. The shared
 * CommentListManager holds loaded and locally added comments; the send, reply and delete helpers
 * in this package update it through the panel's public fields before redrawing the adapter and
 * header. Follow results reach the button through FollowHandler messages 2, 3 and 4, and the
 * button's Integer tag (0, 1 or 11) decides whether a tap follows or unfollows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.video.api.model.RecommendVideoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoExposureRequestInfo;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.xyui.RoundedTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class VideoDetailPanel extends RecyclerPageController {
    /**
     * Set in bindVideoDetail; getTraceId falls back to the video detail's traceID when this is
     * empty.
     */
    private String traceId;
    public VideoCommentAdapter adapter;
    public RelativeLayout containerLayout;
    public VideoCommentHeaderView headerView;
    /**
     * Optional host callback; the calls in this class check it for null before use, except in
     * commentCallback.
     */
    public PanelListener listener;
    /**
     * Set in bindVideoDetail and mapped into the source fields of the comment, reply, delete and
     * follow requests.
     */
    public int sourceType;
    /**
     * Shared with the send, reply and delete helpers, which change its contents before the adapter
     * is redrawn.
     */
    public CommentListManager commentManager = new CommentListManager();
    public VideoDetailInfo videoDetail;
    /**
     * Requests the next comment page near the end of the list and reports to the listener whether
     * the first row has scrolled away.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Without an adapter or layout manager there is nothing to measure, so the event is
            // ignored.
            if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
                return;
            }
            // Loading starts when scrolling stops with the last visible position inside the final
            // 25 adapter rows. For example, 100 rows gives 75, so stopping with position 80
            // visible requests page + 1. A list of 25 rows or fewer never triggers it.
            int realCount = recyclerView.getAdapter().getItemCount() - 25;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (realCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= realCount) {
                if (!NetworkUtils.isNetworkAvailable(context, true)) {
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
                    );
                    // Offline, the footer status is reset to 0 and no page is requested.
                    adapter.footerStatus = 0;
                    return;
                }
                // A page is requested only while the manager reports more; the result arrives in
                // commentCallback.
                if (commentManager.hasMore()) {
                    CommentListManager commentListManager = commentManager;
                    Context context = VideoDetailPanel.this.context;
                    VideoDetailInfo videoDetailInfo = videoDetail;
                    commentListManager.loadComments(context, videoDetailInfo.strPuid, videoDetailInfo.strPver, commentListManager.page + 1, commentCallback);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy != 0) {
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int[] values = new int[2];
                headerView.getLocationOnScreen(values);
                if (listener != null) {
                    // true once the first visible position is past 0.
                    listener.onScrollTopVisibility(layoutManager.findFirstVisibleItemPosition() > 0
                    );
                }
            }
        }
    };
    /**
     * Handles each page result from loadComments. On success it hands the returned list to the
     * adapter, updates the counts, and picks a footer status: 2 while more pages exist, 6 when all
     * are loaded and the total is positive, 0 otherwise.
     */
    public RequestCallback<List<CommentListManager.CommentItem>> commentCallback = new RequestCallback<List<CommentListManager.CommentItem>>() {
        @Override
        public void onRequestResult(boolean success, List<CommentListManager.CommentItem> data) {
            if (success) {
                // page and the row count are read before setItems, so they describe the list as it
                // was before this page.
                int currentPage = commentManager.page;
                int itemCount = adapter.getItemCount();
                adapter.setItems(data);
                int totalCount = commentManager.getTotalCount();
                adapter.newCommentCount = totalCount;
                headerView.setCommentCount(totalCount);
                if (commentManager.hasMore()) {
                    adapter.footerStatus = 2;
                } else if (totalCount > 0) {
                    adapter.footerStatus = 6;
                } else {
                    adapter.footerStatus = 0;
                }
                // A page above 1 is treated as an append. For example, 22 rows before and 42 after
                // marks row 21 changed and inserts 20 rows from position 22; the first page
                // redraws everything.
                if (currentPage > 1) {
                    // The old status row's position now holds the first new comment.
                    adapter.notifyItemChanged(itemCount - 1);
                    adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
                } else {
                    adapter.notifyDataSetChanged();
                }
                listener.onCommentCountChanged(currentPage);
            } else {
                // A failed request only zeroes the header count; items and footer stay as they
                // were.
                headerView.setCommentCount(0);
            }
        }
    };

    /**
     * Applies follow results to the header's follow button. It holds the panel through a
     * WeakReference so queued messages do not keep the panel reachable, and any message that
     * arrives after the panel is gone is dropped.
     */
    static final class FollowHandler extends Handler {
        private final WeakReference<VideoDetailPanel> panelRef;

        public FollowHandler(VideoDetailPanel panel) {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message message) {
            VideoDetailPanel panel = panelRef.get();
            if (panel == null) {
                return;
            }

            switch (message.what) {
                // Message 4 shows the add-follow text and reports state 0.
                case 4:
                    ((RoundedTextView) panel.headerView.followButton).setText(
                            R.string.xiaoying_str_community_add_follow_btn);
                    if (panel.listener != null) {
                        panel.listener.onFollowStateChanged(0, false
                        );
                    }
                    break;
                // Message 2 reads arg1 as the follow state and obj as the Boolean isClick, redraws
                // through updateFollowButton, and reports state 11 to the listener as well.
                case 2:
                    int followState = message.arg1;
                    boolean isClick = (Boolean) message.obj;
                    panel.updateFollowButton(followState, isClick);
                    if (followState == 11) {
                        if (panel.listener != null) {
                            panel.listener.onFollowStateChanged(11, false
                            );
                        }
                    }
                    break;
                // Message 3 shows the followed text and reports state 1.
                case 3:
                    ((RoundedTextView) panel.headerView.followButton).setText(
                            R.string.xiaoying_str_community_has_followed_btn);
                    if (panel.listener != null) {
                        panel.listener.onFollowStateChanged(1, false
                        );
                    }
                    break;
            }
        }
    }

    FollowHandler uiHandler = new FollowHandler(this
    );

    /**
     * Handles like, delete, report and tap actions on comment rows.
     */
    private VideoCommentAdapter.CommentActionListener adapterListener = new VideoCommentAdapter.CommentActionListener() {
        @Override
        public void onLikeClicked(int position) {
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
                );
                return;
            }
            // A guest sees a register tip and is sent to account binding, and the attempt is
            // logged as a commentlike event.
            if (!UserServiceProxy.isLogin()) {
                ToastUtils.show(context, R.string.xiaoying_str_studio_account_register_tip, 1
                );
                LoginRouter.startSettingBindAccountActivity(
                        context
                );
                LoginTracker.logEvent("commentlike"
                );
                return;
            }
            if (adapter == null) {
                return;
            }
            CommentListManager.CommentItem item = adapter.getItem(position
            );
            if (item == null) {
                return;
            }
            // If the current account is reported invalid, the like stops here without changing
            // anything.
            if (UserServiceProxy.checkAccountInvalid(UserServiceProxy.getUserId(), true
                    )) {
                return;
            }
            // The like is applied before the request completes: the flag and count flip locally,
            // the request is sent, and the whole list is redrawn. For example, liked with 5
            // becomes not liked with 4 and sends "0", while not liked with 5 becomes liked with 6
            // and sends "1".
            boolean liked = ObservableValues.unboxBoolean(item.flags);
            int likeCount = ObservableValues.unboxInt(item.counters);
            if (liked) {
                Analytics.logEvent("Cancel"
                );
                item.counters.setValue(likeCount - 1);
                item.flags.setValue(false
                );
                CommentRequests.reportComment(item.commentId, "0", getTraceId());
            } else {
                Analytics.logEvent("Like"
                );
                item.counters.setValue(likeCount + 1);
                item.flags.setValue(true
                );
                CommentRequests.reportComment(item.commentId, "1", getTraceId());
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDeleteComment(String commentId) {
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
                );
                return;
            }
            if (!UserServiceProxy.isLogin()) {
                // context is cast to Activity here, as it is in onReportComment, onAvatarClick and
                // onLoadData.
                LoginRouter.startSettingBindAccountActivity(
                        (Activity) context);
                return;
            }
            // The delete itself runs only in DeleteCommentListener, after the dialog's positive
            // button is pressed.
            DialogFactory.createConfirmDialog(context
            )
                    .setMessage(R.string.xiaoying_str_community_delete_comment_dialog_content
                    )
                    .setPositiveListener(new DeleteCommentListener(VideoDetailPanel.this, commentId))
                    .create().show();
        }

        @Override
        public void onReportComment(String commentId) {
            if (!NetworkUtils.isNetworkAvailable(context, true)) {
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
                );
                return;
            }
            if (!UserServiceProxy.isLogin()) {
                LoginRouter.startSettingBindAccountActivity(
                        (Activity) context);
                return;
            }
            // The report request is sent only from ReportCommentListener, after the dialog's
            // positive button is pressed.
            DialogFactory.createConfirmDialog(context
            )
                    .setMessage(R.string.xiaoying_str_community_report_comment_dialog_content
                    )
                    .setPositiveListener(new ReportCommentListener(VideoDetailPanel.this, commentId))
                    .create().show();
        }

        @Override
        public void onCommentClicked(CommentListManager.CommentItem item) {
            if (listener != null) {
                listener.onCommentSelected(item
                );
            }
        }
    };
    /**
     * Turns FollowManager results into FollowHandler messages and button tags. A successful follow
     * or a failed unfollow means following (message 3, tag 1); a failed follow or a successful
     * unfollow means not following (message 4, tag 0). The tag changes at once, but the text
     * changes only when the handler processes the message.
     */
    FollowManager.FollowCallback followCallback = new FollowManager.FollowCallback() {
        @Override
        public void onFollowResult(boolean success, String errorMsg) {
            if (success) {
                uiHandler.sendEmptyMessage(3
                );
                headerView.followButton.setTag(1
                );
            } else {
                uiHandler.sendEmptyMessage(4
                );
                headerView.followButton.setTag(0
                );
            }
        }

        @Override
        public void onUnfollowResult(boolean success, String errorMsg) {
            if (success) {
                uiHandler.sendEmptyMessage(4
                );
                headerView.followButton.setTag(0
                );
            } else {
                uiHandler.sendEmptyMessage(3
                );
                headerView.followButton.setTag(1
                );
            }
        }

        @Override
        public void onStateChanged(int state, String errorMsg) {
            // Only state 11 is acted on: it is sent as message 2 with isClick false and stored as
            // the tag, and every other state is ignored.
            if (!(state != 11)) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = state;
                msg.obj = false;
                uiHandler.sendMessage(msg
                );
                headerView.followButton.setTag(11
                );
            }
        }
    };
    /**
     * Forwards each header tap to the listener when one is set. Follow and avatar taps are handled
     * by the panel itself.
     */
    private VideoCommentHeaderView.CommentHeaderListener headerListener = new VideoCommentHeaderView.CommentHeaderListener() {
        @Override
        public void onWhatsappShareClick() {
            if (listener != null) {
                listener.onWhatsAppShareClicked();
            }
        }

        @Override
        public void onDownloadClick() {
            if (listener != null) {
                listener.onRefreshRequested();
            }
        }

        @Override
        public void onCommentClick() {
            if (listener != null) {
                listener.onDescExpanded();
            }
        }

        @Override
        public void onMoreClick() {
            if (listener != null) {
                listener.onPlayClicked();
            }
        }

        @Override
        public void onLikeClick() {
            if (listener != null) {
                listener.onTitleClicked();
            }
        }

        @Override
        public void onFollowClick() {
            if (headerView.followButton == null) {
                return;
            }
            // The tag must hold an Integer. A tag of 1 starts an unfollow and 0 starts a follow;
            // 11 and any other value do nothing.
            int tag = (Integer) headerView.followButton.getTag(
            );
            if (tag == 1) {
                unfollowAuthor();
            } else if (tag == 0) {
                followAuthor();
            }
        }

        @Override
        public void onAvatarClick() {
            if (videoDetail == null) {
                return;
            }
            Analytics.logPage("video detail"
            );
            // Opens the owner's user page with the owner's uid and nickname.
            CommunityRouter.openUserPage((Activity) context, 0, videoDetail.strOwner_uid, videoDetail.strOwner_nickname
            );
        }

        @Override
        public void onShareClick() {
            if (listener != null) {
                listener.onDescToggled();
            }
        }

        @Override
        public void onLayoutChanged() {
            if (listener != null) {
                listener.onMoreClicked();
            }
        }
    };

    /**
     * Sets the follow button's text, visibility and Integer tag. The state cached in FollowManager
     * for the owner takes precedence over the followState argument: a cached 1 shows the followed
     * text, hidden when isClick and visible otherwise, and a cached 11 shows the applied text.
     * Only otherwise is followState used, and only if FollowManager.isValidFollowState accepts it;
     * a rejected value leaves the button unchanged.
     */
    public void updateFollowButton(int followState, boolean isClick) {
        if (videoDetail == null || headerView == null) {
            return;
        }
        String userId = UserServiceProxy.getUserId(
        );
        RoundedTextView followTv = (RoundedTextView) headerView.followButton;
        int localState = FollowManager.getInstance(
        ).getFollowState(videoDetail.strOwner_uid
        );
        // The viewer's own video never shows the button. strOwner_uid must be non-null here.
        if (videoDetail.strOwner_uid.equals(userId
        )) {
            followTv.setVisibility(View.GONE
            );
            return;
        }
        if (localState == 1) {
            if (isClick) {
                followTv.setVisibility(View.GONE
                );
                followTv.setText(R.string.xiaoying_str_community_has_followed_btn
                );
                followTv.setTag(1
                );
            } else {
                followTv.setVisibility(View.VISIBLE
                );
                followTv.setText(R.string.xiaoying_str_community_has_followed_btn
                );
                followTv.setTag(1
                );
            }
            return;
        }
        if (localState == 11) {
            followTv.setText(R.string.xiaoying_str_community_follow_applied_btn
            );
            followTv.setTag(localState
            );
            followTv.setVisibility(View.VISIBLE
            );
            return;
        }
        if (FollowManager.isValidFollowState(
                followState)) {
            if (followState == 0) {
                followTv.setText(R.string.xiaoying_str_community_add_follow_btn
                );
                followTv.setVisibility(View.VISIBLE
                );
            } else if (followState == 1) {
                // After a tap that produced a follow, the button is hidden; otherwise its
                // visibility is left as it was.
                if (isClick) {
                    followTv.setVisibility(View.GONE
                    );
                }
                followTv.setText(R.string.xiaoying_str_community_has_followed_btn
                );
            } else if (followState == 11) {
                followTv.setText(R.string.xiaoying_str_community_follow_applied_btn
                );
                followTv.setVisibility(View.VISIBLE
                );
            }
            // The tag stores the state so the next onFollowClick can choose between follow and
            // unfollow.
            followTv.setTag(followState
            );
        }
    }

    /**
     * Stores the detail, source type and trace id, then requests the author's follow state only
     * when a user is logged in, the owner is known and is not userId, and the network is up;
     * FollowStateCallback applies the answer. The adapter and header are updated only if onInit
     * has already created them.
     */
    public void bindVideoDetail(VideoDetailInfo detailInfo, int sourceType, String userId, boolean hideIfFollowed, String traceId) {
        videoDetail = detailInfo;
        this.sourceType = sourceType;
        this.traceId = traceId;
        if (UserServiceProxy.isLogin()
                && videoDetail.strOwner_uid != null
                && !videoDetail.strOwner_uid.equals(userId)) {
            String videoOwnerId = videoDetail.strOwner_uid;
            if (NetworkUtils.isNetworkAvailable(context, false)) {
                BlacklistApi.getFollowState(videoOwnerId
                ).subscribeOn(Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()
                ).subscribe(new FollowStateCallback(this, videoOwnerId));
            }
        }
        if (adapter != null) {
            adapter.videoOwnerId = detailInfo.strOwner_uid;
        }
        if (headerView != null) {
            headerView.setVideoDetailInfo(detailInfo
            );
            // fills the header views (author, counters, description, follow button, recommendations)
            headerView.refreshHeader(userId, hideIfFollowed
            );
        }
    }

    /**
     * The play-count view's tag must hold an Integer. The view and nPlayCount receive tag + 1
     * (41 becomes 42); the cache is passed the tag, as addVideoPlayCountCache adds the one itself.
     * An event then broadcasts the detail.
     */
    public void addPlayCount() {
        TextView playCountText = (TextView) headerView.playCountText;
        int playCount = (Integer) playCountText.getTag(
        );
        headerView.setPlayCount(
                playCount + 1);
        if (videoDetail != null) {
            VideoPlayActionHelper.getInstance(
            ).addVideoPlayCountCache(videoDetail.strPuid, playCount
            );
            videoDetail.nPlayCount = playCount + 1;
            EventBus.getDefault().post(new VideoDetailWrapper(videoDetail)
            );
        }
    }

    /**
     * Returns the screen Y of the divider when it is visible, otherwise of the title layout.
     */
    public int getActionViewScreenY() {
        int[] location = new int[2];
        View controlView = (headerView.dividerView.getVisibility(
        ) == View.VISIBLE) ? headerView.dividerView : headerView.titleLayout;
        controlView.getLocationOnScreen(location
        );
        return location[1];
    }

    /**
     * Screen Y of the header, read from getLocationOnScreen.
     */
    public int getHeaderScreenY() {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location
        );
        return location[1];
    }

    /**
     * Host callbacks. onFollowStateChanged gets 0, 1 or 11 with false from the handler, or the
     * fetched state with true from FollowStateCallback. onCommentCountChanged gets the page number
     * that was just loaded.
     */
    public interface PanelListener {
        void onDescExpanded();

        void onDescToggled();

        void onPlayClicked();

        void onMoreClicked();

        void onPageLeave();

        void onFollowStateChanged(int i, boolean z);

        void onCommentCountChanged(int i);

        void onCommentSelected(CommentListManager.CommentItem commentItem);

        void onScrollTopVisibility(boolean scrollToTop);

        void onCommentSent();

        void onCommentFailed();

        void onTitleClicked();

        void onWhatsAppShareClicked();

        void onRefreshRequested();
    }

    /**
     * Adds one to the header's lastTime counter and shows it formatted; nothing happens while the
     * header or its text view is missing.
     */
    public void incrementDownloadCount() {
        VideoCommentHeaderView videoCommentHeaderView = headerView;
        if (videoCommentHeaderView != null && videoCommentHeaderView.downloadCountText != null) {
            videoCommentHeaderView.lastTime++;
            videoCommentHeaderView.downloadCountText.setText(
                    DisplayFormatUtils.formatLongCount(
                            videoCommentHeaderView.getContext()
                            , videoCommentHeaderView.lastTime
            )
            );
        }
    }

    /**
     * Sets tag 1 before the request, so a second tap while the request is in flight starts an
     * unfollow. followCallback resets the tag to 0 if the follow fails.
     */
    public void followAuthor() {
        Analytics.logActionEvent(0, false, true
        );
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
            );
            return;
        }
        headerView.followButton.setTag(1
        );
        // The source type is turned into a type code and a subtype code, which are packed into the
        // JSON sent with the follow.
        String buildTypeJson = MessageTypeMapper.buildTypeJson(
                MessageTypeMapper.getTypeCode(sourceType),
                MessageTypeMapper.getSubtypeCode(sourceType)
        );
        FollowManager.getInstance().follow(context, videoDetail.strOwner_uid
                , buildTypeJson, getTraceId(), false, followCallback);
    }

    /**
     * The tag is set to 0 and the unfollow request is sent only from the positive button of the
     * confirmation dialog.
     */
    public void unfollowAuthor() {
        Analytics.logActionEvent(0, false, false
        );
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1
            );
            return;
        }
        ((DialogBuilder.Builder) DialogFactory.createCommonDialog(context
        ).setMessage(R.string.xiaoying_str_community_cancel_followed_ask
        ).setNegativeButton(R.string.xiaoying_str_com_no
        ).setPositiveButton(R.string.xiaoying_str_com_yes
        )).setPositiveListener(new DialogBuilder.DialogClickListener() {
            @Override
            public void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                headerView.followButton.setTag(0
                );
                FollowManager.getInstance().unfollow(context, videoDetail.strOwner_uid
                        , followCallback
                );
            }
        }).create().show();
    }

    /**
     * Posts a top-level comment. The request runs on an io thread, CommentPostSuccessListener
     * records the comment locally in the map step, and CommentPostErrorListener handles success or
     * failure on the main thread. A null payload.json is sent as an empty string; offline, only a
     * toast is shown.
     */
    public void sendComment(String ownerUid, JsonPayload payload) {
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        CommentRequests.addComment(videoDetail.strPuid, videoDetail.strPver, getTraceId(), payload.content, ownerUid,
                UserServiceProxy.getUserId(), payload.json != null ? payload.json.toString() : "", ActionMapper.mapBaseSource(sourceType))
                .subscribeOn(Schedulers.io()).map(new CommentPostSuccessListener(this, payload))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentPostErrorListener(this));
    }

    /** Replies to comment parentId of user replyUid (shown as replyName); the reply protocol is CommentInputBindingImpl's. */
    public void sendReply(String replyName, String parentId, String replyUid, JsonPayload payload, String ownerUid) {
        if (!NetworkUtils.isNetworkAvailable(context, true)) {
            ToastUtils.show(context, R.string.xiaoying_str_com_msg_network_inactive, 1);
            return;
        }
        // Same chain as sendComment but with the reply classes. The map step also stores parentId,
        // replyUid and replyName with the local reply.
        CommentRequests.addReply(parentId, videoDetail.strPuid, videoDetail.strPver, ownerUid, payload.content,
                ActionMapper.mapBaseSource(sourceType), getTraceId(),
                TraceParams.combine(TraceParams.sourceTag(sourceType), TraceParams.sourceDetail(sourceType)),
                payload.json != null ? payload.json.toString() : "")
                .subscribeOn(Schedulers.io()).map(new ReplyPostSuccessListener(this, payload, parentId, replyUid, replyName))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ReplyPostErrorListener(this));
    }

    public VideoDetailPanel(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Prefers the trace id passed to bindVideoDetail, then the detail's traceID, and returns an
     * empty string when neither is available.
     */
    public String getTraceId() {
        if (!TextUtils.isEmpty(this.traceId)) {
            return this.traceId;
        }
        VideoDetailInfo detailInfo = this.videoDetail;
        return detailInfo != null ? detailInfo.traceID : "";
    }

    /**
     * Returns null until onInit has created the header.
     */
    public VideoListStripView getRecommendCardView() {
        VideoCommentHeaderView videoCommentHeaderView = headerView;
        if (videoCommentHeaderView == null) {
            return null;
        }
        return videoCommentHeaderView.getRecomdCardView();
    }

    /**
     * Builds the header, gives it the header listener, and wraps it with the container in the
     * adapter. The adapter gets an empty item list, so it starts with no comments before the first
     * page, and then the vertical layout manager, adapter and scroll listener are attached.
     */
    @Override
    public void onInit() {
        super.onInit();
        LinearLayout linearLayout = new LinearLayout(context
        );
        linearLayout.setOrientation(LinearLayout.VERTICAL
        );
        containerLayout = new RelativeLayout(context
        );
        headerView = new VideoCommentHeaderView(context
        );
        headerView.setListener(headerListener
        );
        adapter = new VideoCommentAdapter(headerView, containerLayout
        );
        adapter.actionListener = adapterListener;
        adapter.setItems(new ArrayList<CommentListManager.CommentItem>()
        );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false
        );


        recyclerView.setLayoutManager(linearLayoutManager
        );
        recyclerView.setAdapter(adapter
        );
        recyclerView.addOnScrollListener(scrollListener
        );
    }

    @Override
    public void onLoadData() {
        // When the hosting Activity is finishing, this reports an exposure for each recommended
        // video from position 0 to the last visible one. That happens only if the config flag is
        // on and the card has items and a layout manager. The superclass load runs afterwards in
        // every case.
        if (context != null && ((Activity) context).isFinishing()) {
            VideoCommentHeaderView videoCommentHeaderView = headerView;
            if (videoCommentHeaderView != null) {
                VideoListStripView videoListStripView = videoCommentHeaderView.recommendCard;
                if (videoListStripView != null && ActivityConfig.AppConfigHolder.getConfig().settings.enabled
                        && videoListStripView.adapter.getItemCount() != 0
                        && videoListStripView.recyclerView.getLayoutManager() != null) {
                    int
                            findLastVisibleItemPosition = ((LinearLayoutManager) videoListStripView.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i <= findLastVisibleItemPosition; i++) {
                        RecommendVideoBean bean = videoListStripView.adapter.getItem(i
                        );
                        // Positions with no bean are skipped, so the list can be shorter than the
                        // visible range.
                        if (bean != null) {
                            VideoExposureRequestInfo videoExposureRequestInfo = new VideoExposureRequestInfo();
                            videoExposureRequestInfo.puiddigest = bean.puiddigest;
                            videoExposureRequestInfo.ver = bean.ver;
                            videoExposureRequestInfo.from = ActionMapper.mapAction(40
                            );
                            arrayList.add(videoExposureRequestInfo
                            );
                        }
                    }
                    CommunityVideoApi.reportVideoExposure(arrayList
                    );
                }
            }
        }
        super.onLoadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }
}
