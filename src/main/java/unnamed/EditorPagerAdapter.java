/*
 * Serves a list of SortToolFragment pages to a view pager: the page count is the list size, and
 * each position returns the fragment at that index.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;
import androidx.fragment.app.FragmentManager;

public final class EditorPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public Context context;
    private List<SortToolFragment> pages;

    public EditorPagerAdapter(Context context, FragmentManager fragmentManager, List<SortToolFragment> list) {
        super(fragmentManager);
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // the pages.
        this.pages = list;
    }

    public final SortToolFragment getPageAt(int i) {
        return this.pages.get(i);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return getPageAt(i);
    }
}
