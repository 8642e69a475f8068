/*
 * Wires the comment input bar's views (editor, send, emoji, like and share buttons) to one
 * InputListener and builds the JsonPayload that is sent with each comment. A TextWatcher drives
 * @mentions: typing '@' opens a user chooser, MentionInsertHelper later inserts the chosen
 * nickname and stores its JSON in the payload, and KeywordFilter tracks those nicknames so that
 * deleting the space after a mention removes the whole mention. Sending hands the current payload
 * to the listener and then starts a fresh one. The emoji panel fragment is created lazily on first
 * show and shares the editor through onEmojiPanelReady and onEmojiSelected.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.community.user.at.UserAtChooserActivity;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.IUserService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatInputBar implements View.OnClickListener, EmojiPicker.Listener {

    private TextView sendButton = null;
    public BadgeView editor = null;
    RelativeLayout editorLayout = null;
    ImageView emojiButton;
    ImageView likeButton = null;
    TextView likeCountView = null;
    boolean hideLikeButton = false;
    public LinearLayout emojiIconsLayout;
    private EmojiPanelFragment emojiPanel;
    ImageView shareButton;
    /**
     * Weak so the bar does not keep a finished activity alive; every use checks or tolerates get()
     * returning null.
     */
    private WeakReference<FragmentActivity> hostActivity;
    /**
     * Accumulates mention JSON while typing; replaced by a new instance after each send or
     * clearInput, so the listener keeps the object it was given.
     */
    private JsonPayload payload;
    private KeywordFilter keywordFilter;
    public MentionInsertHelper mentionHelper;
    public long lastTime = 0;
    public InputListener listener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A count of 1 means exactly one character was inserted at start, as when typing '@';
            // pastes of several characters do not open the chooser.
            if (count == 1) {
                CharSequence atSymbol = s.subSequence(start, start + 1);
                if (TextUtils.equals(atSymbol, "@") && hostActivity.get() != null) {
                    // Network and login are both checked before the chooser opens; on failure the
                    // '@' stays in the text as a plain character.
                    if (!NetworkUtils.isAvailable(hostActivity.get(), true)) {
                        ToastUtils.show(hostActivity.get(), R.string.xiaoying_str_com_msg_network_inactive, 1);
                        return;
                    }
                    if (!UserServiceProxy.isLogin()) {
                        ToastUtils.show(hostActivity.get(), R.string.xiaoying_str_studio_account_register_tip, 1);
                        LoginRouter.startSettingBindAccountActivity(hostActivity.get());
                        return;
                    }
                    MentionInsertHelper helper = mentionHelper;
                    Activity activity = hostActivity.get();
                    UserBehaviorLog.onAtUserClicked(helper.source);
                    // Stores the index just after the '@', where mentionListener will insert the
                    // chosen nickname when the chooser returns a result.
                    helper.insertPosition = start + 1;
                    // The chooser's result comes back through the host activity's onActivityResult
                    // under this request code, not through this class.
                    activity.startActivityForResult(new Intent(activity, UserAtChooserActivity.class), 4353);
                    return;
                }
            }
            // One character removed and none added, typically a backspace. The text in s is
            // already the text after deletion, and start is where the removed character was.
            if (before == 1 && count == 0) {
                // removing the space after an @mention removes the whole mention
                KeywordFilter filter = keywordFilter;
                String text = s.toString();
                // Finds the nearest '@' at or before the cursor. Example: "hi @bob " with the
                // final space deleted gives s = "hi @bob", start 7, atIndex 3, keyword "@bob ".
                int atIndex = text.lastIndexOf("@", start);
                if (atIndex >= 0) {
                    String keyword = text.substring(atIndex, start) + " ";
                    // Only a stored keyword matches, so an ordinary word after an '@' is left
                    // alone; the callback then replaces the text, e.g. "hi @bob" becomes "hi "
                    // with the cursor at 3.
                    if (filter.keywords.contains(keyword) && filter.listener != null) {
                        String newText = text.substring(0, atIndex) + text.subSequence(start, text.length());
                        filter.listener.onItem(newText, atIndex);
                    }
                }
            } else {
                // Every other edit lets the filter prune keywords against the current text.
                keywordFilter.retainKeywords(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The send button is enabled exactly while the editor holds at least one character.
            if (editable.length() > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    };
    private MentionInsertHelper.MentionListener mentionListener = new MentionInsertHelper.MentionListener() {
        @Override
        public void onMentionInserted(int insertPos, String nickname, JSONObject json) {
            Editable editable = editor.getText();
            Size sel = new Size();
            sel.width = insertPos;
            // Records the inserted span as start and end, e.g. insertPos 4 and nickname "bob" give
            // 4 to 7.
            sel.height = sel.width + nickname.length();
            editable.insert(insertPos, nickname);
            if (payload.json == null) {
                payload.json = new JSONObject();
            }
            try {
                // Keyed by "@" plus the nickname, the same form that appears in the text, so the
                // entry can be matched against the content when sending.
                payload.json.put("@" + nickname, json);
                // Registering the nickname lets later deletions and retainKeywords recognise this
                // mention.
                keywordFilter.addKeyword("" + nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private KeywordFilter.KeywordCallback keywordCallback = new KeywordFilter.KeywordCallback() {
        @Override
        public void onItem(String value, int pos) {
            // setText runs the text watcher again as a whole replacement, which goes through
            // retainKeywords rather than the deletion branch.
            editor.setText(value);
            editor.setSelection(pos);
        }
    };

    /**
     * With a null layout no views, payload, filter or mention helper are created, so the other
     * methods need a non-null layout.
     */
    public ChatInputBar(FragmentActivity hostActivity, ViewGroup layout, boolean hideLikeButton) {
        this.hideLikeButton = hideLikeButton;
        this.hostActivity = new WeakReference<>(hostActivity);

        if (layout != null) {
            sendButton = layout.findViewById(R.id.comment_send_btn);
            sendButton.setOnClickListener(this);
            // Starts disabled because the editor starts empty; afterTextChanged keeps it in step
            // from then on.
            sendButton.setEnabled(false);

            editor = layout.findViewById(R.id.comment_editor_view);
            editor.addTextChangedListener(textWatcher);
            editor.setOnSoftKeyBoardKeyEventListener(new BadgeView.SoftKeyBoardKeyEventListener() {
                @Override
                public boolean onKey(int keyCode, KeyEvent event) {
                    // Key code 4 is Android's back key; only the key-up is reported, and returning
                    // false still lets the back key be handled normally.
                    if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                        if (listener != null) {
                            listener.onKeyboardBack();
                        }
                    }
                    return false;
                }
            });
            editor.setOnClickListener(this);
            editor.clearFocus();
            editor.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        listener.onEditorTouch();
                    }
                    // Returning false leaves the touch to the editor, so focus and cursor
                    // placement still work after the listener is told.
                    return false;
                }
            });
            payload = new JsonPayload();

            keywordFilter = new KeywordFilter(keywordCallback);

            mentionHelper = new MentionInsertHelper();
            mentionHelper.listener = mentionListener;


            editorLayout = layout.findViewById(R.id.comment_editor_layout);
            editorLayout.setOnClickListener(this);

            emojiButton = layout.findViewById(R.id.img_emoji_keyboard);
            emojiButton.setOnClickListener(this);

            likeButton = layout.findViewById(R.id.like_btn);
            // With the like button hidden, the emoji button is forced visible in its place.
            if (this.hideLikeButton) {
                likeButton.setVisibility(View.GONE);
                emojiButton.setVisibility(View.VISIBLE);
            } else {
                likeButton.setOnClickListener(this);
            }
            likeCountView = layout.findViewById(R.id.textview_like_count);

            shareButton = layout.findViewById(R.id.btn_share);
            // The share button is optional in the layout; setShareMode does nothing without it.
            if (shareButton != null) {
                ViewTracker.track(ChatInputBar.class.getSimpleName(), shareButton);

                shareButton.setOnClickListener(this);
            }

            emojiIconsLayout = (LinearLayout) layout.findViewById(R.id.emoji_icons_layout);

        }
    }

    /**
     * Swaps the share and send buttons. Leaving share mode recomputes the send state from the
     * current text, since the watcher only updates it when the text changes.
     */
    public final void setShareMode(boolean isShareMode) {
        if (shareButton != null) {
            shareButton.setVisibility(isShareMode ? View.VISIBLE : View.GONE);
            sendButton.setVisibility(isShareMode ? View.GONE : View.VISIBLE);
            if (!isShareMode) {
                boolean enable = editor.getText().length() != 0;
                sendButton.setEnabled(enable);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(sendButton)) {
            Activity activity = (Activity) view.getContext();
            // Without a login, any playing video is paused and the user is sent to bind an
            // account; nothing is sent.
            if (!UserServiceProxy.isLogin()) {
                VideoPlayerManager.getInstance(activity).pause();
                ToastUtils.show(activity, R.string.xiaoying_str_studio_account_register_tip, 1);
                LoginRouter.startSettingBindAccountActivity(activity);
                return;
            }
            IUserService userCenterService = BizServiceManager.getService(IUserService.class);
            // The comment is sent only when no user service is registered or the service says no
            // verification page is needed; otherwise the click ends here.
            if (userCenterService == null || !userCenterService.needMove2VerifyPage(activity, ((ActivityConfig.AppConfigHolder) null).getConfig().config.verifyPageFlag, false)) {
                if (listener != null) {
                    payload.content = editor.getText().toString();
                    // Runs the collected mention JSON through KeywordFilter.filterKeys against the
                    // final text before it is handed over.
                    payload.json = KeywordFilter.filterKeys(payload.content, payload.json);
                    listener.onSend(payload);
                    editor.setText("");
                    // A fresh payload after onSend, so the listener's reference is not changed by
                    // later typing.
                    payload = new JsonPayload();
                }
            } else {
                return;
            }
        } else if (view.equals(editor)) {
            if (listener != null) {
                listener.onEditorClick();
            }
        } else if (view.equals(emojiButton)) {
            if (listener != null) {
                // The argument passed on is the state before the click: true means the panel was
                // open and has just been hidden. Opening it is left to the listener, which is
                // expected to call showEmojiPanel.
                boolean isShown = emojiIconsLayout.isShown();
                if (isShown) {
                    emojiButton.setImageResource(R.drawable.vivavideo_icon_face);
                    emojiIconsLayout.setVisibility(View.GONE);
                } else {
                    emojiButton.setImageResource(R.drawable.comm_btn_icon_keyboard_n);
                }
                listener.onEmojiToggled(isShown);
            }
        } else if (view.equals(likeButton)) {
            if (listener != null) {
                listener.onLikeClick();
            }
        } else if (view.equals(shareButton)) {
            if (listener != null) {
                listener.onShareClick();
            }
        }
    }

    /**
     * The fragment is created and committed into emoji_icons_layout once; if the activity is
     * already gone it is skipped and tried again on the next call. A resource id of 0 or less
     * leaves the button icon unchanged.
     */
    public final void showEmojiPanel(int switchEmojiResourceId) {
        emojiIconsLayout.setVisibility(View.VISIBLE);
        if (emojiPanel == null) {
            FragmentActivity hostActivity = this.hostActivity.get();
            if (hostActivity != null && emojiPanel == null) {
                emojiPanel = EmojiPanelFragment.newInstance();
                emojiPanel.chatInputBar = this;
                hostActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.emoji_icons_layout, emojiPanel)
                        .commit();
            }
        }
        if (switchEmojiResourceId > 0) {
            emojiButton.setImageResource(switchEmojiResourceId);
        }
    }

    public final void hideEmojiPanel() {
        emojiIconsLayout.setVisibility(View.GONE);
        emojiButton.setImageResource(R.drawable.vivavideo_icon_face);

    }

    public final void showEditorLayout() {
        editorLayout.setVisibility(View.VISIBLE);
    }

    public final void setHintText(String text) {
        if (TextUtils.isEmpty(text)) {
            editor.setHint(R.string.xiaoying_str_community_send_comment);
        } else {
            editor.setHint(text);
        }
    }

    public final void showKeyboard(InputMethodManager inputMethodManager) {
        try {
            editor.requestFocus();
            inputMethodManager.showSoftInput(editor, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideKeyboard(InputMethodManager inputMethodManager) {
        try {
            editor.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onEmojiPanelReady() {
        // Called once the panel fragment is ready, so the emoji panel can be bound to this bar's
        // editor.
        EmojiPanelFragment.attachEditor(editor);
    }

    @Override
    
    public final void onEmojiSelected(Emoji e) {
        // Turns off the system default emoji rendering in the editor before the emoji is inserted.
        editor.setUseSystemDefault(false);
        EmojiPanelFragment.insertEmoji(editor, e);
    }

    public final void setLikeCount(int count) {
        if (likeCountView != null) {
            // A count of 0 shows an empty label rather than "0"; other counts use the compact
            // display format.
            if (count == 0) {
                likeCountView.setText("");
            } else {
                String countTxt = DisplayFormatUtils.formatCountCompact(likeCountView.getContext(), count);
                likeCountView.setText(countTxt);
            }
        }
    }


    public final void setLiked(boolean isLiked, boolean withAnimation) {
        likeButton.setSelected(isLiked);
        // The two star animations run together only when switching to liked with animation; in
        // every other case any running animation is cleared.
        if (withAnimation && isLiked) {
            Animation anim1 = AnimationUtils.loadAnimation(likeButton.getContext(), R.anim.xiaoying_star_anim1);
            Animation anim2 = AnimationUtils.loadAnimation(likeButton.getContext(), R.anim.xiaoying_star_anim2);
            // false means each animation keeps its own interpolator instead of sharing one.
            AnimationSet anim = new AnimationSet(false);
            anim.addAnimation(anim1);
            anim.addAnimation(anim2);
            likeButton.startAnimation(anim);
        } else {
            likeButton.clearAnimation();
        }
    }

    public final void clearInput() {
        editor.setText("");
        // Discards any mention JSON collected for the cleared text, then puts the cursor back at
        // 0.
        payload = new JsonPayload();
        editor.setSelection(0, 0);
    }

    /**
     * Receives every user action from the bar; each callback is skipped while no listener is set.
     */
    public interface InputListener {
        void onSend(JsonPayload payload);
        
        void onEmojiToggled(boolean isExpanded);
        
        void onEditorClick();
        
        void onEditorTouch();
        
        void onLikeClick();
        
        void onShareClick();
        
        void onKeyboardBack();// back key released on the soft keyboard
    }
}
