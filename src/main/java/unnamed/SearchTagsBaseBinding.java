/*
 * Binding base for the hot tag block. It holds the tag view and the last tags given. setTags in a
 * subclass stores them and schedules the rebind that fills the view.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;

/**
 * Binding of the hot search tags block (layout comm_view_hot_video_tag).
 */
public abstract class SearchTagsBaseBinding extends ViewDataBinding {
    public final SearchTagView tagFlowLayout;
    protected List<SearchTagBean> mTags;

    protected SearchTagsBaseBinding(Object bindingComponent, View root, SearchTagView tagFlowLayout) {
        super(bindingComponent, root, 0);
        this.tagFlowLayout = tagFlowLayout;
    }

    public abstract void setTags(List<SearchTagBean> tags);
}
