/*
 * Empty abstract type, parameterised by a data-binding class.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

public abstract class BindingViewHolder2<T extends ViewDataBinding> {

}
