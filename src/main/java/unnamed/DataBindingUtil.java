/*
 * Inflates a layout and passes the resulting views to a shared DataBinderMapperImpl to get a typed
 * ViewDataBinding. The inflate overloads decide whether the binding covers the single inflated
 * root or the children that inflation attached to a parent. The root and array overloads forward
 * to the mapper and cast the result to the caller's type.
 */
package unnamed;


import androidx.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

public final class DataBindingUtil {

    /**
     * Default component that the three-argument inflate overload hands to the mapper;
     * getDefaultComponent returns it.
     */
    private static DataBindingComponent b = null;

    private static DataBinderMapper a = new DataBinderMapperImpl();

    public static DataBindingComponent getDefaultComponent() {
        return b;
    }

    /**
     * Short form: inflates without attaching to the parent and uses the default component.
     */
    public static <T extends ViewDataBinding> T a(LayoutInflater inflater,
            int layoutId, ViewGroup parent) {
        return a(inflater, layoutId, parent, false, b);
    }

    public static <T extends ViewDataBinding> T a(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Attached inflation returns the parent rather than the new view, so the views to bind are
        // found among the parent's children instead of in the return value.
        final boolean useChildren = parent != null && attachToRoot;
        final int childrenAdded;
        if (useChildren) {
            // The child count before inflating marks the index where the new views will start.
            childrenAdded = parent.getChildCount();
        } else {
            childrenAdded = 0;
        }
        final View root = inflater.inflate(layoutId, parent, attachToRoot);
        if (useChildren) {
            return a(bindingComponent, parent, childrenAdded, layoutId);
        } else {
            return a(bindingComponent, root, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T a(DataBindingComponent bindingComponent,
            View[] roots, int layoutId) {
        // The cast is unchecked, so asking for the wrong binding type fails with
        // ClassCastException where the result is used.
        return (T) a.getDataBinder(bindingComponent, roots, layoutId);
    }

    public static <T extends ViewDataBinding> T a(DataBindingComponent bindingComponent,
            View root, int layoutId) {
        return (T) a.getDataBinder(bindingComponent, root, layoutId);
    }

    private static <T extends ViewDataBinding> T a(
            DataBindingComponent bindingComponent,
            ViewGroup parent,
            int childrenAdded,
            int layoutId
    ) {
        // A merge layout can add several children; e.g. a parent with 3 children that gains 2 has
        // endChild 5 and numAddedViews 2, and indexes 3 and 4 are collected into the array.
        final int endChild = parent.getChildCount();
        final int numAddedViews = endChild - childrenAdded;
        if (numAddedViews == 1) {
            // With exactly one new view, that view is the last child.
            final View child = parent.getChildAt(endChild - 1);
            return a(bindingComponent, child, layoutId);
        } else {
            final View[] children = new View[numAddedViews];
            for (int i = 0; i < numAddedViews; i++) {
                children[i] = parent.getChildAt(i + childrenAdded);
            }
            return a(bindingComponent, children, layoutId);
        }
    }
}
