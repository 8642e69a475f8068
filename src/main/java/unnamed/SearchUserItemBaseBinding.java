/*
 * Abstract binding base for a search user row: the constructor stores the avatar, cover, name and
 * description views as public final fields, and subclasses keep the click handler and user bean
 * through setItemData and setUser.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class SearchUserItemBaseBinding extends ViewDataBinding {

    public final ImageView avatarView;

    public final DynamicLoadingImageView coverView;

    public final TextView nameView;

    public final SpannableTextView descView;

    protected UserClickHandler itemData;

    protected SearchUserListModel.UserBean user;


    protected SearchUserItemBaseBinding(Object bindingComponent, View root, ImageView avatarView
    , DynamicLoadingImageView coverView
    , TextView nameView
    , SpannableTextView descView
    ) {
        // Unlike the other bases here it passes 1, so ViewDataBinding reserves one observable
        // local field for the subclass to watch.
        super(bindingComponent, root, 1);
        this.avatarView = avatarView;
        this.coverView = coverView;
        this.nameView = nameView;
        this.descView = descView;
    }


    public abstract void setItemData(UserClickHandler itemData);


    public abstract void setUser(SearchUserListModel.UserBean user);

}
