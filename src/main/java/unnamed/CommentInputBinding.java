/*
 * Declares the comment input layout's view references and bound values for a generated binding
 * subclass, which fills the views in its constructor and implements the three setters to store a
 * value and schedule a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CommentInputBinding extends ViewDataBinding {
    /**
     * CommentInputBindingImpl fills this with the view mapped from the edit_text_comment id, and
     * its click handling reads the comment text and cursor position from it.
     */
    public final BadgeView viewAvatar;
    public final TextView tvBack;
    public final RelativeLayout layoutInputBar;
    public final RelativeLayout layoutReplyBar;
    public final RelativeLayout layoutRoot;
    public final RecyclerView rvReplies;
    protected CommentController mPresenter;
    protected String mCommentText;
    protected boolean mShowInput;
    protected boolean mIsExpanded;
    protected boolean mShowReply;
    protected String mHintText;

    protected CommentInputBinding(Object obj, View view, TextView textView, BadgeView badgeView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RecyclerView recyclerView, RelativeLayout relativeLayout3) {
        // Zero tells ViewDataBinding that this binding tracks no observable fields.
        super(obj, view, 0);
        this.tvBack = textView;
        this.viewAvatar = badgeView;
        this.layoutInputBar = relativeLayout;
        this.layoutReplyBar = relativeLayout2;
        this.rvReplies = recyclerView;
        this.layoutRoot = relativeLayout3;
    }

    public abstract void setHintText(String str);

    public abstract void setReplyVisible(boolean z);

    public abstract void setExpanded(boolean z);
}
