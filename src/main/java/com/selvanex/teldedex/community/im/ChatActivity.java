/*
 * Runs a one-to-one chat screen for the peer whose id arrives in the launching intent: it binds a
 * message list adapter, fills in names and avatars from a local profile cache or a remote lookup,
 * and sends typed text through the IM client after an optional remote word check. UI work from
 * background callbacks and delayed keyboard actions goes through a Handler that holds the activity
 * only weakly, and the handler field also serves as a liveness flag that onDestroy clears.
 * Blacklist state, the follow prompt bar and a popup menu for privacy settings, blocking and
 * reporting share the isBlacklisted flag and the BlacklistChecker. EventBus registration in
 * onCreate and removal in onDestroy bracket the delivery of new messages and follow changes on the
 * main thread.
 */
package com.selvanex.teldedex.community.im;

import unnamed.CommunityRouter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.message.XYTextMessage;
import com.teldedex.imapi.message.model.BaseMessage;
import com.teldedex.imapi.message.model.MessageDAO;
import com.teldedex.imapi.message.model.MessageUser;
import com.teldedex.imapi.model.ErrorCode;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.UserInfoResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.AppConfigRepository;
import unnamed.BaseActivity;
import unnamed.BlacklistApi;
import unnamed.BlacklistChangedEvent;
import unnamed.BlacklistChecker;
import unnamed.ChatActionListener;
import unnamed.ChatMessageAdapter;
import unnamed.CommentDraft;
import unnamed.CommentEditorView;
import unnamed.DialogBuilder;
import unnamed.Conversation;
import unnamed.ConversationData;
import unnamed.DialogFactory;
import unnamed.ErrorListener;
import unnamed.FollowManager;
import unnamed.ImNotificationHelper;
import unnamed.ImServiceMgr;
import unnamed.ImUnreadHelper;
import unnamed.JsonParams;
import unnamed.KeyboardAwareLayout;
import unnamed.DebugLogger;
import unnamed.ConversationListener;
import unnamed.MessageLongClickListener;
import unnamed.NetworkUtils;
import unnamed.ActiveNetworkUtils;
import unnamed.R;
import unnamed.ActivityConfig;
import unnamed.ReportListener;
import unnamed.SendCallback;
import unnamed.StatEvents;
import unnamed.StringListCache;
import unnamed.SvipInfoCache;
import unnamed.TextHolder;
import unnamed.ToastUtils;
import unnamed.UserApiClient;
import unnamed.UserBusinessManager;
import unnamed.UserInfoMapper;
import unnamed.VideoUtils;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the back and more buttons, and as the adapter's listener for
 * message long presses and user actions.
 */
