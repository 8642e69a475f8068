/*
 * Wires together the comment list and its input area. The constructor inflates the layout and
 * builds a CommentController with a fresh data store, request payload and mention helper. It then
 * shares that controller with a CommentActionHelper and a CommentAdapter. loadComments shows a
 * loading hint and asks the controller for comments. commentsCallback then replaces the adapter's
 * items, restores the normal hint and shows the total count.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.community.video.feed.model.FeedVideoInfo;

import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Hosts the comment list and its input bar (layout comm_view_feed_comment_view).
 */
public final class CommentLayout extends RelativeLayout {
    public CommentAdapter adapter;
    private CommentActionHelper actionHelper;
    public CommentController presenter;
    public CommentInputBinding inputBinding;
    /**
     * Built once in the constructor and reused for every loadComments call.
     */
    private RequestCallback<List<CommentItemInfoModel>> commentsCallback;


    public final void setVideoInfo(FeedVideoInfo feedVideoInfo, int i, String str) {
        this.presenter.bindComment(feedVideoInfo, i, str);
        this.actionHelper.videoInfo = feedVideoInfo;
    }

    public final void loadComments() {
        // The expanded flag is set while loading and cleared again in commentsCallback.
        this.inputBinding.setExpanded(true);
        this.inputBinding.setHintText(getContext().getString(R.string.xiaoying_str_community_search_loading));
        this.presenter.sending = false;
        this.presenter.loadComments(getContext(), this.commentsCallback);
    }

    public final void onDetach() {
        CommentController.hideKeyboard(this.inputBinding.viewAvatar);
    }

    /**
     * Replaces all four margins. Left, top and right become 0, and only the bottom takes bottomMargin.
     */
    public final void setBottomMargin(int bottomMargin) {
        LayoutParams layoutParams = (LayoutParams) this.inputBinding.layoutInputBar.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        this.inputBinding.layoutInputBar.setLayoutParams(layoutParams);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.presenter.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sets the same reply-visible binding the text watcher updates, so whichever of the two runs
     * last decides the button's visibility.
     */
    public final void setLoading(boolean loading) {
        this.inputBinding.setReplyVisible(loading);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent is true, so the inflated layout becomes a child of this view.
        inputBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_feed_comment_view, this, true);
        presenter = new CommentController();
        presenter.dataStore = new CommentDataStore();
        presenter.dataStore.reset();
        presenter.commentRequest = new JsonPayload();
        presenter.resultHandler = new MentionInsertHelper();
        // A user picked with "@" goes into the text at the cursor and into the comment's @-user info.
        presenter.resultHandler.listener = (position, text, extras) -> {
            inputBinding.viewAvatar.getText().insert(position, text);
            try {
                // The JSON object is created on the first mention. Each mention adds a key equal
                // to the trimmed inserted text: "@abc " is stored under "@abc", so a repeated name
                // overwrites its earlier extras.
                if (presenter.commentRequest.json == null) {
                    presenter.commentRequest.json = new org.json.JSONObject();
                }
                presenter.commentRequest.json.put(text.trim(), extras);
            } catch (org.json.JSONException e) {
                // On a JSONException the text stays inserted without its @-user entry.
                e.printStackTrace();
            }
        };
        inputBinding.setVariable(CommunityBR.presenter, presenter);
        actionHelper = new CommentActionHelper();
        actionHelper.presenter = presenter;
        adapter = new CommentAdapter(actionHelper);
        inputBinding.rvReplies.setLayoutManager(new LinearLayoutManager(context));
        inputBinding.rvReplies.setAdapter(adapter);
        // The send button shows while there is text to send.
        inputBinding.viewAvatar.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Whitespace-only text such as two spaces trims to empty and hides the send
                // button.
                inputBinding.setReplyVisible(text.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
            }
        });
        // A loaded page replaces the list; the hint then invites a comment again.
        commentsCallback = (success, comments) -> {
            // A null list leaves the current items in place, while the hint and count still reset.
            // The success flag is not read.
            if (comments != null) {
                adapter.setItems(comments);
            }
            inputBinding.setExpanded(false);
            inputBinding.setHintText(getContext().getString(R.string.xiaoying_str_community_send_comment));
            // The total is shown as text; a count of 12 becomes "12".
            inputBinding.setVariable(CommunityBR.commentText, String.valueOf(presenter.dataStore.totalCount));
        };
    }

}
