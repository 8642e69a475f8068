/*
 * Lists SearchTagInfo results in a RecyclerView with a footer and no header. Each row inflates
 * comm_view_search_tag_list_item through data binding. It is then bound to a new SearchTypeHolder
 * of "tag" and to its SearchTagInfo. The footer is a LoadMoreFooter created with status 6.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.tag.api.model.SearchTagInfo;

public final class TagAdapter extends BaseRecyclerAdapter<SearchTagInfo> {
    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        LoadMoreFooter footer = new LoadMoreFooter(viewGroup.getContext());
        // Status is set only here; onBindFooterViewHolder does nothing, so the footer keeps status
        // 6.
        footer.setStatus(6);
        // Width -1 is MATCH_PARENT; height is 47 dp converted to pixels.
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, DisplayUtils.dipToPixelsInt(47)));
        return new BaseViewHolder2(footer);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        // Null because hasHeader reports no header.
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        SearchTagItemBaseBinding binding = (SearchTagItemBaseBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.comm_view_search_tag_list_item, viewGroup, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
        return new TagViewHolder(binding);
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder vVar) {

    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder vVar) {

    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        tagViewHolder.getBinding().setItem(new SearchTypeHolder("tag"));
        tagViewHolder.getBinding().setTagInfo(getItem(position, false));
    }

    final class TagViewHolder extends BindingViewHolder<SearchTagItemBaseBinding> {

        public TagViewHolder(SearchTagItemBaseBinding binding) {
            super(binding);
        }
    }
}
