/*
 * Shows the user's comment messages in a paged list with pull-to-refresh, and lets them reply to
 * one through a bottom comment bar. onCreate wires the views and loads page 1. The scroll listener
 * then requests later pages through loadData, using the last item's msgId as a cursor, and a swipe
 * resets to page 1. An IntPair event picks a message, copies its reply target into fields, opens
 * the bar and schedules the keyboard. The send listener posts a reply built from those fields.
 * Keyboard and emoji-icon changes go as what-codes 4, 5 and 6 through the MessageHandler to
 * handlerListener, so they can be delayed.
 */
package com.selvanex.teldedex.community.message.comment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.message.model.MessageDetailInfo;
import com.selvanex.teldedex.community.message.model.MessageItemInfo;
import com.selvanex.teldedex.community.message.model.MessageSubResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.ui.view.HotFixRecyclerView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionMapper;
import unnamed.AppContextProvider;
import unnamed.ApiException2;
import unnamed.BaseActivity;
import unnamed.CommentEditorView;
import unnamed.CommentDraft;
import unnamed.CommentListManager;
import unnamed.CommentMessageAdapter;
import unnamed.CommentRequests;
import unnamed.IntPair;
import unnamed.JsonParams;
import com.google.gson.Gson;
import unnamed.MessageHandler;
import unnamed.MessageDetailRepository;
import unnamed.MessageTypeMapper;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import com.selvanex.teldedex.R;
import unnamed.StatEvents;
import unnamed.ToastUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import okhttp3.ResponseBody;

