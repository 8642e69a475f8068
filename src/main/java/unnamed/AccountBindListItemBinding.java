/*
 * Renders one AccountBindDisplayModel and re-renders it whenever the model's isBinded observable
 * changes. A callback on that observable marks the binding dirty and requests a rebind. setModel
 * moves the callback from the old model to the new one. executeBindings then reads the model and
 * sets the row's visibility, icon, name text and bound mark. The dirty flag is guarded by the
 * binding's lock and is what hasPendingBindings reports.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.biz.user.api.model.AccountBindDisplayModel;

/**
 * Binding of one bound-account row (user_include_account_bind_list_item): the type's icon, the
 * account's name (or "not bound"), a mark while bound and the arrow; a tap goes to the presenter.
 * A hidden row (Huawei while unbound) is gone.
 */
public final class AccountBindListItemBinding extends AbstractAccountBindDisplayBinding {
    /**
     * This callback is registered only on the current model's isBinded, and any change triggers a
     * full rebind rather than a per-view update.
     */
    private final ObservableProperty.OnPropertyChangedCallback boundChanged = new ObservableProperty.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(ObservableProperty sender, int propertyId) {
            invalidateAll();
        }
    };
    /**
     * It starts true so that the first executeBindings runs even before any variable is set.
     */
    private boolean dirty = true;

    public AccountBindListItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, (ImageView) view.findViewById(R.id.imgFirst), (ImageView) view.findViewById(R.id.imgSecond),
                (ImageView) view.findViewById(R.id.imgThird), (TextView) view.findViewById(R.id.tvAccountName));
        setRootTag(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null && mModel != null) {
                    mPresenter.onItemClick(v, mModel);
                }
            }
        });
    }

    @Override
    public void setModel(AccountBindDisplayModel model) {
        // Unregistering first stops a replaced model from still forcing rebinds of this row.
        if (mModel != null) {
            mModel.isBinded.removeOnPropertyChangedCallback(boundChanged);
        }
        mModel = model;
        if (model != null) {
            model.isBinded.addOnPropertyChangedCallback(boundChanged);
        }
        invalidateAll();
    }

    @Override
    public void setPresenter(AccountBindActions presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Dispatch goes by the value's type and ignores variableId. A null value matches neither
        // type, so the method returns false.
        if (value instanceof AccountBindDisplayModel) {
            setModel((AccountBindDisplayModel) value);
            return true;
        }
        if (value instanceof AccountBindActions) {
            setPresenter((AccountBindActions) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the model is read, so a change that arrives mid-bind sets it
        // again and schedules another pass.
        synchronized (this) {
            dirty = false;
        }
        AccountBindDisplayModel model = mModel;
        // With no model, the views keep whatever the last bind set.
        if (model == null) {
            return;
        }
        boolean bound = ObservableValues.unboxBoolean(model.isBinded);
        getRoot().setVisibility(model.checkBindItemVisible() ? View.VISIBLE : View.GONE);
        imgFirst.setImageDrawable(model.getBindTypeIcon(model.bindType));
        // Example: isBinded true activates the icon and shows imgSecond, while false deactivates
        // the icon and sets imgSecond to GONE.
        imgFirst.setActivated(bound);
        tvAccountName.setText(model.getBindName(bound));
        imgSecond.setVisibility(bound ? View.VISIBLE : View.GONE);
    }
}
