/*
 * Controls an input bar made of an editor, a send button and an emoji button. The constructor
 * finds those views and registers itself as their click listener. onClick tells them apart by
 * identity: send packs the text into a CommentDraft, clears the field and notifies; the emoji
 * button toggles the panel container. The panel fragment is created the first time it is shown and
 * then only shown or hidden. Its callbacks insert emoji into the editor through static helpers.
 * Every call to the public listener field is guarded, since it may be null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * The text input bar of a chat or comment list: an editor, a send button and an emoji button
 * that swaps the soft keyboard for the emoji panel below the bar (the "bottom action").
 */
public class CommentEditorView implements View.OnClickListener, EmojiPicker.Listener {
    public EditText editText;
    public CommentEditorListener listener;
    private final FragmentActivity activity;
    private final TextView sendButton;
    private final ImageView emojiButton;
    private final ViewGroup emojiLayout;
    /**
     * Created on the first show and kept; later toggles only change the container's visibility.
     */
    private EmojiPanelFragment emojiPanel;

    /** The screen's side of the bar. */
    public interface CommentEditorListener {
        void onEditorCollapsed();

        void onEditorHidden();

        void onSendClicked(CommentDraft draft);

        void onEditTextClicked();

        /** true: back to the keyboard; false: the emoji panel is opening. */
        void onSwitchInputMode(boolean hasFocus);

        void onEditorExpanded();

        void onTextCleared();
    }

    /** layout holds the bar's views; the bar has no like button, so hideLikeButton changes nothing. */
    public CommentEditorView(FragmentActivity activity, ViewGroup layout, boolean hideLikeButton) {
        this.activity = activity;
        // All four ids must exist in layout: a missing view gives null and the setOnClickListener
        // calls below throw.
        editText = layout.findViewById(R.id.comment_editor_view);
        sendButton = layout.findViewById(R.id.comment_send_btn);
        emojiButton = layout.findViewById(R.id.img_emoji_keyboard);
        emojiLayout = layout.findViewById(R.id.emoji_icons_layout);
        editText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            String text = editText.getText().toString();
            // Only empty text is ignored; text of spaces alone passes TextUtils.isEmpty and is
            // sent.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // text and content hold the same string; atInfo stays null, so no mention data is sent
            // from here.
            CommentDraft draft = new CommentDraft();
            draft.text = text;
            draft.content = text;
            // The draft already holds its own copy of the string, so clearing the field first does
            // not empty it.
            editText.setText("");
            if (listener != null) {
                listener.onSendClicked(draft);
                listener.onTextCleared();
            }
        } else if (view == editText) {
            if (listener != null) {
                listener.onEditTextClicked();
            }
        } else if (view == emojiButton) {
            // The panel state is read from the container's visibility each time, so showing or
            // hiding it elsewhere stays consistent.
            boolean panelShown = emojiLayout.getVisibility() == View.VISIBLE;
            if (panelShown) {
                closeBottomAction();
            } else {
                showEmojiPanel();
            }
            if (listener != null) {
                // Called after the toggle with the state seen before it: closing a shown panel
                // passes true.
                listener.onSwitchInputMode(panelShown);
            }
        }
    }

    private void showEmojiPanel() {
        emojiLayout.setVisibility(View.VISIBLE);
        if (emojiPanel == null) {
            emojiPanel = EmojiPanelFragment.newInstance();
            emojiPanel.chatInputBar = this;
            // The bar is handed to the fragment before the commit; the transaction runs later, so
            // the panel is filled after this returns.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.emoji_icons_layout, emojiPanel).commit();
        }
        if (listener != null) {
            // Fires on every show, not only when the fragment is first created.
            listener.onEditorExpanded();
        }
    }

    /** Closes the emoji panel and shows the emoji icon again. */
    public void closeBottomAction() {
        // onEditorCollapsed fires only if the panel was actually visible; the icon below is reset
        // in both cases.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            if (listener != null) {
                listener.onEditorCollapsed();
            }
        }
        emojiButton.setImageResource(R.drawable.vivavideo_icon_face);
    }

    public void setEmojiButtonIcon(int resId) {
        emojiButton.setImageResource(resId);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    /**
     * Focus comes first because the input method shows for the focused view.
     */
    public void showKeyboard(InputMethodManager imm) {
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    public void hideKeyboard(InputMethodManager imm) {
        editText.clearFocus();
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Notifies on every call, whether or not the keyboard was showing.
        if (listener != null) {
            listener.onEditorHidden();
        }
    }

    @Override
    public void onEmojiPanelReady() {
        EmojiPanelFragment.attachEditor(editText);
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        EmojiPanelFragment.insertEmoji(editText, emoji);
    }
}
