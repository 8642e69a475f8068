/*
 * Pager adapter over a list of category fragments. The page count is the list size, and page i
 * returns the fragment at index i. The list is stored as given and is not copied.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter
{
    ArrayList<TemplateGalleryCategoryFragment> fragments;
    
    public CategoryPagerAdapter(final FragmentManager fm, final ArrayList<TemplateGalleryCategoryFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
    @Override
    public final int getCount() {
        return this.fragments.size();
    }
    
    @Override
    public final Fragment getItem(final int i) {
        final Object value = this.fragments.get(i);
        return (TemplateGalleryCategoryFragment)value;
    }
}
