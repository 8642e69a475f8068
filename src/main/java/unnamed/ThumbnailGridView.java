/*
 * Horizontal LinearLayout that builds one child per adapter item when the adapter is set; there is
 * no scrolling or view recycling. The count and the visible range come from the children actually
 * added. Listeners are told after each layout pass and when a touch operation on the row ends.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Row of thumbnail cells filled from an adapter (see ThumbnailAdapter). All cells are laid out at
 * once, so the first visible position is 0 and the last is getCount() - 1.
 */
public class ThumbnailGridView extends LinearLayout {
    protected BaseAdapter adapter;
    protected int spacing;
    private OnLayoutListener onLayoutListener;
    protected OnGalleryOperationListener operationListener;

    public ThumbnailGridView(Context context) {
        this(context, null);
    }

    public ThumbnailGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Every item is created at once with no convertView, so all cells are built anew on each
        // setAdapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            // Null views are skipped, so getCount() can be lower than the adapter's count.
            if (child == null) {
                continue;
            }
            // The test uses the adapter index, not the child count: if item 0 is null, item 1
            // becomes the first child yet still gets the left margin. Spacing is read here, so
            // setSpacing must come before setAdapter.
            if (i > 0 && child.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) child.getLayoutParams()).leftMargin = spacing;
            }
            // A view that already has a parent is not added and does not appear in the row.
            if (child.getParent() == null) {
                addView(child);
            }
        }
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getCount() {
        // Counts added children, not adapter items.
        return getChildCount();
    }

    public int getFirstVisiblePosition() {
        return 0;
    }

    public int getLastVisiblePosition() {
        // Gives -1 when no child was added.
        return getChildCount() - 1;
    }

    public void setOnLayoutListener(OnLayoutListener listener) {
        this.onLayoutListener = listener;
    }

    public void setOnGalleryOperationListener(OnGalleryOperationListener listener) {
        this.operationListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so the listener sees the final child positions.
        if (onLayoutListener != null) {
            onLayoutListener.onLayout(this);
        }
    }

    public interface OnLayoutListener {
        void onLayout(View view);
    }

    /**
     * Called when a touch operation on the row (drag of a bar or of the play cursor) is finished.
     */
    public interface OnGalleryOperationListener {
        void onOperationFinished();
    }

    public static class ItemLayoutParams extends LinearLayout.LayoutParams {
        public ItemLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
