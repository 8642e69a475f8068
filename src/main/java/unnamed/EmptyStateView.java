package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a page whose scrolling content may be another view than its direct
 * child (setScrollUpChild): the pull starts only once that view is scrolled to its top.
 */
public class EmptyStateView extends SwipeRefreshLayout {
    private View scrollUpChild;

    public EmptyStateView(Context context) {
        super(context);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }

    /** The app's refresh colours. */
    public void initRefreshStyle() {
        setColorSchemeResources(R.color.color_318ef1, R.color.color_ff5e13, R.color.color_ff996d);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
