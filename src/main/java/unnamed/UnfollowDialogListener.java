/*
 * Dialog click listener that unfollows one search-result user. A click asks FollowManager to
 * unfollow the user's auiddgest id with the stored context. Only a successful unfollow result
 * changes the user, setting its followState to 0.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.search.api.model.SearchUserListModel;

public final class UnfollowDialogListener implements DialogBuilder.DialogClickListener {
    final Context context;
    final UserClickHandler handler;
    final SearchUserListModel.UserBean user;

    public UnfollowDialogListener(UserClickHandler handler, Context context, SearchUserListModel.UserBean user) {
        this.handler = handler;
        this.context = context;
        this.user = user;
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        FollowManager.getInstance().unfollow(context, user.auiddgest, new FollowManager.FollowCallback() {
            @Override
            public final void onStateChanged(int state, String errorMessage) {
            }

            @Override
            public final void onFollowResult(boolean success, String errorMessage) {
            }

            @Override
            public final void onUnfollowResult(boolean success, String errorMessage) {
                if (success) {
                    // State and follow callbacks are ignored here. A failed unfollow leaves
                    // followState unchanged and shows nothing.
                    user.followState.set(Integer.valueOf(0));
                }
            }
        });
    }
}
