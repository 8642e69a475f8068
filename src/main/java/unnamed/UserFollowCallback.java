/*
 * FollowManager callback for one user. It mirrors follow changes into the user's followState and
 * reports successful follows and unfollows. The report code depends on the handler's tab type: 16
 * for "user" and 44 for anything else. The last report flag is true for a follow and false for an
 * unfollow.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

public final class UserFollowCallback implements FollowManager.FollowCallback {
    final SearchUserListModel.UserBean user;
    final UserClickHandler handler;
    final View view;

    public UserFollowCallback(UserClickHandler handler, SearchUserListModel.UserBean user, View view) {
        this.handler = handler;
        this.user = user;
        this.view = view;
    }

    @Override
    public final void onStateChanged(int state, String errorMessage) {
        // Only state 11 is copied into followState; other intermediate states are ignored.
        if (state == 11) {
            user.followState.set(11);
            return;
        }
    }

    @Override
    public final void onFollowResult(boolean success, String errorMessage) {
        if (success) {
            // followState becomes 1 after a follow and 0 after an unfollow; failures change
            // nothing and report nothing.
            user.followState.set(1);
            view.getContext();
            if ("user".equals(handler.tabType)) {
                CommunityUsageReporter.report(16, false, true);
                return;
            }
            CommunityUsageReporter.report(44, false, true);
        }
    }

    @Override
    public final void onUnfollowResult(boolean success, String errorMessage) {
        if (success) {
            user.followState.set(0);
            view.getContext();
            if ("user".equals(handler.tabType)) {
                CommunityUsageReporter.report(16, false, false);
                return;
            }
            CommunityUsageReporter.report(44, false, false);
        }
    }
}
