/*
 * A vertical LinearLayout that is built from XML attributes and fills itself through data binding.
 * It keeps the binding so callers can reach the inflated views.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

/**
 * Layout exposing a SearchTagBaseBinding through getBinding: the search history
 * (comm_view_search_history) inflated into this view.
 */
public final class SearchHeaderLayout
        extends LinearLayout
{
    private SearchTagBaseBinding binding;

    public final SearchTagBaseBinding getBinding()
    {
        return this.binding;
    }

    public SearchHeaderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing attachToParent as true adds the inflated views directly as children of this
        // layout.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comm_view_search_history, this, true);
    }
}
