/*
 * PagerAdapter whose pages are plain Views produced by getView, which receives a recycled view of
 * the matching type when the RecycleBin has one. instantiateItem picks the scrap array by view
 * type and adds the result to the container, and destroyItem only removes the view.
 * notifyDataSetChanged moves the bin's active views into scrap, trims each scrap array, and then
 * lets ViewPager re-query page positions.
 */
package unnamed;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclePagerAdapter extends PagerAdapter {
    private final RecycleBin recycleBin;

    /**
     * Receives null when nothing was recycled. instantiateItem adds the returned view to the
     * container.
     */
    public abstract View getView(int position, View view, ViewGroup viewGroup);

    private RecyclePagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount runs here, before any subclass constructor, so overrides must not read
        // their own instance fields.
        int viewTypeCount = getViewTypeCount();
        if (viewTypeCount >= 1) {
            SparseArray[] sparseArrayArr = new SparseArray[viewTypeCount];
            for (int typeIndex = 0; typeIndex < viewTypeCount; typeIndex++) {
                sparseArrayArr[typeIndex] = new SparseArray();
            }
            recycleBin.viewTypeCount = viewTypeCount;
            // With a single type, every lookup and store goes through this array.
            recycleBin.currentScrapViews = sparseArrayArr[0];
            recycleBin.scrapViews = sparseArrayArr;
            return;
        }
        throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
    }

    public RecyclePagerAdapter() {
        this(new RecycleBin());
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        int itemViewType = getItemViewType(position);
        View view = null;
        // Type -1 means the page gets a fresh view. With a single type, any other value still uses
        // the shared array; with several types, an out-of-range value also gets a fresh view.
        if (itemViewType != -1) {
            RecycleBin recycleBin = this.recycleBin;
            if (recycleBin.viewTypeCount == 1) {
                view = RecycleBin.retrieveFromScrap(recycleBin.currentScrapViews, position);
            } else if (itemViewType >= 0 && itemViewType < recycleBin.scrapViews.length) {
                view = RecycleBin.retrieveFromScrap(recycleBin.scrapViews[itemViewType], position);
            }
        }
        View pageView = getView(position, view, viewGroup);
        // A failing addView, such as for a view that still has a parent, is printed, and the view
        // is returned anyway so that ViewPager still tracks it.
        try {
            viewGroup.addView(pageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object pageObject) {
        // The scrap is filled only by notifyDataSetChanged, not here.
        viewGroup.removeView((View) pageObject);
    }

    @Override
    public final boolean isViewFromObject(View view, Object pageObject) {
        // Pages are their own keys, so a page matches only the exact view that instantiateItem
        // returned.
        return view == pageObject;
    }

    @Override
    public void notifyDataSetChanged() {
        RecycleBin recycleBin = this.recycleBin;
        View[] viewArr = recycleBin.activeViews;
        int[] iArr = recycleBin.activeViewPositions;
        int singleTypeFlag = 0;
        // singleTypeFlag is 1 when there is a single view type; then every view goes to currentScrapViews.
        if (!(recycleBin.viewTypeCount > 1)) {
            singleTypeFlag = 1;
        }
        SparseArray scrap = recycleBin.currentScrapViews;
        // Walks the active slots from the end. Each non-null view is cleared from both active
        // arrays. When its recorded value is non-negative, the view is stored in scrap under its
        // slot index, and that value picks the scrap array when there are several types.
        for (int length = viewArr.length - 1; length >= 0; length--) {
            View view = viewArr[length];
            if (view != null) {
                int viewType = iArr[length];
                viewArr[length] = null;
                iArr[length] = -1;
                if (viewType >= 0) {
                    if (singleTypeFlag == 0) {
                        scrap = recycleBin.scrapViews[viewType];
                    }
                    scrap.put(length, view);
                    // setAccessibilityDelegate exists from API 14. Clearing it stops a recycled
                    // view from keeping the delegate of its old page.
                    if (Build.VERSION.SDK_INT >= 14) {
                        view.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        // Trims each scrap array to at most activeViews.length entries, dropping the highest keys
        // first. Example: 5 scrapped views and 3 active slots remove the 2 largest keys, and with
        // no active slots every scrapped view is dropped.
        int activeCount = recycleBin.activeViews.length;
        int typeCount = recycleBin.viewTypeCount;
        SparseArray[] sparseArrayArr = recycleBin.scrapViews;
        for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
            SparseArray sparseArray = sparseArrayArr[typeIndex];
            int size = sparseArray.size();
            int keyIndex = size - 1;
            int removedCount = 0;
            while (removedCount < size - activeCount) {
                sparseArray.remove(sparseArray.keyAt(keyIndex));
                removedCount++;
                keyIndex--;
            }
        }
        // Runs after recycling, so pages rebuilt during ViewPager's data refresh can draw from the
        // refilled scrap.
        super.notifyDataSetChanged();
    }

    /**
     * Returning -1 for a position opts it out of recycling.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }
}
