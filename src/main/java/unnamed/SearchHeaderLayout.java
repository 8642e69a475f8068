package unnamed;

import android.widget.LinearLayout;

/**
 * Layout exposing a SearchTagBaseBinding through getBinding.
 */
public final class SearchHeaderLayout
        extends LinearLayout
{
    private SearchTagBaseBinding binding;

    public final SearchTagBaseBinding getBinding()
    {
        return this.binding;
    }

    protected SearchHeaderLayout()
    {
        super(null);
    }
}
