package unnamed;

import android.widget.LinearLayout;

/**
 * Layout exposing a SearchTagsBaseBinding through getBinding.
 */
public final class SearchResultLayout extends LinearLayout
{
    private SearchTagsBaseBinding binding;

    public final SearchTagsBaseBinding getBinding()
    {
        return this.binding;
    }

    protected SearchResultLayout()
    {
        super(null);
    }
}
