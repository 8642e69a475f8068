/*
 * Holds the views of a comment reply row as final fields, each assigned once in the constructor.
 * It also declares setters for the comment item and the action helper, which a generated subclass
 * implements to push that data into the views.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.comment.model.CommentItemInfoModel;
import com.selvanex.teldedex.xyui.RoundedTextView;

public abstract class CommentReplyBinding extends ViewDataBinding {
    public final AvatarView avatarBinding;
    public final LinearLayout actionLayout;
    public final RoundedTextView badgeView;
    public final SpannableTextView contentText;
    public final TextView titleText;
    public final TextView nameText;
    public final TextView timeText;
    public final View leftDivider;
    public final View rightDivider;
    /**
     * These binding variables are null until a setter assigns them.
     */
    protected CommentActionHelper userInfo;
    protected CommentItemInfoModel commentItem;

    protected CommentReplyBinding(Object obj, View view, AvatarView avatarView, LinearLayout linearLayout, RoundedTextView roundedTextView, SpannableTextView spannableTextView, TextView textView, TextView textView2, TextView textView3, View view2, View view3) {
        // The trailing 0 is the number of observable local fields this binding tracks, so none are
        // watched for changes.
        super(obj, view, 0);
        this.avatarBinding = avatarView;
        this.actionLayout = linearLayout;
        this.badgeView = roundedTextView;
        this.contentText = spannableTextView;
        this.titleText = textView;
        this.nameText = textView2;
        this.timeText = textView3;
        this.leftDivider = view2;
        this.rightDivider = view3;
    }

    public abstract void setCommentItem(CommentItemInfoModel commentItemInfoModel);

    public abstract void setUserInfo(CommentActionHelper commentActionHelper);
}
