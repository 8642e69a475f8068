/*
 * Handles the submit button of an AppRateView. Ratings above four stars, or any rating in
 * store-review-only mode, open this app's page in the store. Lower ratings open the publish page
 * through the router. The owner's AppRateListener then gets the star count in every case that gets
 * past the early returns, even if the store page failed to open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class SubmitRatingClickListener implements View.OnClickListener {
    private final AppRateView owner;

    public SubmitRatingClickListener(AppRateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A tap that isFastClick(500) flags returns early, so no page opens and the listener is
        // not called.
        if (ClickThrottle.isFastClick(500)) return;
        if (!(owner.getContext() instanceof Activity)) return;
        // The float rating is truncated: 4.5 becomes 4, which goes to the publish page rather than
        // the store.
        int starCount = (int) owner.ratingBar.getRating();
        Map<String, Object> argMap = new HashMap<>();
        argMap.put("star", String.valueOf(starCount));
        owner.getContext();

        if (starCount > 4 || ClickThrottle.isStoreReviewOnly(owner.getContext())) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + owner.getContext().getApplicationContext().getPackageName()));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                owner.getContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(owner.getContext().getApplicationContext(), R.string.xiaoying_str_studio_msg_app_not_found, 0);
            }
        } else {
            CommunityNavigator r = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(CommunityNavigator.class);
            // A null navigator opens nothing, but the listener below still runs.
            if (null != r) {
                r.openPublishPage((Activity) owner.getContext());
            }
        }

        AppRateView.AppRateListener listener = owner.appRateListener;
        if (null != listener) {
            listener.onRated(starCount);
        }
    }
}
