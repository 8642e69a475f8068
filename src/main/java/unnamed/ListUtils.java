package unnamed;

import java.util.List;
import android.content.Context;
import com.selvanex.teldedex.community.search.api.model.InterestTagUserModel;

public final class ListUtils {

    /**
     * Null and empty lists both count as empty.
     */
    public static boolean isNotEmpty(List<String> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * True only for two or more items; a null list gives false.
     */
    public static boolean hasMultiple(List<String> list) {
        return list != null && list.size() > 1;
    }

    /**
     * Dialog listener that unfollows the model's user whichever button was pressed.
     */
    public static final class InterestUserUnfollowClickListener implements DialogBuilder.DialogClickListener {

        final ListUtils listUtils;
        final Context context;
        final InterestTagUserModel model;


        public InterestUserUnfollowClickListener(ListUtils listUtils, Context context, InterestTagUserModel model) {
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
}
