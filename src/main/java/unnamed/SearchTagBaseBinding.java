/*
 * Abstract binding for the search-history tag block. It exposes the tag flow view and holds the
 * tag list and SearchEmptyHelper that subclasses store through the two abstract setters. It
 * observes no fields.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;

public abstract class SearchTagBaseBinding extends ViewDataBinding
{
    public final SearchTagView tagFlowLayout;
    protected List<SearchTagBean> mTags;
    protected SearchEmptyHelper mViewModel;

    protected SearchTagBaseBinding(Object bindingComponent, View root, SearchTagView tagFlowLayout)
    {
        super(bindingComponent, root, 0);
        this.tagFlowLayout = (SearchTagView) tagFlowLayout;
    }

    public abstract void setTags(List<SearchTagBean> tags);


    public abstract void setViewModel(SearchEmptyHelper viewModel);

}
