/*
 * Abstract binding for a search sub-page made of a RecyclerView, an empty-state TextView, and an
 * isEmpty flag that subclasses set through setEmpty. The static inflate builds it from the
 * comm_view_search_sub_layout resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchSubLayoutBinding extends ViewDataBinding
{

    public final TextView emptyView;
    public final RecyclerView recyclerView;
    protected boolean isEmpty;

    /**
     * Inflates with attachToParent true, so the new view is added to root, and uses the default
     * DataBindingComponent. The cast relies on the binding registered for this layout extending
     * this type.
     */
    public static SearchSubLayoutBinding inflate(LayoutInflater inflater, ViewGroup root)
    {
        DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (SearchSubLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.comm_view_search_sub_layout, root, true, component);
    }

    protected SearchSubLayoutBinding(Object bindingComponent, View root, RecyclerView recyclerView, TextView emptyView)
    {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) recyclerView;
        this.emptyView = (TextView) emptyView;
    }

    public abstract void setEmpty(boolean isEmpty);

}
