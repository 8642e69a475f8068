/*
 * ViewPager adapter over a fixed list of prebuilt views, where each page object is the view
 * itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import androidx.viewpager.widget.PagerAdapter;

public final class PageViewsPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private ArrayList<View> views;

    public PageViewsPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are the views themselves, so an identity check matches the object returned by
        // instantiateItem.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // A view can have only one parent, so it is added here and removed in destroyItem using
        // the same index into the list.
        View view = this.views.get(i);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.views.get(i));
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Titles are looked up by the same index as views; with no title list, pages have no
        // title.
        if (this.titles != null) {
            return this.titles.get(i);
        }
        return null;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Keeps the default result, so notifyDataSetChanged leaves existing pages in place.
        return super.getItemPosition(obj);
    }
}
