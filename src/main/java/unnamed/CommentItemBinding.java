/*
 * Holds a comment row's view references and three bound values for a generated subclass, which
 * supplies the views through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class CommentItemBinding extends ViewDataBinding {
    public final ImageView ivAction;
    public final ImageView ivAvatar;
    public final DynamicLoadingImageView ivCover;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutDivider;
    public final RelativeLayout layoutReply;
    protected CommentListManager.CommentItem mPresenter;
    protected String mCommentId;
    protected CommentController mViewModel;
    public final SpannableTextView tvContent;
    public final TextView tvName;
    public final TextView tvTime;
    public final TextView tvTitle;

    /**
     * The first ImageView parameter becomes ivAvatar and the second becomes ivAction. The first
     * TextView becomes tvTitle and the last two become tvTime and tvName, so callers must follow
     * this exact parameter order.
     */
    protected CommentItemBinding(Object obj, View view, ImageView imageView, ImageView imageView2, TextView textView, DynamicLoadingImageView dynamicLoadingImageView, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, SpannableTextView spannableTextView, TextView textView2, TextView textView3) {
        // One observable field slot is reserved in ViewDataBinding.
        super(obj, view, 1);
        this.ivAvatar = imageView;
        this.ivAction = imageView2;
        this.tvTitle = textView;
        this.ivCover = dynamicLoadingImageView;
        this.layoutContent = linearLayout;
        this.layoutDivider = linearLayout2;
        this.layoutReply = relativeLayout;
        this.tvContent = spannableTextView;
        this.tvTime = textView2;
        this.tvName = textView3;
    }
}
