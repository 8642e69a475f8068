/*
 * Click target for user rows and the combined search header, carrying the tab type that follow
 * callbacks read.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

import java.util.HashMap;

public final class UserClickHandler {
    String tabType;

    UserClickHandler(String type) {
        this.tabType = type;
    }

    public final void openProfile(View view, SearchUserListModel.UserBean user) {
        // Opening a user page needs an Activity, so a view with any other context does nothing.
        // Otherwise the page opens with the user's auiddgest id and name.
        if (!(view.getContext() instanceof Activity)) {
            return;
        }
        CommunityRouter.openUserPage((Activity) view.getContext(), 16, user.auiddgest, user.name);
        if ("user".equals(tabType)) {
            HashMap<String, String> params = new HashMap<>();
        } else {
            HashMap<String, String> params = new HashMap<>();
        }
        AppContextProvider.getAppContext();
    }
}
