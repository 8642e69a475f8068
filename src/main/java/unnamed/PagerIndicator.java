/*
 * Contract for the tab-style indicator that IndicatorBinder keeps in step with a ViewPager. The
 * binder forwards scroll callbacks and page selections to it, and it listens for item taps through
 * OnItemSelectListener. Adapter supplies the item count and item views, and PageTransformer
 * restyles an item view for a fraction, as TabTextTransformer does.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

public interface PagerIndicator {

    public interface Clickable {
        boolean isClickable();
    }

    public interface OnItemSelectListener {
        void onItemSelected(int selectedIndex);
    }

    public interface PageTransformer {
        void transformPage(View view, float pageOffset);
    }

    public static abstract class Adapter {
        private Set<Object> observers = new LinkedHashSet<>(2);

        public abstract int getCount();

        public abstract View getView(int itemPosition, View convertView, ViewGroup viewGroup);
    }

    int getPreSelectItem();

    void onPageScrollStateChanged(int scrollState);

    void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels);

    void setAdapter(Adapter adapter);

    void setCurrentItem(int itemIndex);

    void setItemClickable(boolean clickable);

    void setOnItemSelectListener(OnItemSelectListener onItemSelectListener);
}
