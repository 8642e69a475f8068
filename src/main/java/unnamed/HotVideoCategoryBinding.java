/*
 * Abstract binding that holds only bound state: a category item bean plus a category index and an
 * item index. It has no view references and passes 0 observable fields to its superclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.video.api.model.HotVideoCategoryModel;

public abstract class HotVideoCategoryBinding extends ViewDataBinding {
    protected HotVideoCategoryModel.ItemBean item;

    protected int categoryIndex;
    protected int itemIndex;

    protected HotVideoCategoryBinding(Object dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
    }
}
