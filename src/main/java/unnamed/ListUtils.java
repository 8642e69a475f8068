/*
 * Offers two null-safe size checks for string lists and two handlers that keep an
 * InterestTagUserModel's followState in step with FollowManager. When clicked, the dialog listener
 * starts an unfollow of the model's auiddgest. The follow callback writes 11, 1 or 0 into
 * followState as states and results arrive. Both write the same field, so the last callback to
 * fire decides its value.
 */
package unnamed;

import java.util.List;
import android.content.Context;
import com.selvanex.teldedex.community.search.api.model.InterestTagUserModel;
import android.view.View;

public final class ListUtils {

    /**
     * A null list and an empty list both give false.
     */
    public static boolean isNotEmpty(List<String> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * True only for two or more elements; null, empty or a single element give false.
     */
    public static boolean hasMultiple(List<String> list) {
        return list != null && list.size() > 1;
    }

    public static final class InterestUserUnfollowClickListener implements DialogBuilder.DialogClickListener {

        final ListUtils listUtils;
        final Context context;
        final InterestTagUserModel model;


        public InterestUserUnfollowClickListener(ListUtils listUtils, Context context, InterestTagUserModel model) {
            this.listUtils = listUtils;
            this.context = context;
            this.model = model;
        }

        /**
         * The dialog and the chosen action are not read, so any click reaching this listener
         * starts the unfollow.
         */
        @Override
        public final void onClick(DialogBuilder dialog, DialogAction which) {
            // Only the unfollow result matters here. Success resets followState to 0, and unlike
            // InterestUserFollowCallback nothing is reported to CommunityUsageReporter.
            FollowManager.getInstance().unfollow(context, model.auiddgest, new FollowManager.FollowCallback() {
                @Override
                public final void onStateChanged(int state, String message) {
                }

                @Override
                public final void onFollowResult(boolean success, String message) {
                }

                @Override
                public final void onUnfollowResult(boolean success, String message) {
                    // A failed unfollow leaves followState as it was.
                    if (success) {
                        model.followState.set(Integer.valueOf(0));
                    }
                }
            });
        }
    }

    /**
     * Follow callback that mirrors each outcome into model.followState and reports follow changes to
     * CommunityUsageReporter.
     */
    public static final class InterestUserFollowCallback
            implements FollowManager.FollowCallback {

        final ListUtils listUtils;
        final InterestTagUserModel model;
        final View view;

        public InterestUserFollowCallback(ListUtils listUtils, InterestTagUserModel model, View view) {
            this.listUtils = listUtils;
            this.model = model;
            this.view = view;
        }

        @Override
        public final void onStateChanged(int state, String message) {
            // Only state 11 is copied into the model; any other state code leaves followState
            // unchanged.
            if (state == 11) {
                model.followState.set(Integer.valueOf(11));
            }
        }

        @Override
        public final void onFollowResult(boolean success, String message) {
            if (success) {
                model.followState.set(Integer.valueOf(1));
                view.getContext();
                // The third argument is true for a follow and false for an unfollow; 0x2d (45) and
                // false are the same in both reports.
                CommunityUsageReporter.reportFollowChange(0x2d, false, true);
            }
        }

        @Override
        public final void onUnfollowResult(boolean success, String message) {
            if (success) {
                model.followState.set(Integer.valueOf(0));
                view.getContext();
                CommunityUsageReporter.reportFollowChange(0x2d, false, false);
            }
        }
    }
}
