/*
 * Adapts a ListView to ScrollDelegate. It scrolls by a pixel delta and reports whether the list
 * can scroll further toward its end or its start. Scrolling uses ListView.scrollListBy from API
 * level 19; on older versions the first visible row is repositioned.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

public final class ListViewScroller extends ScrollDelegate {
    private final ListView listView;

    public ListViewScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public final void scrollBy(int deltaY) {
        ListView listView = this.listView;
        if (Build.VERSION.SDK_INT >= 19) {
            listView.scrollListBy(deltaY);
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (firstVisiblePosition == -1) {
            return;
        }
        View childAt = listView.getChildAt(0);
        if (childAt == null) {
            return;
        }
        // With the first child's top at -10 and deltaY 30, that row is placed at -40, so the
        // content moves up 30 pixels.
        listView.setSelectionFromTop(firstVisiblePosition, childAt.getTop() - deltaY);
    }

    @Override
    public final boolean canScroll(int direction) {
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int endPosition = childCount + firstVisiblePosition;
        // A positive direction means toward the end. It is blocked only when the last item is laid out and
        // its bottom fits inside the view.
        if (direction > 0) {
            if (endPosition >= count && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight()) {
                return false;
            }
        } else if (direction >= 0 || (firstVisiblePosition <= 0 && listView.getChildAt(0).getTop() >= 0)) {
            return false;
        }
        return true;
    }
}
