/*
 * Abstract binding base for a search tag row, holding the tag info and its type holder as
 * protected fields that a subclass sets through setTagInfo and setItem.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

public abstract class SearchTagItemBaseBinding extends ViewDataBinding {

    protected SearchTagInfo tagInfo;

    protected SearchTypeHolder item;


    protected SearchTagItemBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }


    public abstract void setTagInfo(SearchTagInfo tagInfo);


    public abstract void setItem(SearchTypeHolder item);

}
