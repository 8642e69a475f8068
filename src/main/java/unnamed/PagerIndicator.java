package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Indicator strip kept in step with a pager. It receives scroll callbacks and reports taps through
 * OnItemSelectListener.
 */
public interface PagerIndicator {

    public interface Clickable {
        boolean isClickable();
    }

    public interface OnItemSelectListener {
        void onItemSelected(int i);
    }

    public interface PageTransformer {
        void transformPage(View view, float f);
    }

    /**
     * Supplies indicator item views. getCount is the number of indicator items.
     */
    public static abstract class Adapter {
        private Set<Object> observers = new LinkedHashSet<>(2);

        public abstract int getCount();

        public abstract View getView(int i, View view, ViewGroup viewGroup);
    }

    int getPreSelectItem();

    void onPageScrollStateChanged(int i);

    void onPageScrolled(int i, float f, int i2);

    void setAdapter(Adapter adapter);

    void setCurrentItem(int i);

    void setItemClickable(boolean z);

    void setOnItemSelectListener(OnItemSelectListener onItemSelectListener);
}
