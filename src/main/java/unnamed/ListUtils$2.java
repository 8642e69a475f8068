package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.search.api.model.InterestTagUserModel;

/**
 * Dialog listener that unfollows the model's user whichever button was pressed.
 */
public final class ListUtils$2 implements DialogBuilder.DialogClickListener {

    final ListUtils listUtils;
    final Context context;
    final InterestTagUserModel model;


    public ListUtils$2(ListUtils listUtils, Context context, InterestTagUserModel model) {
        this.listUtils = listUtils;
        this.context = context;
        this.model = model;
    }

    @Override
    public final void onClick(DialogBuilder dialog, DialogAction which) {
        // Only the unfollow result matters here. Success resets followState to 0, and unlike
        // ListUtils$1 nothing is reported to StatsReporter2.
        FollowManager.getInstance().unfollow(context, model.auiddgest, new FollowManager.FollowCallback() {
            @Override
            public final void onStateChanged(int state, String message) {
            }

            @Override
            public final void onFollowResult(boolean success, String message) {
            }

            @Override
            public final void onUnfollowResult(boolean success, String message) {
                if (success) {
                    model.followState.set(Integer.valueOf(0));
                }
            }
        });
    }
}
