package unnamed;

import android.view.View;

import com.selvanex.teldedex.community.search.api.model.InterestTagUserModel;

/**
 * Follow callback that mirrors each outcome into model.followState and reports follow changes to
 * StatsReporter2.
 */
public final class ListUtils$1
        implements FollowManager.FollowCallback {

    final ListUtils listUtils;
    final InterestTagUserModel model;
    final View view;

    public ListUtils$1(ListUtils listUtils, InterestTagUserModel model, View view) {
        this.listUtils = listUtils;
        this.model = model;
        this.view = view;
    }

    @Override
    public final void onStateChanged(int state, String message) {
        // Only state 11 is forwarded; every other state leaves followState untouched.
        if (state == 11) {
            model.followState.set(Integer.valueOf(11));
        }
    }

    @Override
    public final void onFollowResult(boolean success, String message) {
        // A failed follow changes nothing; success passes 1 and reports with a true last flag.
        if (success) {
            model.followState.set(Integer.valueOf(1));
            view.getContext();
            StatsReporter2.reportFollowChange(0x2d, false, true);
        }
    }

    @Override
    public final void onUnfollowResult(boolean success, String message) {
        // A failed unfollow changes nothing; success passes 0 and reports with a false last flag.
        if (success) {
            model.followState.set(Integer.valueOf(0));
            view.getContext();
            StatsReporter2.reportFollowChange(0x2d, false, false);
        }
    }
}
