package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout whose "can scroll up" test asks a chosen child (the list of the current
 * page), so a pull only refreshes when that child is at its top.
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
        scrollUpChild = view;
    }

    public void initRefreshStyle() {
        setProgressViewOffset(false, 0, (int) (64 * getResources().getDisplayMetrics().density));
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
