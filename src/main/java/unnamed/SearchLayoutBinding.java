/*
 * Concrete binding for the search screen layout with no variables: it only locates views and
 * tracks one dirty flag. The static table maps nine view ids to slots 1 to 9 of a ten-slot array.
 * Slot 0 is the root LinearLayout, the one view whose tag the constructor clears.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.xyui.RoundedRelativeLayout;

public final class SearchLayoutBinding extends SearchLayoutBaseBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.search_editor_layout, 3);
        sViewsWithIds.put(R.id.btn_clear_edit, 4);
        sViewsWithIds.put(R.id.edittext_search, 5);
        sViewsWithIds.put(R.id.layout_viewpager_tab, 6);
        sViewsWithIds.put(R.id.pager_listview, 7);
        sViewsWithIds.put(R.id.fragContent, 8);
        sViewsWithIds.put(R.id.search_keyword_list, 9);
    }

    /**
     * Begins with every bit set; invalidateAll in the constructor then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public SearchLayoutBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots passed to the base constructor: 2 back button, 4 clear button, 5 edit text, 8
        // fragment container, 1 title, 6 tab indicator, 7 pager, 0 root, 3 editor layout, 9
        // keyword list.
        super(bindingComponent, root, (TextView) bindings[2], (ImageView) bindings[4], (EditText) bindings[5], (FrameLayout) bindings[8], (RelativeLayout)
            bindings[1], (TabPagerIndicator) bindings[6], (XYViewPager) bindings[7], (LinearLayout) bindings[0], (RoundedRelativeLayout) bindings[3], (SearchKeywordView) bindings[9]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        // Nothing is bound, so a pass only clears the flag, after which hasPendingBindings returns
        // false.
        synchronized(this)
        {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(this.mDirtyFlags != 0L)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        // Accepts any variable id without storing it, since this binding holds no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }
}
