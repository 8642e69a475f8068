/*
 * Generic ViewPager adapter over a public list of views of one type, where each page object is the
 * view itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import androidx.viewpager.widget.PagerAdapter;

public final class ViewListPagerAdapter<T extends View> extends PagerAdapter {
    public ArrayList<T> views;

    public ViewListPagerAdapter(ArrayList<T> views) {
        this.views = views;
    }

    public final T getView(int i) {
        // A null list or an out-of-range index returns null; for example, index 3 of a three-view
        // list gives null.
        if (this.views == null || i >= this.views.size() || i < 0) {
            return null;
        }
        return this.views.get(i);
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // The view is attached here and detached in destroyItem at the same index, so the
        // positions in the list must not shift while pages are shown.
        View view = this.views.get(i);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.views.get(i));
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Keeps the default result, so notifyDataSetChanged leaves existing pages in place.
        return super.getItemPosition(obj);
    }
}
