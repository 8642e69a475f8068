/*
 * Holds the views of a comment row as final fields assigned once in the constructor. It declares
 * setters for the comment item and the action helper, and leaves the binding logic to a generated
 * subclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;

public abstract class CommentViewBinding extends ViewDataBinding {
    public final AvatarView avatarBinding;
    public final SpannableTextView contentText;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView likeText;
    public final View divider;
    /**
     * Boxed, so it can be null as well as true or false. This class declares no setter for it.
     */
    protected Boolean isHighlighted;
    protected CommentActionHelper userInfo;
    protected CommentItemInfoModel commentItem;

    protected CommentViewBinding(Object obj, View view, AvatarView avatarView, SpannableTextView spannableTextView, TextView textView, TextView textView2, TextView textView3, View view2) {
        // The 2 makes ViewDataBinding track two observable local fields, where the reply binding
        // passes 0.
        super(obj, view, 2);
        this.avatarBinding = avatarView;
        this.contentText = spannableTextView;
        this.nameText = textView;
        this.timeText = textView2;
        this.likeText = textView3;
        this.divider = view2;
    }

    public abstract void setCommentItem(CommentItemInfoModel commentItemInfoModel);

    public abstract void setUserInfo(CommentActionHelper commentActionHelper);
}
