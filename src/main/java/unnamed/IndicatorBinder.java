/*
 * Links a PagerIndicator and a ViewPager so each follows the other: taps on the indicator move the
 * pager, and the pager's scroll and selection events are forwarded to the indicator. The
 * constructor installs the listeners, and setAdapter then gives both widgets their adapters from
 * one Adapters object. BasePagerAdapter is the usual Adapters. It turns one set of items into a
 * RecyclePagerAdapter for the pager and a PagerIndicator.Adapter for the indicator, and it can
 * make the pager loop by reporting a large page count and folding each page onto a real item.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class IndicatorBinder {
    private Adapters adapter;
    protected PagerIndicator indicator;
    protected Listener listener;
    /**
     * Decides whether tap-driven page changes animate when the pager is not a ScrollableViewPager;
     * the constructor sets it to true.
     */
    boolean smoothScroll;
    protected ViewPager viewPager;

    public interface Adapters {
        PagerAdapter getPagerAdapter();

        PagerIndicator.Adapter getIndicatorAdapter();
    }

    /**
     * Subclasses supply the real item count and views. Callbacks on the pager side receive
     * positions already folded by toRealPosition, so they never see the large looping page
     * numbers.
     */
    public static abstract class BasePagerAdapter extends PositionMapper {
        /**
         * When true, the pager reports a fixed large count and keeps paging past the last item,
         * wrapping onto the first: with 3 items, page 3 shows item 0. The indicator still shows
         * getRealCount() items.
         */
        boolean loopEnabled = false;
        private RecyclePagerAdapter pagerAdapter = new RecyclePagerAdapter() {
            @Override
            public final int getCount() {
                // With no items the pager has no pages even in loop mode.
                if (BasePagerAdapter.this.getRealCount() == 0) {
                    return 0;
                }
                return BasePagerAdapter.this.loopEnabled ? 2147483547 : BasePagerAdapter.this.getRealCount();
            }

            @Override
            public final int getViewTypeCount() {
                return BasePagerAdapter.this.getViewTypeCount();
            }

            @Override
            public final int getItemViewType(int pagerPosition) {
                return BasePagerAdapter.this.getItemViewType(BasePagerAdapter.this.toRealPosition(pagerPosition));
            }

            @Override
            public final View getView(int pagerPosition, View view, ViewGroup viewGroup) {
                return BasePagerAdapter.this.getRealView(BasePagerAdapter.this.toRealPosition(pagerPosition), view, viewGroup);
            }

            @Override
            public final int getItemPosition(Object obj) {
                return BasePagerAdapter.this.getPositionNone();
            }

            @Override
            public final float getPageWidth(int pagerPosition) {
                BasePagerAdapter.this.toRealPosition(pagerPosition);
                return 1.0f;
            }
        };
        /**
         * The indicator gets one entry per real item, built by getView rather than getRealView, so
         * tab views and page views can differ.
         */
        private PagerIndicator.Adapter indicatorAdapter = new PagerIndicator.Adapter() {
            @Override
            public final int getCount() {
                return BasePagerAdapter.this.getRealCount();
            }

            @Override
            public final View getView(int realPosition, View view, ViewGroup viewGroup) {
                return BasePagerAdapter.this.getView(realPosition, view, viewGroup);
            }
        };
        public ViewPager viewPager;

        public abstract int getRealCount();

        public abstract View getRealView(int realPosition, View view, ViewGroup viewGroup);

        public int getItemViewType(int realPosition) {
            return 0;
        }

        /**
         * Matches PagerAdapter.POSITION_NONE, which makes ViewPager treat every page as changed on
         * notifyDataSetChanged, so all pages are destroyed and rebuilt from getRealView.
         */
        public int getPositionNone() {
            return -2;
        }

        /**
         * Read by RecyclePagerAdapter while it is constructed, during BasePagerAdapter's field
         * initialization, to size its scrap arrays. It must return at least 1 and must not depend
         * on fields of a subclass, which are not yet set at that point.
         */
        public int getViewTypeCount() {
            return 1;
        }

        public abstract View getView(int realPosition, View view, ViewGroup viewGroup);

        /**
         * Folds a pager position onto a real item by remainder: with 3 items, page 7 maps to item
         * 1. The zero check avoids a division by zero when the list is empty.
         */
        @Override
        final int toRealPosition(int pagerPosition) {
            if (getRealCount() == 0) {
                return 0;
            }
            return pagerPosition % getRealCount();
        }

        @Override
        public final PagerAdapter getPagerAdapter() {
            return this.pagerAdapter;
        }

        @Override
        public final PagerIndicator.Adapter getIndicatorAdapter() {
            return this.indicatorAdapter;
        }
    }

    public interface Listener {
    }

    /**
     * Adds position folding to Adapters for BasePagerAdapter.
     */
    static abstract class PositionMapper implements Adapters {
        abstract int toRealPosition(int pagerPosition);
    }

    private IndicatorBinder(PagerIndicator indicator, ViewPager viewPager, byte unused) {
        this.smoothScroll = true;
        this.indicator = indicator;
        this.viewPager = viewPager;
        // Taps on indicator items are enabled so that the select listener below can drive the
        // pager.
        indicator.setItemClickable(true);
        indicator.setOnItemSelectListener(new PagerIndicator.OnItemSelectListener() {
            @Override
            public final void onItemSelected(int itemIndex) {
                // A ScrollableViewPager animates the jump only while swiping is enabled on it, and
                // any other pager uses smoothScroll. The index goes to the pager unchanged.
                if (IndicatorBinder.this.viewPager instanceof ScrollableViewPager) {
                    IndicatorBinder.this.viewPager.setCurrentItem(itemIndex, ((ScrollableViewPager) IndicatorBinder.this.viewPager).canScroll);
                } else {
                    IndicatorBinder.this.viewPager.setCurrentItem(itemIndex, IndicatorBinder.this.smoothScroll);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
                IndicatorBinder.this.indicator.onPageScrollStateChanged(state);
            }

            @Override
            public final void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
                IndicatorBinder.this.indicator.onPageScrolled(pageIndex, positionOffset, positionOffsetPixels);
            }

            @Override
            public final void onPageSelected(int pageIndex) {
                // Keeps the indicator's highlight in step with the page the pager settled on,
                // whether the change came from a swipe or from setCurrentItem.
                IndicatorBinder.this.indicator.setCurrentItem(pageIndex);
                if (IndicatorBinder.this.listener != null) {
                    IndicatorBinder.this.indicator.getPreSelectItem();
                }
            }
        });
    }

    public IndicatorBinder(PagerIndicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, (byte) 0);
    }

    /**
     * Jumps the pager without animation and sets the indicator directly too. The pager's
     * onPageSelected callback may then set the indicator again with the same index.
     */
    public final void setCurrentItem(int itemIndex) {
        this.viewPager.setCurrentItem(itemIndex, false);
        this.indicator.setCurrentItem(itemIndex);
    }

    /**
     * Call this after construction. The same Adapters object feeds both widgets, so they read from
     * one data source.
     */
    public final void setAdapter(Adapters adapters) {
        this.adapter = adapters;
        this.viewPager.setAdapter(adapters.getPagerAdapter());
        this.indicator.setAdapter(adapters.getIndicatorAdapter());
    }
}
