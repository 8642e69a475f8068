package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an effect board with their tab strip: one adapter gives both the tab view and the
 * page view of each position; paging moves the tabs and tapping a tab pages.
 */
public class PagerContainer {

    /** Tabs (getView) and pages (getRealView) of a board; page views are reused by type. */
    public static abstract class BasePagerAdapter {
        /** The pager showing the pages, for adapters that page themselves. */
        public ViewPager viewPager;
        PagerContainer container;

        public abstract int getRealCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract View getRealView(int position, View convertView, ViewGroup parent);

        public int getItemViewType(int position) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        /** What the pager does with an existing page on a refresh (PagerAdapter.POSITION_*). */
        public int getPositionNone() {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        public void notifyDataSetChanged() {
            if (container != null) {
                container.refresh();
            }
        }
    }

    private final PagerIndicator indicator;
    private final ViewPager viewPager;
    private BasePagerAdapter adapter;
    private final SparseArray<List<View>> recycled = new SparseArray<>();

    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getRealCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int type = adapter.getItemViewType(position);
            List<View> pool = recycled.get(type);
            View convertView = pool != null && !pool.isEmpty() ? pool.remove(pool.size() - 1) : null;
            View page = adapter.getRealView(position, convertView, container);
            page.setTag(R.id.tag_page_type, type);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            container.removeView(page);
            Object type = page.getTag(R.id.tag_page_type);
            int key = type instanceof Integer ? (Integer) type : 0;
            List<View> pool = recycled.get(key);
            if (pool == null) {
                pool = new ArrayList<>();
                recycled.put(key, pool);
            }
            pool.add(page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return adapter == null ? POSITION_NONE : adapter.getPositionNone();
        }
    };

    private final PagerIndicator.Adapter tabs = new PagerIndicator.Adapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getRealCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return adapter.getView(position, convertView, parent);
        }
    };

    public PagerContainer(PagerIndicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (PagerContainer.this.indicator != null) {
                    PagerContainer.this.indicator.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PagerContainer.this.indicator != null) {
                    PagerContainer.this.indicator.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PagerContainer.this.indicator != null) {
                    PagerContainer.this.indicator.onPageScrollStateChanged(state);
                }
            }
        });
        if (indicator != null) {
            indicator.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, false));
        }
    }

    public void setAdapter(BasePagerAdapter adapter) {
        this.adapter = adapter;
        adapter.container = this;
        adapter.viewPager = viewPager;
        recycled.clear();
        viewPager.setAdapter(pages);
        if (indicator != null) {
            indicator.setAdapter(tabs);
            indicator.setCurrentItem(viewPager.getCurrentItem());
        }
    }

    public BasePagerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getPager() {
        return viewPager;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smooth) {
        viewPager.setCurrentItem(item, smooth);
        if (indicator != null) {
            indicator.setCurrentItem(item);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Pages and tabs are asked again (after the adapter's data changed). */
    void refresh() {
        pages.notifyDataSetChanged();
        if (indicator != null) {
            indicator.setAdapter(tabs);
            indicator.setCurrentItem(viewPager.getCurrentItem());
        }
    }
}
