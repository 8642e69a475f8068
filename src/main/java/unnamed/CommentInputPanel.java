/*
 * Drives the comment input bar under a video. It validates sent text and dispatches it as a new
 * comment or a reply, forwards like and share taps, and switches the bar between a share mode and
 * an editing mode. Keyboard and panel changes are posted as messages to its own handler and
 * applied in messageCallback, some of them delayed: 50 ms to close the panel, 200 ms to resize
 * after the keyboard hides, 500 ms to open the keyboard for a reply. The reply name, comment id
 * and uid are public fields set from outside and cleared by setReplyMode(false). onSend ignores
 * input until bindVideo has stored a video.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

public final class CommentInputPanel {
    // Message codes handled by messageCallback
    private static final int MSG_SHOW_KEYBOARD = 4097;
    private static final int MSG_HIDE_KEYBOARD = 4098;
    private static final int MSG_ADJUST_BAR_HEIGHT = 4099;
    private static final int MSG_RESET_INPUT = 4100;
    private static final int MSG_SHOW_PANEL = 4101;
    private static final int MSG_HIDE_PANEL = 4102;

    /**
     * Trimmed text of the last comment that passed validation, stored after the listener call.
     */
    public String lastComment;

    /**
     * Field initializers such as inputListener and messageCallback run before this body, so both
     * are non-null when assigned here even though they are declared further down.
     */
    public CommentInputPanel(FragmentActivity context, ViewGroup parent, ImageView imageView) {
        inputPanel = new ChatInputBar(context, parent, false);
        inputPanel.setShareMode(true);
        inputPanel.listener = inputListener;
        guideText = (TextView) parent.findViewById(R.id.tv_hide_tip);
        toggleButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The click itself changes nothing; MSG_HIDE_PANEL runs 50 ms later.
                CommentInputPanel.this.handler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, 50L);
            }
        });
        this.context = context;
        handler = new MessageHandler();
        handler.callback = messageCallback;
    }

    /**
     * keyboardHidden and pendingHide are set together when the emoji panel replaces the keyboard.
     * They are cleared together on MSG_RESET_INPUT or when the keyboard is asked for again.
     */
    public boolean keyboardHidden;
    /**
     * Tracks the soft keyboard as this class last requested it. A back key from the editor also
     * clears it.
     */
    public boolean keyboardOpen;
    public Listener listener;
    public ChatInputBar inputPanel;
    /**
     * True from MSG_SHOW_PANEL until a hide. dismiss reads it to decide whether to post
     * MSG_HIDE_PANEL.
     */
    public boolean panelVisible;
    public boolean pendingHide;
    String feedId;
    int feedPosition;
    /**
     * Chooses between onSendReply and onSendComment in onSend.
     */
    boolean replying;
    public String replyName;
    public String replyCommentId;
    public String replyUid;
    VideoDetailInfo videoInfo;
    ImageView toggleButton;
    public FragmentActivity context;
    TextView guideText;
    public MessageHandler handler;
    private ChatInputBar.InputListener inputListener = new ChatInputBar.InputListener() {
        @Override
        public final void onSend(JsonPayload jsonPayload) {
            CommentInputPanel panel = CommentInputPanel.this;
            // All four must hold or the send is dropped without feedback: a logged-in user, a
            // payload, non-empty content and a bound video.
            if (UserServiceProxy.isLogin() && jsonPayload != null && !TextUtils.isEmpty(jsonPayload.content) && panel.videoInfo != null) {
                // Whitespace-only content such as three spaces passes the isEmpty check above but
                // matches this pattern, so it gets a toast instead of being sent.
                if (jsonPayload.content.matches("\\s*")) {
                    ToastUtils.show(panel.context, R.string.v5_xiaoying_str_invalid_comment_hint, 0);
                    return;
                }
                if (panel.replying) {
                    // The statistic is recorded even when no listener is attached.
                    StatisticHelper.onCommentSend(VideoFromHelper.getFromName(panel.feedPosition, panel.feedId), "reply");
                    Listener listener = panel.listener;
                    if (listener != null) {
                        listener.onSendReply(panel.replyName, panel.replyCommentId, panel.replyUid, jsonPayload, panel.videoInfo.strOwner_uid);
                    }
                } else {
                    StatisticHelper.onCommentSend(VideoFromHelper.getFromName(panel.feedPosition, panel.feedId), "comment");
                    Listener listener = panel.listener;
                    if (listener != null) {
                        listener.onSendComment(panel.videoInfo.strOwner_uid, jsonPayload);
                    }
                }
                // Example: content " hi " is stored as "hi".
                panel.lastComment = jsonPayload.content.trim();
            }
        }

        @Override
        public final void onEditorClick() {
            if (CommentInputPanel.this.handler != null) {
                // Tapping the editor posts MSG_RESET_INPUT, which clears both hide flags and
                // closes the emoji panel.
                CommentInputPanel.this.handler.sendEmptyMessage(MSG_RESET_INPUT);
            }
        }

        @Override
        public final void onLikeClick() {
            if (CommentInputPanel.this.listener != null) {
                CommentInputPanel.this.listener.onLikeClicked();
            }
        }

        @Override
        public final void onShareClick() {
            if (CommentInputPanel.this.listener != null) {
                CommentInputPanel.this.listener.onShareClicked();
            }
        }

        @Override
        public final void onKeyboardBack() {
            CommentInputPanel.this.keyboardOpen = false;
        }

        @Override
        public final void onEditorTouch() {
            // The @ guide shows at most once. The preference defaults to true and is set to false
            // on first display, and the tip hides itself after 5 seconds.
            if (CommentInputPanel.this.guideText != null && AppPreferences.getInstance().getBoolean("guide_at_comment", true)) {
                CommentInputPanel.this.guideText.setText(R.string.xiaoying_str_guide_at_comment_text);
                AppPreferences.getInstance().putBoolean("guide_at_comment", false);
                CommentInputPanel.this.guideText.setVisibility(View.VISIBLE);
                CommentInputPanel.this.guideText.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CommentInputPanel.this.guideText.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        }

        @Override
        public final void onEmojiToggled(boolean keyboardRequested) {
            // true switches from emoji back to the keyboard through a posted message. false hides
            // the keyboard at once and, 200 ms later, calls showEmojiPanel(-1).
            if (keyboardRequested) {
                CommentInputPanel.this.keyboardHidden = false;
                CommentInputPanel.this.pendingHide = false;
                CommentInputPanel.this.keyboardOpen = true;
                CommentInputPanel.this.handler.sendEmptyMessage(MSG_SHOW_KEYBOARD);
                return;
            }
            CommentInputPanel.this.keyboardHidden = true;
            CommentInputPanel.this.pendingHide = true;
            CommentInputPanel.this.keyboardOpen = false;
            InputMethodManager inputMethodManager = (InputMethodManager) CommentInputPanel.this.context.getSystemService("input_method");
            CommentInputPanel.this.inputPanel.hideKeyboard(inputMethodManager);
            if (CommentInputPanel.this.handler != null) {
                CommentInputPanel.this.handler.sendEmptyMessageDelayed(MSG_ADJUST_BAR_HEIGHT, 200L);
            }
        }
    };

    private MessageHandler.Callback messageCallback = new MessageHandler.Callback() {
        @Override
        public final void handleMessage(Message message) {
            // Unknown codes fall to default and are ignored.
            switch (message.what) {
                case MSG_SHOW_KEYBOARD: {
                    InputMethodManager inputMethodManager = (InputMethodManager) CommentInputPanel.this.context.getSystemService("input_method");
                    CommentInputPanel.this.inputPanel.showKeyboard(inputMethodManager);
                    return;
                }
                case MSG_HIDE_KEYBOARD: {
                    CommentInputPanel.this.keyboardOpen = false;
                    InputMethodManager inputMethodManager = (InputMethodManager) CommentInputPanel.this.context.getSystemService("input_method");
                    CommentInputPanel.this.inputPanel.hideKeyboard(inputMethodManager);
                    return;
                }
                case MSG_ADJUST_BAR_HEIGHT:
                    CommentInputPanel.this.inputPanel.showEmojiPanel(-1);
                    return;
                case MSG_RESET_INPUT:
                    CommentInputPanel.this.pendingHide = false;
                    CommentInputPanel.this.keyboardHidden = false;
                    CommentInputPanel.this.inputPanel.hideEmojiPanel();
                    return;
                // Showing the panel swaps the share button for send, and hiding it swaps back. With
                // hideLikeButton the like, share and emoji buttons are left unchanged.
                case MSG_SHOW_PANEL: {
                    CommentInputPanel.this.panelVisible = true;
                    ChatInputBar inputBar = CommentInputPanel.this.inputPanel;
                    if (!inputBar.hideLikeButton) {
                        inputBar.likeButton.setVisibility(View.INVISIBLE);
                        inputBar.shareButton.setVisibility(View.INVISIBLE);
                        inputBar.emojiButton.setVisibility(View.VISIBLE);
                    }
                    CommentInputPanel.this.toggleButton.setVisibility(View.VISIBLE);
                    CommentInputPanel.this.inputPanel.setShareMode(false);
                    return;
                }
                case MSG_HIDE_PANEL: {
                    CommentInputPanel.this.panelVisible = false;
                    // The reset and keyboard-hide messages run only after this case returns, while
                    // the reply state below is cleared immediately.
                    CommentInputPanel.this.handler.sendEmptyMessage(MSG_RESET_INPUT);
                    CommentInputPanel.this.handler.sendEmptyMessage(MSG_HIDE_KEYBOARD);
                    // Clears the reply state only if the emoji icons are not showing, as
                    // setReplyMode requires.
                    CommentInputPanel.this.setReplyMode(false);
                    ChatInputBar inputBar = CommentInputPanel.this.inputPanel;
                    if (!inputBar.hideLikeButton) {
                        inputBar.likeButton.setVisibility(View.VISIBLE);
                        inputBar.shareButton.setVisibility(View.VISIBLE);
                        inputBar.emojiButton.setVisibility(View.GONE);
                    }
                    // The editor gives up focus once the bar is back in share mode.
                    inputBar.editor.clearFocus();
                    CommentInputPanel.this.toggleButton.setVisibility(View.INVISIBLE);
                    CommentInputPanel.this.inputPanel.setShareMode(true);
                    return;
                }
                default:
                    return;
            }
        }
    };

    /**
     * Reads the like state from the button's selected flag; no separate field holds it.
     */
    public final boolean isLiked() {
        return inputPanel.likeButton.isSelected();
    }

    /**
     * The emoji icons hide at once. panelVisible is set false here too, so a second dismiss before
     * the message runs posts nothing more.
     */
    public final void dismiss() {
        inputPanel.emojiIconsLayout.setVisibility(View.INVISIBLE);
        if (panelVisible) {
            handler.sendEmptyMessage(MSG_HIDE_PANEL);
            panelVisible = false;
        }
    }

    public final void setReplyMode(boolean enterReply) {
        if (enterReply) {
            replying = true;
            // The keyboard opens 500 ms after entering reply mode (the caller has set the reply hint).
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, 500L);
            return;
        }
        // Leaving reply mode is skipped while the emoji icons are shown, so the reply target and
        // typed text stay. Otherwise the hint, the text and all three reply fields are cleared.
        if (replying && !inputPanel.emojiIconsLayout.isShown()) {
            replying = false;
            inputPanel.setHintText(null);
            inputPanel.clearInput();
            replyCommentId = null;
            replyUid = null;
            replyName = null;
        }
    }

    /**
     * onSend later uses the stored position and id for statistics and the video's owner uid for
     * the listener.
     */
    public final void bindVideo(VideoDetailInfo videoDetailInfo, int position, String id, boolean likedState) {
        videoInfo = videoDetailInfo;
        this.feedPosition = position;
        this.feedId = id;
        inputPanel.setLiked(likedState, false);
        // The count comes from LikeManager, keyed by strPuid, with nLikeCount passed alongside.
        int likeCount = LikeManager.getInstance().getValue(videoInfo.strPuid, videoInfo.nLikeCount);
        inputPanel.setLikeCount(likeCount);
    }

    /**
     * Uses the same 500 ms delay as opening the keyboard for a reply.
     */
    public final void hideKeyboardDelayed() {
        handler.sendEmptyMessageDelayed(MSG_HIDE_KEYBOARD, 500L);
    }

    /**
     * Callbacks out of the panel. Every call site in this class checks for a null listener first.
     */
    public interface Listener {
        void onLikeClicked();

        /**
         * videoOwnerUid is the bound video's strOwner_uid, passed after the reply target.
         */
        void onSendReply(String targetName, String targetCommentId, String targetUid, JsonPayload jsonPayload, String videoOwnerUid);

        void onSendComment(String ownerUid, JsonPayload jsonPayload);

        void onShareClicked();
    }

}
