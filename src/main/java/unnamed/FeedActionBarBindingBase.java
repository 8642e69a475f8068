/*
 * Abstract data binding base for the feed action bar: the constructor stores each view of the bar
 * in a public final field, and the three protected variables are left for subclasses to set and
 * read. Nothing in this class reads the views or the variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the action bar beside a feed video (layout comm_view_feed_bottom_layout): like,
 * comment, download, share, more and the owner's play count.
 */
public abstract class FeedActionBarBindingBase extends ViewDataBinding {
    public final TextView commentAction;
    public final TextView downloadAction;
    public final RelativeLayout downloadLayout;
    public final TextView downloadingText;
    public final TextView likeAction;
    public final ImageView likeIcon;
    public final RelativeLayout likeLayout;
    public final ImageView likeAnimIcon;
    public final TextView moreAction;
    public final TextView playCountAction;
    public final TextView shareAction;

    /**
     * Boxed, so it can be null when no like state has been given.
     */
    protected Boolean mHasLiked;
    protected ChestTask mPresenter;
    protected ChestClickHandler mViewModel;

    protected FeedActionBarBindingBase(Object bindingComponent, View root, TextView commentAction, TextView downloadAction,
                                       RelativeLayout downloadLayout, TextView downloadingText, TextView likeAction,
                                       ImageView likeIcon, RelativeLayout likeLayout, ImageView likeAnimIcon,
                                       TextView moreAction, TextView playCountAction, TextView shareAction) {
        // The 0 tells ViewDataBinding that this binding observes no local observable fields.
        super(bindingComponent, root, 0);
        this.commentAction = commentAction;
        this.downloadAction = downloadAction;
        this.downloadLayout = downloadLayout;
        this.downloadingText = downloadingText;
        this.likeAction = likeAction;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
        this.likeAnimIcon = likeAnimIcon;
        this.moreAction = moreAction;
        this.playCountAction = playCountAction;
        this.shareAction = shareAction;
    }
}
