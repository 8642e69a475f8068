/*
 * Binds a user search result with one dirty flag. Both setters store their value and invalidate,
 * and executeBindings then rewrites name, fan count, avatar and click listener from the current
 * bean. The listener captures that pass's bean and handler.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

/**
 * Binding of a user search row (comm_view_search_user_list_item): avatar, name and fan count; a tap
 * opens the user through the click handler.
 */
public final class CommViewSearchUserListItemBinding extends SearchUserItemBaseBinding {
    /**
     * True at construction so the first pass binds; any change redoes the whole row.
     */
    private boolean dirty = true;

    public CommViewSearchUserListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 and four views, passed to the base class as slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private CommViewSearchUserListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (DynamicLoadingImageView) bindings[2],
                (TextView) bindings[3], (SpannableTextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItemData(UserClickHandler itemData) {
        this.itemData = itemData;
        // Every setter schedules a full rebind; back-to-back calls still give one deferred pass.
        invalidateAll();
    }

    @Override
    public void setUser(SearchUserListModel.UserBean user) {
        this.user = user;
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the fields are read, so a setter called during binding flags another
            // pass.
            dirty = false;
        }
        SearchUserListModel.UserBean bean = user;
        UserClickHandler handler = itemData;
        if (bean == null) {
            // A null bean leaves the row's previous name, count, avatar and listener in place.
            return;
        }
        nameView.setText(bean.name);
        // Shown as a raw number: 1200 becomes "1200", with no grouping or suffix.
        descView.setText(String.valueOf(bean.fansCount));
        // The default avatar is passed for both drawable arguments, so the avatar view gets that
        // image until the URL loads or if it fails.
        GlideImageLoader.loadImage(bean.avatarUrl, R.drawable.xiaoying_com_default_avatar, R.drawable.xiaoying_com_default_avatar, avatarView);
        // A null handler removes the listener; otherwise the tap passes this pass's bean to
        // openProfile.
        getRoot().setOnClickListener(handler == null ? null : v -> handler.openProfile(v, bean));
    }
}
