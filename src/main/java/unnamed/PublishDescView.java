/*
 * Description editor for the publish screen, built around a data-bound EditText. A text watcher
 * sends every change to the keyword filter and then to the optional listener. addHashtag hides the
 * keyboard, checks the current text against the tag limit and opens the hot tag screen. Showing
 * and hiding the soft keyboard both go through showOrHideKeyboard, which targets the same
 * EditText.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvanex.teldedex.community.tag.HotTagActivity;

import java.util.HashMap;

public final class PublishDescView extends LinearLayout {
    /**
     * Set in the constructor to the resolved value of the color resource.
     */
    public int descLength;
    public CountBadgeBinding descInput;
    public MentionInsertHelper topicAdapter;
    public KeywordFilter hashtagHelper;
    private PublishDescListener descListener;

    /**
     * Holds the name of the last user action taken here; addHashtag sets it to "add_hashtag".
     */
    public String lastAction;

    public boolean shown;

    public boolean isInsertingTopic;

    public Object reportSource;

    /**
     * Runnable meant to be posted once the view is laid out. It focuses the description field and
     * then shows the keyboard.
     */
    public static final class ShowImeRunnable implements Runnable {

        final PublishDescView owner;

        public ShowImeRunnable(PublishDescView view) {
            this.owner = view;
        }

        @Override
        public final void run() {
            DebugLogger.log("SHOW IME");
            // Focus is requested before the keyboard is shown so the input method has a focused
            // target.
            owner.descInput.badgeView.requestFocus();
            owner.setKeyboardVisible(true);
        }
    }

    /**
     * Does nothing when the context is not an Activity, because HotTagActivity.start needs one to
     * launch from.
     */
    public final void addHashtag() {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) getContext();
        // Hides the keyboard before any toast or screen change, so it does not stay over the next
        // screen.
        setKeyboardVisible(false);

        String desc = this.descInput.badgeView.getText().toString();
        // The check runs on the full current text; when it returns true the user sees the tag
        // limit toast and no screen opens.
        boolean tooMany = PublishUtils.hasEnoughTags(desc);
        if (tooMany) {
            ToastUtils.show(getContext(), R.string.xiaoying_str_studio_tag_limit_notrans, 0);
            return;
        }

        getContext();
        new HashMap<>();
        HotTagActivity.start(activity, "");

        this.lastAction = "add_hashtag";

        CommunityUsageReporter.recordAction("add_hashtag");
    }

    /**
     * Both branches target the description EditText: showing needs the view itself, and hiding
     * needs its window token, which is null until the view is attached.
     */
    private void showOrHideKeyboard(boolean show) {

        View view = this.descInput.badgeView;

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (show) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void setKeyboardVisible(boolean show) {
        showOrHideKeyboard(show);
    }

    /**
     * Counts UTF-16 chars in the editable, so a character outside the basic plane, such as many
     * emoji, adds 2.
     */
    public final int getDescTextLength() {

        CountBadgeBinding binding = this.descInput;

        EditText editText = binding.badgeView;

        Editable text = editText.getText();

        int length = text.length();

        return length;
    }

    public final void setOnPublishDescViewListener(PublishDescListener listener) {
        this.descListener = listener;
    }

    public PublishDescView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Children stack vertically; the inflate call below adds the description layout as a child
        // of this view.
        setOrientation(VERTICAL);
        descLength = getResources().getColor(R.color.color_ff5e13);
        descInput = androidx.databinding.DataBindingUtil.inflate(android.view.LayoutInflater.from(context), R.layout.comm_include_publish_desc, this, true);
        // The filter is built before the watcher is added, because the watcher calls it on the
        // first text change.
        hashtagHelper = new KeywordFilter(null);
        descInput.badgeView.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Runs after each edit with the whole text: the keyword filter sees it first, then the
            // listener, which is skipped while it is still null.
            @Override public void afterTextChanged(Editable s) {
                hashtagHelper.retainKeywords(s.toString());
                if (descListener != null) {
                    descListener.onDescChanged(s.toString());
                }
            }
        });
    }

}
