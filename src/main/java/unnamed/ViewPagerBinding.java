/*
 * Holds the views of a pager screen as final fields assigned once in the constructor: the pager, a
 * title, and popup, comment and more-action layouts. It declares no binding variables, and the
 * trailing 0 means no observable local fields are tracked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.XYViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {
    public final BottomPopupLayout headerLayout;
    public final CommentLayout contentBinding;
    public final TextView titleView;
    public final FeedMoreActionView footerLayout;
    public final XYViewPager viewPager;

    protected ViewPagerBinding(Object obj, View view, BottomPopupLayout bottomPopupLayout, CommentLayout commentLayout, TextView textView, FeedMoreActionView feedMoreActionView, XYViewPager xYViewPager) {
        super(obj, view, 0);
        this.headerLayout = bottomPopupLayout;
        this.contentBinding = commentLayout;
        this.titleView = textView;
        this.footerLayout = feedMoreActionView;
        this.viewPager = xYViewPager;
    }
}
