/*
 * Shows the account bind rows in a RecyclerView with no header or footer rows. Each row inflates
 * one data-binding layout. On every bind, the row's binding gets the row's AccountBindDisplayModel
 * as model and the AccountBindActions instance given to the constructor as presenter, so all rows
 * share one presenter and its state.
 */
package unnamed;


import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;

public final class AccountBindAdapter extends BaseRecyclerAdapter<AccountBindDisplayModel> {
    /**
     * Shared by every row and set only in the constructor.
     */
    private AccountBindActions actions;

    @Override
    public final boolean hasHeader() {
        return false;
    }

    @Override
    public final boolean hasFooter() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches item views itself. The cast
        // assumes this layout generates an AbstractAccountBindDisplayBinding.
        final DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        final AbstractAccountBindDisplayBinding binding =
                (AbstractAccountBindDisplayBinding) DataBindingUtil.inflate(layoutInflater,
                        R.layout.user_include_account_bind_list_item, parent, false, component);
        // The holder keeps the binding so bindItemHolder can reach it through getBinding.
        return new AccountBindViewHolder(binding);
    }

    @Override
    public final void onItemViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        AccountBindViewHolder accountBindViewHolder = (AccountBindViewHolder) holder;
        AccountBindDisplayModel model = getItem(position, false);
        // Model and presenter are both set on every bind, since a recycled holder may have shown
        // another row before.
        accountBindViewHolder.getBinding().setModel(model);
        accountBindViewHolder.getBinding().setPresenter(actions);
    }

    @Override
    public final void onViewDetached(RecyclerView.ViewHolder holder) {
    }

    public AccountBindAdapter(AccountBindActions actions) {
        this.actions = actions;
    }

    final class AccountBindViewHolder extends BindingViewHolder<AbstractAccountBindDisplayBinding> {
        AccountBindViewHolder(AbstractAccountBindDisplayBinding binding) {
            super(binding);
        }
    }
}
