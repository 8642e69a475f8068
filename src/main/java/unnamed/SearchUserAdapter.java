/*
 * Lists user search results through BaseRecyclerAdapter, with no header and a load-more footer
 * that is always present. Each row is a data-bound user item layout. Binding a row gives it the
 * UserBean at that position and a fresh UserClickHandler tagged "user". The status field is pushed
 * into the footer each time it is bound, so a change to status shows on the footer's next bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

public final class SearchUserAdapter extends BaseRecyclerAdapter<SearchUserListModel.UserBean> {
    /**
     * Load-more footer state; it starts at 0, the same value a new footer is created with.
     */
    int status;

    public SearchUserAdapter() {
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // hasHeader returns false, so this adapter offers no header view.
        return null;
    }

    @Override
    public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(parent.getContext());
        loadMoreFooter.setStatus(0);
        // The footer spans the full width (-1 is MATCH_PARENT) and is 47 dp tall.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, DisplayUtils.dipToPixelsInt(47));
        loadMoreFooter.setLayoutParams(layoutParams);
        return new BaseRecyclerAdapter.BaseViewHolder2(loadMoreFooter);
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((LoadMoreFooter) holder.itemView).setStatus(status);
    }

    @Override
    public final boolean hasFooter() {
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        final SearchUserItemBaseBinding binding = (SearchUserItemBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater,
                R.layout.comm_view_search_user_list_item, parent, false, component);
        return new SearchUserHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchUserHolder userHolder = (SearchUserHolder) holder;
        // "user" is the tab type UserFollowCallback compares against to report code 16 rather than
        // 44.
        userHolder.getBinding().setItemData(new UserClickHandler("user"));
        userHolder.getBinding().setUser(getItem(position, false));
    }

    final class SearchUserHolder extends BindingViewHolder<SearchUserItemBaseBinding> {
        public SearchUserHolder(SearchUserItemBaseBinding binding) {
            super(binding);
        }
    }
}