public class MessageCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Highest page requested so far. The scroll listener increments it before loading, onCreate
     * and the swipe listener reset it to 1, and a failed later page steps it back by one.
     */
    int page = 1;
    /**
     * Copied from each successful response. While false, the scroll listener stops asking for more
     * pages.
     */
    private boolean hasMore = true;
    /**
     * Set true only by the scroll listener when it starts a next-page load, and cleared by every
     * loadData callback that is not dropped. It keeps a second scroll from firing a duplicate
     * request.
     */
    private boolean isLoading = false;
    /**
     * Generation counter, incremented by every page-1 request. Later-page callbacks carry the
     * value seen when they started and are ignored if a refresh has begun since. Example: page 3
     * starts with gen 2, the user pulls to refresh (gen becomes 3), and the page-3 result arrives
     * with 2 != 3, so it is discarded instead of appended to the fresh list.
     */
    private int refreshGen;

    /**
     * Fetches one page of comment messages. Page 1 replaces the list, and later pages append to
     * it. An empty or failed first page shows the empty view. A failed later page marks the footer
     * as finished (loadState 6) and steps the page back, so the next scroll asks for it again.
     */
    final void loadData(int pageNo, long lastMsgId) {
        // A refresh always restarts from the top, so any cursor passed with page 1 is replaced by
        // 0.
        if (pageNo == 1)
            lastMsgId = 0;
        // Page 1 claims a new generation, and later pages only read the current one.
        final int gen = pageNo == 1 ? ++this.refreshGen : this.refreshGen;
        MessageDetailRepository.getInstance().loadMessages(5, pageNo, lastMsgId, new RequestCallback() {
            @Override
            public final void onRequestResult(boolean succeeded, Object data) {
                // Page-1 results are never dropped. Only a stale later page is.
                if (pageNo != 1 && gen != MessageCommentActivity.this.refreshGen)
                    return;
                MessageSubResult msr = (MessageSubResult) data;
                if (succeeded) {
                    MessageCommentActivity.this.hasMore = msr.hasMore;
                    // Footer state: 0 when more pages exist, 6 when the list is complete.
                    if (MessageCommentActivity.this.hasMore) {
                        MessageCommentActivity.this.adapter.status = 0;
                    } else {
                        MessageCommentActivity.this.adapter.status = 6;
                    }
                    if (pageNo != 1) {
                        // A later page that comes back empty leaves the list unchanged but still
                        // updates hasMore and the footer above.
                        if (msr.mMsgList != null && msr.mMsgList.size() > 0) {
                            MessageCommentActivity.this.adapter.items.addAll(msr.mMsgList);
                            MessageCommentActivity.this.adapter.notifyDataSetChanged();
                        }
                    } else if (msr.mMsgList != null && msr.mMsgList.size() > 0) {
                        // The list is cleared only when the new first page has items. An empty
                        // first page keeps the old items and hides the list behind the empty view
                        // instead.
                        MessageCommentActivity.this.adapter.items.clear();
                        MessageCommentActivity.this.adapter.items.addAll(msr.mMsgList);
                        MessageCommentActivity.this.adapter.notifyDataSetChanged();
                        MessageCommentActivity.this.physicalCanvas.setVisibility(View.VISIBLE);
                        MessageCommentActivity.this.emptyView.setVisibility(View.GONE);
                    } else {
                        MessageCommentActivity.this.physicalCanvas.setVisibility(View.GONE);
                        MessageCommentActivity.this.emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (pageNo != 1) {
                    MessageCommentActivity.this.page = pageNo - 1;
                    if (MessageCommentActivity.this.adapter != null)
                        MessageCommentActivity.this.adapter.status = 6;
                } else {
                    MessageCommentActivity.this.physicalCanvas.setVisibility(View.GONE);
                    MessageCommentActivity.this.emptyView.setVisibility(View.VISIBLE);
                }
                // Runs on every path that was not dropped, so a finished load always re-enables
                // scrolling and stops the refresh spinner.
                MessageCommentActivity.this.isLoading = false;
                if (MessageCommentActivity.this.deckController != null)
                    MessageCommentActivity.this.deckController.setRefreshing(false);
            }
        });
    }


    /**
     * Holds the displayed items that loadData fills. Its status field drives the footer: 2 while a
     * next page loads, 0 or 6 otherwise.
     */
    private CommentMessageAdapter adapter;
    /**
     * Reply editor built around commentLayout. Its listener, set in onCreate, handles send and
     * input-mode changes.
     */
    CommentEditorView commentInputBar;


    /**
     * Triggers paging when scrolling stops near the end of the list.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Item count comes from the adapter and the last visible position from the layout
            // manager, so the two can be compared directly.
            int childCount = MessageCommentActivity.this.adapter.getItemCount();
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Loads only when idle (newState 0), not already loading, with items present and fewer
            // than 5 items past the last visible one. Example: with 20 items, last visible
            // position 16 gives 4 and loads; position 15 gives 5 and does not.
            if (!MessageCommentActivity.this.isLoading && childCount > 0 && childCount - position < 5 && newState == 0) {
                if (!NetworkUtils.isNetworkAvailable(MessageCommentActivity.this, true)) {
                    ToastUtils.show(MessageCommentActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    // When offline, the footer is reset and page is left unchanged, so the same
                    // page is tried on the next idle scroll.
                    MessageCommentActivity.this.adapter.status = 0;
                    return;
                } else if (MessageCommentActivity.this.hasMore) {
                    MessageCommentActivity.this.isLoading = true;
                    MessageCommentActivity.this.adapter.status = 2;
                    // The page is advanced before the request. loadData undoes this on failure.
                    MessageCommentActivity.this.page = MessageCommentActivity.this.page + 1;
                    MessageCommentActivity activity = MessageCommentActivity.this;
                    int nextPage = MessageCommentActivity.this.page;
                    CommentMessageAdapter commentAdapter = MessageCommentActivity.this.adapter;
                    // The cursor is the msgId of the last loaded item, or -1 if the list is empty.
                    activity.loadData(nextPage, commentAdapter.items.size() == 0 ? -1L : commentAdapter.items.get(commentAdapter.items.size() - 1).msgId);
                }
            }
        }
    };
    /**
     * Delivers what-codes 4, 5 and 6, some of them delayed, to handlerListener.
     */
    private MessageHandler handler;

    // Lifts the comment bar above the soft keyboard.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starts at -1 so the first layout pass always applies a margin.
        int lastHeight = -1;

        @Override
        public final void onGlobalLayout() {
            Rect rect = new Rect();
            MessageCommentActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The gap between the content view's height and the visible frame's bottom is the
            // space the keyboard covers. Example: content 1800 px, visible bottom 1100 px gives a
            // 700 px bottom margin. With the keyboard closed the gap falls back and so does the
            // margin.
            int keyboardHeight = findViewById(android.R.id.content).getMeasuredHeight() - rect.bottom;
            // Layout params are reassigned only when the height changes, because setLayoutParams
            // requests another layout and would otherwise repeat on every pass.
            if (keyboardHeight != this.lastHeight) {
                this.lastHeight = keyboardHeight;
                if (Build.VERSION.SDK_INT >= 19) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MessageCommentActivity.this.commentLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, keyboardHeight);
                    MessageCommentActivity.this.commentLayout.setLayoutParams(layoutParams);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_message_comment_list);
        // The guard avoids EventBus's exception when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        this.noticeIcon = (ImageView) findViewById(R.id.msg_comment_back);
        this.spaceTitle = (TextView) findViewById(R.id.msg_comment_title);
        this.deckController = (SwipeRefreshLayout) findViewById(R.id.msg_comment_refresh);
        this.physicalCanvas = (HotFixRecyclerView) findViewById(R.id.msg_comment_list);
        this.emptyView = (TextView) findViewById(R.id.message_comment_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MessageCommentActivity.this);
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        this.physicalCanvas.setLayoutManager(linearLayoutManager);
        this.handler = new MessageHandler();
        this.adapter = new CommentMessageAdapter(this);
        this.commentLayout = (LinearLayout) findViewById(R.id.comment_msg_layout_all);
        this.commentInputBar = new CommentEditorView(this, this.commentLayout, true);
        // The Middle East layout gets its own empty-state image.
        Drawable drawable = getResources().getDrawable(AppStateModel.getInstance().isMiddleEast() ? R.drawable.comm_east_msg_empty_comment : R.drawable.comm_msg_empty_comment);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the image would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.emptyView.setCompoundDrawables(null, drawable, null, null);
        this.noticeIcon.setOnClickListener(this);
        this.physicalCanvas.addOnScrollListener(this.scrollListener);
        // The listener is attached before any message can be posted, so no keyboard message
        // arrives with no receiver.
        this.handler.listener = this.handlerListener;
        this.physicalCanvas.setAdapter(this.adapter);
        this.deckController.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A refresh resets paging and asks for page 1 without setting isLoading, so a
                // scroll-triggered load can still run beside it. The generation check in loadData
                // drops that load's late result.
                MessageCommentActivity.this.page = 1;
                MessageCommentActivity.this.loadData(1, 0);
            }
        });
        this.commentInputBar.listener = new CommentEditorView.CommentEditorListener() {
            @Override
            public final void onSendClicked(CommentDraft jsonPayload) {
                // Nothing happens unless the user is logged in and the draft has non-empty text.
                // Text made only of whitespace gets a hint toast instead.
                if (UserServiceProxy.isLogin() && jsonPayload != null && !TextUtils.isEmpty(jsonPayload.content)) {
                    if (jsonPayload.content.matches("\\s*")) {
                        ToastUtils.show(MessageCommentActivity.this, R.string.v5_xiaoying_str_invalid_comment_hint, 0);
                        return;
                    }
                    LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    final MessageCommentActivity activity = MessageCommentActivity.this;
                    // The reply target comes from the last IntPair event. Before any event these
                    // fields are still null.
                    String parentsId = MessageCommentActivity.this.replyCommentId;
                    String puId = MessageCommentActivity.this.replyAuid;
                    String videoTitle = MessageCommentActivity.this.replyName;
                    String usrId = userInfo.auid;
                    String videoId = MessageCommentActivity.this.videoPuid;
                    String videoVer = MessageCommentActivity.this.videoPver;
                    if (!NetworkUtils.isNetworkAvailable(activity, true)) {
                        ToastUtils.show(activity, R.string.xiaoying_str_com_msg_network_inactive, 1);
                    } else if (!UserServiceProxy.checkAccountInvalid(UserServiceProxy.getUserId(), true)) {
                        CommentRequests.addReply(
                          parentsId,
                          videoId,
                          videoVer,
                          usrId,
                          jsonPayload.content,
                          ActionMapper.map(7),
                            "",
                          MessageTypeMapper.buildTypeJson(MessageTypeMapper.getTypeCode(7), MessageTypeMapper.getSubtypeCode(7)),
                          jsonPayload.atInfo != null ? jsonPayload.atInfo.toString() : "")
                          .subscribeOn(Schedulers.io())
                          .observeOn(Schedulers.io())
                          .map(new Function() {
                            @Override
                            public final Object apply(Object replyResult) throws Exception {
                                return (String) replyResult;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                            @Override
                            public final void onSuccess(Object obj) {
                                if (activity.handler != null) {
                                    // On success the keyboard is hidden through message 6 and the
                                    // bar is closed. The list is not reloaded.
                                    activity.handler.sendEmptyMessage(6);
                                }
                                activity.commentLayout.setVisibility(View.GONE);
                                ToastUtils.show(activity, R.string.xiaoying_str_community_reply_comment_success, 1);
                                    StatEvents.trackRetry();
                            }

                            @Override
                            public final void onError(Throwable th) {
                                // Only an ApiException2 with a parseable error body produces a
                                // specific toast. Any other error gets the generic send-failed
                                // toast. A missing errorCode or an unreadable body lands in the
                                // catch below.
                                try {
                                    if (th instanceof ApiException2) {
                                        ResponseBody body = ((ApiException2) th).response.errorBody;
                                        if (body != null) {
                                            JsonParams json = new Gson().fromJson(body.string(), JsonParams.class);
                                            if (json != null) {
                                                int errorCode = json.get("errorCode").getAsInt();
                                                if (errorCode == 870) {
                                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_illegal, 1);
                                                } else if (errorCode == 873) {
                                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_error_blacklist, 1);
                                                } else if (errorCode == 871 || errorCode == 872) {
                                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_comment_error_forbidden, 1);
                                                } else if (errorCode == 107) {
                                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_community_hint_error_invalid_account, 1);
                                                } else {
                                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                                                }
                                            } else {
                                                ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                                            }
                                        } else {
                                            ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                                        }
                                    } else {
                                        ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.show(AppContextProvider.getAppContext(), R.string.xiaoying_str_community_send_comment_failed, 1);
                                }
                            }

                            @Override
                            public final void onSubscribe(Disposable disposable) {
                            }
                        });
                    }
                    // Recorded whenever the draft passes the checks above and user info exists,
                    // including when offline, when the account check stops the send, or when the
                    // request later fails.
                    MessageCommentActivity.this.lastComment = jsonPayload.content.trim();
                }
            }

            @Override
            public final void onSwitchInputMode(boolean keyboardMode) {
                // Keyboard mode shows the keyboard at once. Leaving it hides the keyboard now and
                // swaps the emoji button to the keyboard icon 200 ms later.
                if (keyboardMode) {
                    MessageCommentActivity.this.commentInputBar.showKeyboard((InputMethodManager) MessageCommentActivity.this.getSystemService("input_method"));
                    return;
                }
                MessageCommentActivity.this.inputSwitched = true;
                if (MessageCommentActivity.this.handler != null) {
                    MessageCommentActivity.this.handler.sendEmptyMessage(6);
                    MessageCommentActivity.this.handler.sendEmptyMessageDelayed(4, 200);
                }
            }

            @Override
            public final void onEditTextClicked() {
                // Tapping the text field closes the bar's bottom action panel.
                MessageCommentActivity.this.commentInputBar.closeBottomAction();
            }

            @Override
            public final void onEditorExpanded() {
            }

            @Override
            public final void onEditorCollapsed() {
            }

            @Override
            public final void onTextCleared() {
            }

            @Override
            public final void onEditorHidden() {
            }
        };
        this.page = 1;
        // Initial load. It takes the page-1 path, so it also claims the first refresh generation.
        loadData(1, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters without checking, which matches onCreate always leaving the activity
        // registered.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair wrapper) {
        // Events that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            String commentCountText;
            // start 1 selects the adapter item at position end as the reply target. Other start
            // values do nothing here. Items with no detail entries are skipped, and only the first
            // detail entry is used.
            if (wrapper.start == 1) {
                MessageItemInfo curInfo = this.adapter.getItem(wrapper.end, true);
                if (!(curInfo == null || curInfo.detailList == null || curInfo.detailList.isEmpty())) {
                    MessageDetailInfo mInfo = curInfo.detailList.get(0);
                    this.replyCommentId = mInfo.commentId;
                    commentCountText = getString(R.string.xiaoying_str_community_comment_reply);
                    if (CommentListManager.isEnglishLocale()) {
                        // Only the English locale gets a space between the reply prefix and the
                        // sender name.
                        commentCountText = commentCountText + " ";
                    }
                    this.commentInputBar.setHint(commentCountText + mInfo.senderName);
                    this.replyAuid = mInfo.senderAuid;
                    this.replyName = mInfo.senderName;
                    this.videoPuid = mInfo.videoPuid;
                    this.videoPver = mInfo.videoPver;
                    this.commentLayout.setVisibility(View.VISIBLE);
                    this.commentInputBar.requestInputFocus();
                    // The keyboard is shown 400 ms after focus is requested rather than
                    // immediately.
                    this.handler.sendEmptyMessageDelayed(5, 400);
                }
            }
        }
    }

    /**
     * Back icon. onClick finishes the activity when it is tapped.
     */
    private ImageView noticeIcon;
    private TextView spaceTitle;
    private SwipeRefreshLayout deckController;
    private HotFixRecyclerView physicalCanvas;
    private TextView emptyView;
    LinearLayout commentLayout;
    /**
     * Reply target fields, written by onEventMainThread and read when a reply is sent.
     */
    String replyCommentId;
    String replyAuid;
    String replyName;
    String videoPuid;
    String videoPver;
    /**
     * Set when the editor leaves keyboard mode.
     */
    boolean inputSwitched;
    /**
     * Trimmed text of the last draft that passed the send checks.
     */
    String lastComment;

    @Override
    public void onClick(View view) {
        // Only the back icon is registered for clicks, so only it finishes the activity.
        if (view.equals(this.noticeIcon)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.commentInputBar != null) {
            // Pausing always hides the keyboard through message 6 once the editor exists.
            this.handler.sendEmptyMessage(6);
        }
    }

    private MessageHandler.OnMessageListener handlerListener = new MessageHandler.OnMessageListener() {
        @Override
        public final void onMessage(Message message) {
            // What-codes: 4 sets the emoji button to the keyboard icon, 5 shows the keyboard and 6
            // hides it. Any other code is ignored.
            switch (message.what) {
                case 4:
                    MessageCommentActivity.this.commentInputBar.setEmojiButtonIcon(R.drawable.comm_selector_btn_keyboard);
                    return;
                case 5:
                    MessageCommentActivity.this.commentInputBar.showKeyboard((InputMethodManager) MessageCommentActivity.this.getSystemService("input_method"));
                    return;
                case 6:
                    MessageCommentActivity.this.commentInputBar.hideKeyboard((InputMethodManager) MessageCommentActivity.this.getSystemService("input_method"));
                    return;
                default:
                    return;
            }
        }
    };
}
