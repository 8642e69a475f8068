/*
 * Abstract data-binding base for the search screen layout. It exposes the title bar, back button,
 * search field, clear button, tab indicator, pager, fragment container and keyword list as public
 * final views. A subclass constructor hands them over already cast from the mapBindings array. The
 * base binds no variables and observes no fields.
 */
package unnamed;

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

public abstract class SearchLayoutBaseBinding extends ViewDataBinding
{

    public final TextView btnBack;
    public final ImageView btnClearEdit;
    public final FrameLayout fragmentContainer;
    public final TabPagerIndicator tabLayout;
    public final RoundedRelativeLayout searchEditorLayout;
    public final EditText searchEditText;
    public final XYViewPager viewPager;
    public final SearchKeywordView keywordList;
    public final RelativeLayout titleLayout;
    public final LinearLayout rootLayout;
    /**
     * The parameter order differs from the field order (the title layout follows the fragment
     * container, and the root and editor layout come near the end), so subclasses must pass
     * arguments in this positional order.
     */
    protected SearchLayoutBaseBinding(Object bindingComponent, View root, TextView btnBack, ImageView btnClearEdit, EditText searchEditText,
        FrameLayout fragmentContainer, RelativeLayout titleLayout, TabPagerIndicator tabLayout, XYViewPager viewPager, LinearLayout rootLayout, RoundedRelativeLayout
        searchEditorLayout, SearchKeywordView keywordList)
    {
            super(bindingComponent, root, 0);
            this.btnBack = (TextView) btnBack;
        this.btnClearEdit = (ImageView) btnClearEdit;
        this.searchEditText = (EditText) searchEditText;
        this.fragmentContainer = (FrameLayout) fragmentContainer;
        this.titleLayout = (RelativeLayout) titleLayout;
            this.tabLayout = (TabPagerIndicator) tabLayout;
            this.viewPager = (XYViewPager) viewPager;
            this.rootLayout = (LinearLayout) rootLayout;
        this.searchEditorLayout = (RoundedRelativeLayout) searchEditorLayout;
        this.keywordList = (SearchKeywordView) keywordList;
    }

}