public class ChatActivity extends BaseActivity
        implements View.OnClickListener, ChatActionListener, MessageLongClickListener {
    /**
     * Read from the chatType extra with a default of 1; only the value 1 loads the peer id and
     * title, so for any other value chatUserId stays null.
     */
    private int chatType;
    /**
     * Peer id from the key_chat_auid extra; it keys the adapter, both profile lookups, the
     * blacklist and follow calls, the IM listener registration and the filter in the message event
     * handler.
     */
    String chatUserId;
    private ListView listView;
    private ImageView moreButton;
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout titleBar;
    LinearLayout followLayout;
    private KeyboardAwareLayout rootLayout;
    CommentEditorView inputBar;
    /**
     * Set from key_chat_auto_show_ime; when true, onCreate queues a keyboard show 500 ms later
     * instead of requesting it at once.
     */
    private boolean autoShowIme = false;
    /**
     * Set when the user switches from keyboard to the bottom panel; the next state-3 keyboard
     * event is then swallowed once, so hiding the keyboard does not also close the panel that was
     * just opened.
     */
    boolean suppressKeyboardShow = false;
    /**
     * Holds canSendMessages, canReceiveMessages and followState for the peer; sendMessage reads
     * canSendMessages to choose between a network send and a local insert, and the follow button
     * sets the other two after a successful follow.
     */
    BlacklistChecker followHelper;
    /**
     * Filled by queryBlackList and flipped by the add and remove calls on success; it picks the
     * popup layout and whether the block entry adds or removes. It stays false until the query
     * returns, and if the query fails.
     */
    boolean isBlacklisted = false;
    private String userId;
    String countryCode;
    ChatMessageAdapter messageAdapter;
    /**
     * What codes handled by ChatHandler. MSG_SHOW_EMOJI is handled by hiding the keyboard and is
     * queued 100 ms after any touch on the list.
     */
    private static final int MSG_SHOW_KEYBOARD = 101;
    private static final int MSG_SHOW_EMOJI = 102;
    static final int MSG_CHANGE_VIEW_TO_KEYBOARD = 104;
    private static final int MSG_CLOSE_BOTTOM_ACTION = 105;
    static final int MSG_UPDATE_ADAPTER = 1024;
    private static final int MSG_UPDATE_TITLE = 1025;
    /**
     * Created in onCreate and nulled in onDestroy; async callbacks test it for null before
     * touching views, so a result arriving after destroy is dropped.
     */
    ChatHandler handler = null;
    /**
     * Built on the main thread in onCreate, so it runs there and every case may touch views. The
     * weak reference lets the activity be collected while delayed messages are still queued; once
     * it is cleared, a message does nothing.
     */
    static final class ChatHandler extends Handler {
        private final WeakReference<ChatActivity> activityRef;

        public ChatHandler(ChatActivity memory) {
            activityRef = new WeakReference<>(memory);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case ChatActivity.MSG_SHOW_KEYBOARD:
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        activity.inputBar.showKeyboard(imm);
                        break;
                    case ChatActivity.MSG_SHOW_EMOJI:
                        InputMethodManager keyboardMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        activity.inputBar.hideKeyboard(keyboardMgr);
                        break;
                    case ChatActivity.MSG_UPDATE_ADAPTER:
                        if (activity.messageAdapter != null) {
                            activity.messageAdapter.notifyDataSetChanged();
                        }
                        break;
                    case MSG_UPDATE_TITLE:
                        // Only queued by the remote peer lookup, with a non-null String nickname
                        // as obj.
                        activity.titleView.setText((String) msg.obj);
                        break;
                    case ChatActivity.MSG_CHANGE_VIEW_TO_KEYBOARD:
                        activity.inputBar.setEmojiButtonIcon(R.drawable.comm_selector_btn_keyboard);
                        break;
                    case ChatActivity.MSG_CLOSE_BOTTOM_ACTION:
                        activity.inputBar.closeBottomAction();
                        break;
                }
            }
        }
    }

    /**
     * Registered with the IM client for this private conversation in onCreate and removed in
     * onDestroy using the same instance; its body is empty, and the list itself is updated by
     * onEventMainThread(MessageHolder).
     */
    private ConversationListener messageCallback = new ConversationListener() {
    };

    /**
     * Called by BlacklistChecker.loadUserSettings with whether the peer can exchange messages. The
     * follow bar shows only when messaging is not allowed, the user has not tapped Ignore for this
     * peer, and the follow state is not 11; for example false, an id not in StringListCache and
     * state 0 give VISIBLE, while any true result hides it.
     */
    private BlacklistChecker.Callback followListener = new BlacklistChecker.Callback() {
        @Override
        public void onResult(boolean canSendReceive) {
            int state = FollowManager.getInstance().getFollowState(chatUserId);
            if (!canSendReceive && !StringListCache.getInstance().entries.contains(chatUserId) && state != 11) {
                followLayout.setVisibility(View.VISIBLE);
            } else {
                followLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only state 3 is handled: it closes the bottom action panel through the handler, unless
     * suppressKeyboardShow is set, in which case the flag is cleared and just this one event is
     * skipped.
     */
    private KeyboardAwareLayout.OnKeyboardStateChangedListener keyboardListener = state -> {
        DebugLogger.debug("onKeyboardStateChanged : " + state);
        if (state == 3) {
            if (suppressKeyboardShow) {
                suppressKeyboardShow = false;
                return;
            }
            if (handler != null) {
                handler.sendEmptyMessage(MSG_CLOSE_BOTTOM_ACTION);
            }
        }
    };

    /**
     * Dims the whole activity window; the more menu sets 0.4 when it opens and its dismiss
     * listener restores 1.0, so every path that closes the popup also undims the window.
     */
    final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Hides the IME through the editor, then finishes and hides it again through VideoUtils;
        // finish only schedules destruction, so the call after it still runs on a live activity.
        if (v.equals(backButton)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputBar.hideKeyboard(imm);
            finish();
            VideoUtils.hideSoftKeyboard(this);
        } else if (v.equals(moreButton)) {
            setWindowAlpha(0.4f);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputBar.hideKeyboard(imm);
            int layoutId = R.layout.comm_view_message_more_pop_menu;
            // The layout with the remove entry is chosen by the flag's value at open time, so the
            // same message_black view acts as add or remove.
            if (isBlacklisted) {
                layoutId = R.layout.comm_view_message_more_pop_menu_remove;
            }
            View popupView = LayoutInflater.from(this).inflate(layoutId, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width popup as tall as
            // its content.
            PopupWindow popWin = new PopupWindow(popupView, -1, -2);
            popWin.setTouchable(true);
            popWin.setFocusable(true);
            popWin.setOnDismissListener(() -> setWindowAlpha(1.0f));

            View privacyBtn = popupView.findViewById(R.id.message_privacy);
            TextView blackBtn = (TextView) popupView.findViewById(R.id.message_black);
            View reportBtn = popupView.findViewById(R.id.message_report);
            View cancelBtn = popupView.findViewById(R.id.message_cancel);

            privacyBtn.setOnClickListener(v1 -> {
                Intent intent = new Intent(this, IMSetting.class);
                startActivity(intent);
                popWin.dismiss();
            });
            // Connectivity is checked first; a blocked peer is unblocked at once with no dialog,
            // otherwise a confirmation dialog is shown and only its positive button adds and logs.
            // The popup closes in every branch, before the async call returns.
            blackBtn.setOnClickListener(v1 -> {
                if (!NetworkUtils.isNetworkConnected(getApplicationContext(), true)) {
                    ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                } else if (isBlacklisted) {
                    removeFromBlacklist(chatUserId);
                } else {
                    (DialogFactory.createBuilder(this)
                            .content(R.string.xiaoying_str_community_im_add_black_list_desc)
                            .negativeText(R.string.xiaoying_str_com_cancel)
                            .positiveText(R.string.xiaoying_str_com_ok))
                            .onPositive((dialog, action) -> {
                                addToBlacklist(chatUserId);
                                Analytics.logBlacklistAdd("Chat");
                            })
                            .build().show();
                }
                popWin.dismiss();
            });
            reportBtn.setOnClickListener(v1 -> {
                if (!NetworkUtils.isNetworkConnected(getApplicationContext(), true)) {
                    ToastUtils.show(getApplicationContext(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                } else {
                    String replyUid = chatUserId;
                    // The confirmation's positive action is handed to ReportListener together with
                    // the peer id captured at click time.
                    DialogFactory.createBuilder(this)
                            .content(R.string.xiaoying_str_community_im_report_desc)
                            .onPositive(new ReportListener(this, replyUid))
                            .build().show();
                }
                popWin.dismiss();
            });
            cancelBtn.setOnClickListener(v1 -> popWin.dismiss());
            // 80 is Gravity.BOTTOM, so the menu is placed at the bottom of the window that holds
            // the list.
            popWin.showAtLocation(listView, 80, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration and the handler are set up first; both are undone in onDestroy.
        EventBus.getDefault().register(this);
        handler = new ChatHandler(this);
        setContentView(R.layout.comm_view_im_chat);
        // countryCode stays null when AppStateModel has no instance; here it only feeds stat
        // tracking, while sendMessage reads the country code from AppStateModel directly.
        if (AppStateModel.getInstance() != null) {
            countryCode = AppStateModel.getInstance().getCountryCode();
        }
        autoShowIme = getIntent().getBooleanExtra("key_chat_auto_show_ime", false);
        if (autoShowIme && handler != null) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500L);
        }
        userId = UserServiceProxy.getUserId();
        followHelper = new BlacklistChecker();
        rootLayout = (KeyboardAwareLayout) findViewById(R.id.chat_activity_root_view);
        titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        titleBar.setBackgroundResource(R.color.white);
        listView = (ListView) findViewById(R.id.listview);
        backButton = (ImageView) findViewById(R.id.xiaoying_com_btn_left);
        backButton.setImageResource(R.drawable.vivavideo_com_nav_back);
        backButton.setOnClickListener(this);
        moreButton = (ImageView) findViewById(R.id.xiaoying_com_btn_right);
        moreButton.setImageResource(R.drawable.comm_selector_btn_community_more);
        moreButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.xiaoying_com_textview_title);
        titleView.setTextColor(getResources().getColor(R.color.color_666666));
        // The editor attaches to rootLayout; setting an empty filter array replaces any input
        // filter on the EditText, such as a length cap, with none.
        inputBar = new CommentEditorView(this, rootLayout, true);
        inputBar.editText.setHint("");
        inputBar.editText.setFilters(new InputFilter[0]);
        inputBar.listener = new CommentEditorView.CommentEditorListener() {
            @Override public void onEditorCollapsed() {}
            @Override public void onEditorHidden() {}
            @Override
            public void onSendClicked(CommentDraft draft) {
                IUserService userService = BizServiceManager.getService(IUserService.class);
                if (userService != null && userService.needMove2VerifyPage(ChatActivity.this,
                        ActivityConfig.AppConfigHolder.get().config.verifyPageFlag, false)) {
                    return;
                }
                // Null drafts and empty text are ignored; text made only of spaces still goes on.
                if (draft != null && !TextUtils.isEmpty(draft.content) && draft.content.length() > 0) {
                    boolean isSenseOpen = ActivityConfig.AppConfigHolder.get().config.sensitiveWordCheck == 1;
                    getApplicationContext();
                    StatEvents.trackCheckNeeded(isSenseOpen, countryCode, chatUserId);
                    if (isSenseOpen) {
                        AppConfigRepository.postSwitchState(draft.content, "8")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {}
                                    @Override
                                    public void onSuccess(Object obj) {
                                        JsonParams result = (JsonParams) obj;
                                        if (result != null) {
                                            // A non-zero hasBadword means a hit: 1 calls
                                            // sendMessage(draft, true, true), which stores the
                                            // message locally, as SENT when canSendMessages is
                                            // true; 0 gives (draft, false, true), a network send
                                            // when sending is allowed.
                                            boolean hasBadWord = result.get("hasBadword").getAsInt() != 0;
                                            sendMessage(draft, hasBadWord, true);
                                            getApplicationContext();
                                            StatEvents.trackStatusResult(hasBadWord ? "checkHasSenseWord" : "checkNotHasSenseWord", draft.content, countryCode, chatUserId);
                                        } else {
                                            // A null result is handled like an error: (true,
                                            // false) always stores the message locally with status
                                            // FAILED.
                                            sendMessage(draft, true, false);
                                            getApplicationContext();
                                            StatEvents.trackStatusResult("checkError", draft.content, countryCode, chatUserId);
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable throwable2) {
                                        sendMessage(draft, true, false);
                                        getApplicationContext();
                                        StatEvents.trackStatusResult("checkError", draft.content, countryCode, chatUserId);
                                    }
                                });
                    } else {
                        // With the check off, (false, true) sends over the network when
                        // canSendMessages is true, and otherwise inserts locally as FAILED.
                        sendMessage(draft, false, true);
                        getApplicationContext();
                        StatEvents.trackStatusResult("noCheck", draft.content, countryCode, chatUserId);
                    }
                    // -1 is RESULT_OK; it is set as soon as a non-empty draft is submitted, before
                    // any async check has finished.
                    ChatActivity.this.setResult(-1);
                }
            }
            @Override
            public void onEditTextClicked() {
                if (ChatActivity.this.handler != null) {
                    ChatActivity.this.handler.sendEmptyMessage(MSG_CLOSE_BOTTOM_ACTION);
                }
            }
            @Override
            public void onSwitchInputMode(boolean hasFocus) {
                if (hasFocus) {
                    ChatActivity.this.handler.sendEmptyMessage(ChatActivity.MSG_SHOW_KEYBOARD);
                } else {
                    ChatActivity.this.suppressKeyboardShow = true;
                    InputMethodManager imm = (InputMethodManager) ChatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    ChatActivity.this.inputBar.hideKeyboard(imm);
                    if (ChatActivity.this.handler != null) {
                        ChatActivity.this.handler.sendEmptyMessageDelayed(ChatActivity.MSG_CHANGE_VIEW_TO_KEYBOARD, 200L);
                    }
                }
            }
            @Override public void onEditorExpanded() {}
            @Override public void onTextCleared() {}
        };
        rootLayout.setOnKeyboardStateChangedListener(keyboardListener);
        followLayout = (LinearLayout) findViewById(R.id.layoutFollow);
        TextView ignoreBtn = (TextView) findViewById(R.id.btnIgnore);
        ignoreBtn.setOnClickListener(v -> {
            // Remembers the peer in StringListCache so followListener keeps the bar hidden for
            // this id on later checks.
            StringListCache.getInstance().entries.add(chatUserId);
            followLayout.setVisibility(View.GONE);
        });
        TextView followBtn = (TextView) findViewById(R.id.btnFollow);
        followBtn.setOnClickListener(v -> {
            // The bar is hidden right away without waiting for the result; a successful follow
            // shows a toast and updates the local followState and canReceiveMessages, and state 11
            // shows a different toast.
            FollowManager.getInstance().follow(this, chatUserId, "", "", false, new FollowManager.FollowCallback() {
                @Override
                public void onFollowResult(boolean space, String modifyTime) {
                    ToastUtils.show(ChatActivity.this, R.string.xiaoying_community_im_followed_toast, 0);
                    followHelper.followState = 1;
                    followHelper.canReceiveMessages = true;
                }
                @Override
                public void onStateChanged(int state, String timestamp) {
                    if (state == 11) {
                        ToastUtils.show(ChatActivity.this, R.string.xiaoying_community_im_followed_apply_toast, 0);
                    }
                }
                @Override public void onUnfollowResult(boolean hide, String modifyTime) {}
            });
            followLayout.setVisibility(View.GONE);
        });

        chatType = getIntent().getIntExtra("chatType", 1);
        if (chatType == 1) {
            chatUserId = getIntent().getStringExtra("key_chat_auid");
            String nickName = getIntent().getStringExtra("key_chat_nickname");
            if (!TextUtils.isEmpty(nickName)) {
                titleView.setText(nickName);
            } else {
                UserInfoMapper.getInstance();
                // Without a nickname extra, the title comes from the cached profile keyed by the
                // lowercased id; Locale.US keeps the case mapping the same on every device locale.
                // No profile leaves the title empty.
                UserInfoMapper.UserProfile userInfo = UserInfoMapper.loadUserProfile(this, chatUserId.toLowerCase(Locale.US));
                if (userInfo == null) {
                    titleView.setText("");
                } else {
                    titleView.setText(userInfo.nickName);
                }
            }
        }

        messageAdapter = new ChatMessageAdapter(this, chatUserId);
        messageAdapter.messageListener = this;
        messageAdapter.actionListener = this;
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(new ScrollListener());
        // Right after setAdapter the count reflects what the adapter holds from its constructor;
        // when positive the list jumps to the last row.
        int count = listView.getCount();
        if (count > 0) {
            listView.setSelection(count - 1);
        }

        UserInfoMapper.getInstance();
        // This lookup uses the id as given, not lowercased, and a cached nickname overrides the
        // title set above. With no cache entry the profile is fetched remotely, and the business
        // info, extras and svip caches are filled before the adapter is updated.
        UserInfoMapper.UserProfile peerProfile = UserInfoMapper.loadUserProfile(this, chatUserId);
        if (peerProfile != null) {
            if (peerProfile.nickName != null) {
                titleView.setText(peerProfile.nickName);
            }
            messageAdapter.setPeerInfo(peerProfile.avatarUrl, peerProfile.nickName);
            messageAdapter.notifyDataSetChanged();
        } else {
            UserApiClient.getUserInfo(chatUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver() {
                        @Override public void onSubscribe(Disposable disposable) {}
                        @Override
                        public void onSuccess(Object obj) {
                            UserInfoResponse userModel = (UserInfoResponse) obj;
                            if (userModel != null) {
                                UserBusinessManager.getInstance().updateBusinessInfo(userModel.auid, userModel.businessJson);
                                UserBusinessManager.getInstance().putExtra(userModel.auid, userModel.videoCreatorInfo);
                                SvipInfoCache.getInstance().setSvip(userModel.auid, userModel.userSvipFlag);
                                // The handler check drops the result once onDestroy has run; a
                                // null nickname leaves the title as it was.
                                if (handler != null) {
                                    messageAdapter.setPeerInfo(userModel.avatarUrl, userModel.nickName);
                                    handler.sendEmptyMessage(MSG_UPDATE_ADAPTER);
                                    if (userModel.nickName != null) {
                                        Message msg = new Message();
                                        msg.what = MSG_UPDATE_TITLE;
                                        msg.obj = userModel.nickName;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                        @Override public void onError(Throwable throwable) {}
                    });
        }

        UserInfoMapper.getInstance();
        // Same cache-then-remote pattern for the signed-in user's own avatar and name; the title
        // is not touched.
        UserInfoMapper.UserProfile selfProfile = UserInfoMapper.loadUserProfile(this, userId);
        if (selfProfile != null) {
            messageAdapter.setSelfInfo(selfProfile.avatarUrl, selfProfile.nickName);
            messageAdapter.notifyDataSetChanged();
        } else {
            UserApiClient.getUserInfo(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver() {
                        @Override public void onSubscribe(Disposable disposable) {}
                        @Override
                        public void onSuccess(Object obj) {
                            UserInfoResponse userModel = (UserInfoResponse) obj;
                            if (userModel != null) {
                                UserBusinessManager.getInstance().updateBusinessInfo(userModel.auid, userModel.businessJson);
                                UserBusinessManager.getInstance().putExtra(userModel.auid, userModel.videoCreatorInfo);
                                SvipInfoCache.getInstance().setSvip(userModel.auid, userModel.userSvipFlag);
                                if (handler != null) {
                                    messageAdapter.setSelfInfo(userModel.avatarUrl, userModel.nickName);
                                    handler.sendEmptyMessage(MSG_UPDATE_ADAPTER);
                                }
                            }
                        }
                        @Override public void onError(Throwable throwable) {}
                    });
        }

        // Any touch on the list queues a keyboard hide 100 ms later; returning false lets the list
        // still scroll and handle clicks.
        listView.setOnTouchListener((v, event) -> {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_SHOW_EMOJI, 100L);
            }
            return false;
        });

        // Entering the chat resets unread counters, queries the blacklist flag, loads messaging
        // settings into followHelper with followListener as callback, and registers the IM
        // listener only when the client is initialized.
        ImUnreadHelper.resetImUnreadCount(this);
        queryBlackList(chatUserId);
        followHelper.loadUserSettings(chatUserId, followListener);
        ImNotificationHelper.setUnreadCount(0);
        getApplicationContext();
        new HashMap<>();
        ImServiceMgr imService = ImServiceMgr.getInstance();
        if (imService.isInitialized()) {
            imService.client.addMessageListener(Conversation.PRIVATE, chatUserId, messageCallback);
        }
    }

    private void queryBlackList(String targetId) {
        // Skips the request when there is no active network or no peer id, leaving isBlacklisted
        // false.
        if (ActiveNetworkUtils.getActiveNetworkInfo(this) == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        BlacklistApi.getBlacklistState(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override public void onSubscribe(Disposable disposable) {}
                    @Override
                    public void onSuccess(Object obj) {
                        JsonParams response = (JsonParams) obj;
                        int statusCode = 0;
                        // A missing blacklist key counts as 0, so only a non-zero value marks the
                        // peer as blocked; errors are ignored.
                        if (response.has("blacklist")) {
                            statusCode = response.get("blacklist").getAsInt();
                        }
                        isBlacklisted = statusCode != 0;
                    }
                    @Override public void onError(Throwable throwable) {}
                });
    }

    private void addToBlacklist(String targetId) {
        // On success the flag, the IM service's local list and a BlacklistChangedEvent("add") for
        // any EventBus subscribers are updated in that order; on failure only an error toast
        // appears and isBlacklisted keeps its value.
        BlacklistApi.addToBlacklist(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override public void onSubscribe(Disposable disposable) {}
                    @Override
                    public void onSuccess(Object obj) {
                        isBlacklisted = true;
                        ImServiceMgr.getInstance().addToBlacklist(targetId);
                        ToastUtils.show(ChatActivity.this, R.string.xiaoying_str_community_add_blacklist_success, 0);
                        EventBus.getDefault().post(new BlacklistChangedEvent("add"));
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show(ChatActivity.this, R.string.xiaoying_str_com_error_happened_tip, 0);
                    }
                });
    }

    private void removeFromBlacklist(String targetId) {
        // Mirror of addToBlacklist with "remove"; a failure leaves isBlacklisted true, so the menu
        // keeps offering removal.
        BlacklistApi.removeFromBlacklist(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override public void onSubscribe(Disposable disposable) {}
                    @Override
                    public void onSuccess(Object obj) {
                        isBlacklisted = false;
                        ImServiceMgr.getInstance().removeFromBlacklist(targetId);
                        ToastUtils.show(ChatActivity.this, R.string.xiaoying_str_community_remove_blacklist_success, 0);
                        EventBus.getDefault().post(new BlacklistChangedEvent("remove"));
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(ChatActivity.this, R.string.xiaoying_str_com_error_happened_tip, 0);
                    }
                });
    }

    // A message with a sensitive word, or to a user who may not be messaged, is only stored locally.
    final void sendMessage(CommentDraft draft, boolean hasSensitiveWord, boolean checkPassed) {
        // When the IM service is not initialized nothing happens and the draft is dropped.
        ImServiceMgr imService = ImServiceMgr.getInstance();
        // Example: (false, true) with canSendMessages true gives storeOnly false and a network
        // send; with canSendMessages false it gives storeOnly true and markSent false, so the
        // message is inserted as FAILED.
        boolean storeOnly = hasSensitiveWord || !followHelper.canSendMessages;
        boolean markSent = checkPassed && followHelper.canSendMessages;
        String targetId = this.chatUserId;
        String content = draft.content;
        SendCallback callback = new SendCallback() {
        };
        if (imService.isInitialized()) {
            XYMessage message = new XYMessage();
            message.targetId = targetId;
            message.direction = XYMessage.Direction.SEND;
            message.conversationType = Conversation.PRIVATE;
            message.status = XYMessage.Status2.SENDING;
            MessageUser user = new MessageUser.Builder().userID(targetId).build();
            BaseMessage baseMessage = new BaseMessage.BaseMessageBuilder().content(content).build();
            // The payload is a MessageDAO of type "002" carrying the target user, the current
            // country code and the content, serialized to a trimmed string and wrapped as a text
            // message; the raw content is also passed on its own to sendMessage.
            message.content = XYTextMessage.create(new MessageDAO.Builder().user(user).messageType("002")
                    .msgCountry(AppStateModel.getInstance().getCountryCode()).msgContent(baseMessage).build().toString()
                    .trim());
            // The sender is the IM service's current user, not the userId field read in onCreate.
            message.senderId = imService.currentUserId;
            // The status stays SENDING for the network path; the early return keeps the local
            // insert below from also storing the message.
            if (!storeOnly) {
                imService.client.sendMessage(message, content, "", callback);
                return;
            }
            message.status = markSent ? XYMessage.Status2.SENT : XYMessage.Status2.FAILED;
            imService.client.insertMessage(message, callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConversationData.MessageHolder msgUpdateEvent) {
        XYMessage event = msgUpdateEvent.message;
        // Only events for this peer are taken, and only while the activity is not finishing;
        // contains relies on XYMessage equality, so a message already in the list is not added
        // twice, yet the list is still refreshed.
        if (!TextUtils.isEmpty(chatUserId) && !isFinishing()) {
            if (event != null && TextUtils.equals(event.targetId, chatUserId)
                    && messageAdapter != null) {
                if (messageAdapter.messages != null
                        && !messageAdapter.messages.contains(event)) {
                    messageAdapter.messages.add(event);
                }
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the IM service's enabled flag back to true on leaving the screen, while onResume
        // sets it false.
        ImServiceMgr.getInstance().enabled = true;
        // Only when finishing does it clear the conversation's unread status; if the client is not
        // initialized the callback's error path runs directly with BIZ_ERROR_CLIENT_NOT_INIT, so
        // the unread count is still reset through ImUnreadHelper.
        if (isFinishing()) {
            ImServiceMgr imService = ImServiceMgr.getInstance();
            ErrorListener<Boolean> clearCallback = new ErrorListener<Boolean>() {
                @Override
                public void onError(ErrorCode errorCode) {
                    DebugLogger.debug("clearMessagesUnreadStatus errorCode : " + errorCode);
                    ImUnreadHelper.resetImUnreadCount(getApplicationContext());
                }
            };
            if (imService.isInitialized()) {
                imService.client.clearMessagesUnreadStatus(Conversation.PRIVATE, chatUserId, clearCallback);
                return;
            }
            clearCallback.onError(ErrorCode.BIZ_ERROR_CLIENT_NOT_INIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImServiceMgr.getInstance().enabled = false;
        // Refreshes the list so changes made while paused show up.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAction(String uid, String nickName) {
        // Called through the adapter's actionListener; logs the entry and opens the user page for
        // the tapped uid, passing 17 as the first argument.
        Analytics.logUserPageEnter("message_chat");
        CommunityRouter.openUserPage(this, 17, uid, nickName);
    }

    @Override
    public void onDestroy() {
        // Nulling the handler makes async callbacks that finish later skip their UI work; the
        // listener removal uses the same messageCallback instance added in onCreate.
        if (handler != null) {
            handler = null;
        }
        ImNotificationHelper.setUnreadCount(0);
        EventBus.getDefault().unregister(this);
        ImServiceMgr.getInstance().client.removeMessageListener(Conversation.PRIVATE, chatUserId, messageCallback);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder followEvent) {
        // A TextHolder event reloads the peer's settings, so the follow bar and canSendMessages
        // reflect the new state.
        followHelper.loadUserSettings(chatUserId, followListener);
    }

    @Override
    public void onLongClick(int position, XYMessage msg) {
        // The message id is captured before the dialog opens; the one-item dialog cannot be
        // cancelled, and the row leaves the list only when deleteMessage returns true.
        int msgId = msg.messageId;
        new DialogBuilder.CommonDialogBuilder(this)
                .cancelable(false)
                .items(new CharSequence[] { getString(R.string.xiaoying_str_community_delete) })
                .itemsCallback(new DialogBuilder.ActionSheetListener() {
                    @Override
                    public void onActionItemClick(int which) {
                        // The only entry deletes the message here and on the device store.
                        if (ImServiceMgr.getInstance().client.deleteMessage(msgId)) {
                            messageAdapter.messages.remove(msg);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build().show();
    }

    /**
     * Attached in onCreate; both callbacks are empty, so scrolling triggers no paging or loading.
     */
    final class ScrollListener implements AbsListView.OnScrollListener {
        private ScrollListener() {
        }

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
        }
    }
}
