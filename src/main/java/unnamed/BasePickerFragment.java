/*
 * Shared base for picker grid pages. It holds the data source, host and selection listener, which
 * are injected before the view is created, plus the grid, adapter and empty-state views that
 * subclasses build in createContentView. onAttach computes two top offsets from the available
 * height, the screen width and LayoutConfig.maxSelectCount. initEmptyView and the subclasses apply
 * these offsets as top margins, and shiftLayout moves them later. onCreateView refuses to build
 * without all three dependencies, reuses an existing rootView when the view is recreated, and
 * attaches one scroll listener that resets the selection listener when the user starts dragging.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.picker.R;
import com.selvanex.teldedex.picker.view.CoordinatorRecyclerView;

public abstract class BasePickerFragment extends Fragment
{
    /**
     * Set through setDataSource before the view is created; onCreateView finishes the activity
     * when this, host or selectionListener is still null.
     */
    protected PickerDataSource dataSource;
    protected PickerView selectionListener;
    protected PickerHost host;
    protected CoordinatorRecyclerView recyclerView;
    protected MediaPickerGridAdapter adapter;
    protected LinearLayout emptyLayout;
    protected TextView emptyTitle;
    protected GridLayoutManager layoutManager;
    protected View rootView;
    /**
     * topOffset is half the spare vertical space minus 24dp and positions the empty view;
     * mediaTopOffset is the whole spare space minus 48dp. onAttach fills both and shiftLayout
     * changes them.
     */
    protected int topOffset;
    protected int mediaTopOffset;
    /**
     * Subclasses set this flag; refresh passes it to onPathResult as the first argument.
     */
    protected boolean loading;
    /**
     * setEmptyVisible compares this with 1 to choose between two empty-state strings; subclasses
     * switch it in onPageSelected.
     */
    protected int mediaType = 1;
    /**
     * Kept so onCreateView can remove the previous listener before adding a new one to the reused
     * recycler view.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Must assign rootView and recyclerView, and may set adapter, layoutManager and the empty
     * views; it runs only when onCreateView finds rootView still null.
     */
    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container);

    public final void setSelectionListener(PickerView selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    public final void setHost(PickerHost host)
    {
        this.host = host;
    }

    public final void setDataSource(PickerDataSource dataSource)
    {
        this.dataSource = dataSource;
    }

    protected final void setEmptyVisible(boolean visible)
    {
        // Calls made before initEmptyView has found both views are ignored.
        if (emptyLayout == null || emptyTitle == null) {
            return;
        }
        if (visible) {
            // The title is set only when showing, so a mediaType change takes effect the next time
            // the empty view appears.
            emptyTitle.setText(mediaType == 1 ? R.string.xiaoying_str_empty_viodeo : R.string.xiaoying_str_empty_photo);
        }
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onPageSelected(int type, boolean fromUser) {
        // Override in subclasses if needed
    }

    public void shiftLayout(int offset)
    {
        // Integer division: an offset of 7 moves topOffset and the empty view by 3 but
        // mediaTopOffset by 7, so the first stays near half of the second.
        topOffset += (offset / 2);
        mediaTopOffset += offset;

        LinearLayout linearLayout = emptyLayout;
        if (linearLayout != null) {
            // The cast assumes the empty layout sits directly inside a RelativeLayout.
            RelativeLayout.LayoutParams emptyLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            emptyLayoutParams.topMargin += (offset / 2);
            emptyLayout.setLayoutParams(emptyLayoutParams);
            emptyLayout.invalidate();
        }
    }

    public final void reloadAdapter()
    {
        MediaPickerGridAdapter adapter2 = adapter;
        if (adapter2 != null) {
            // Does nothing before a subclass has created the adapter.
            adapter2.syncSelection();
        }
    }

    public void refresh()
    {
        PickerView pickerView = selectionListener;
        if (pickerView != null) {
            // Passing a null path with the current loading flag lets the listener update its
            // header to match this page.
            pickerView.onPathResult(loading, null);
        }
        if (adapter != null) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            // Marks SelectionManager's current path in the grid before syncing, so the highlight
            // follows selections made elsewhere.
            adapter.selectPath(selectionManager.currentPath);
            adapter.syncSelection();
        }
    }

    public final View findVisibleStatusButton()
    {
        // Only subclasses that assign layoutManager get a result; without it, or when the grid is
        // not shown, this returns null.
        if (recyclerView != null && recyclerView.isShown() && layoutManager != null) {
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            // This holds the first partly visible position. Child views are indexed from it, so
            // first - last turns an adapter position into a child index; for example, position 3
            // partly visible and 4 fully visible give child 1.
            int last = layoutManager.findFirstVisibleItemPosition();
            if (last != -1 && first != -1) {
                View viewAt = layoutManager.getChildAt(first - last);
                if (viewAt != null && viewAt instanceof PickerMediaItemView) {
                    return ((PickerMediaItemView) viewAt).getStatusBtn();
                }
                return null;
            }
            return null;
        }
        return null;
    }

    protected final void initEmptyView()
    {
        // rootView must already be inflated, and the casts assume a LinearLayout placed in a
        // RelativeLayout.
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_media_layout);
        emptyTitle = (TextView) rootView.findViewById(R.id.empty_title);
        RelativeLayout.LayoutParams emptyParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
        emptyParams.topMargin = topOffset;
        emptyLayout.setLayoutParams(emptyParams);
    }

    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Example: 1800px available, 1080px wide, maxSelectCount 20 and 24dp = 72px give topOffset
        // 700 / 2 - 72 = 278 and mediaTopOffset 700 - 144 = 556.
        int moveheightpx = LayoutConfig.getAvailableHeight(context);
        topOffset = ((moveheightpx - CachedDisplayMetricsUtils.getDisplayMetrics4(context).widthPixels - LayoutConfig.maxSelectCount) / 2)
                - CachedDisplayMetricsUtils.dipToPixel(context, 24);
        int mediamoveheight = (LayoutConfig.getAvailableHeight(context) - CachedDisplayMetricsUtils.getDisplayMetrics4(context).widthPixels
                - LayoutConfig.maxSelectCount) - (CachedDisplayMetricsUtils.dipToPixel(context, 24) * 2);
        mediaTopOffset = mediamoveheight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The early exit needs an activity to finish; when there is none, creation continues.
        if ((dataSource == null || host == null || selectionListener == null) && getActivity() != null) {
            getActivity().finish();
            return null;
        }
        if (rootView != null) {
            // A reused rootView may still be attached to the previous container, and a View can
            // have only one parent, so it is detached before being returned again.
            ViewGroup viewParent = (ViewGroup) rootView.getParent();
            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
        } else {
            createContentView(inflater, container);
        }
        if (rootView != null) {
            // Reapplied on every creation, so the bottom padding follows the current display
            // width.
            rootView.setPadding(0, 0, 0, CachedDisplayMetricsUtils.getDisplayMetrics4(getContext()).widthPixels);
        }
        CoordinatorRecyclerView coordinatorRecyclerView = recyclerView;
        if (coordinatorRecyclerView != null) {
            // Without this removal, each recreation of the view would add another listener to the
            // same recycler view.
            if (scrollListener != null) {
                coordinatorRecyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener()
            {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the reset fires when a
                    // drag starts, not while settling.
                    if (selectionListener != null && newState == 1) {
                        selectionListener.onReset();
                    }
                }
            };
            coordinatorRecyclerView.addOnScrollListener(scrollListener);
        }
        return rootView;
    }

    public final void markSelected(String mediaPath) {
        if (adapter == null) {
            return;
        }
        // mediaPath must be non-null because equals is called on it; only the first type-0 item
        // with that path is updated.
        int itemCount = adapter.items.size();
        for (int i = 0; i < itemCount; i++) {
            ClipItem mediaItem = adapter.items.get(i);
            if (mediaItem.type == 0 && mediaPath.equals(mediaItem.path)) {
                // The built options travel as a change payload, letting the adapter rebind that
                // item partially rather than fully.
                PermissionOptions.Builder options = new PermissionOptions.Builder();
                options.settingsEnabled = true;
                PermissionOptions options2 = options.build();
                adapter.notifyItemChanged(i, options2);
                return;
            }
        }
    }
}
