package unnamed;

import android.widget.RelativeLayout;

import com.selvanex.teldedex.app.share.ShareResultActivity;

/**
 * The rating on the share-result page: the score is kept and the rating view gives way to the
 * app share view.
 */
public final class RateScoreListener implements AppRateView.AppRateListener {
    private final ShareResultActivity activity;
    private final AppRateView appRateView;
    private final RelativeLayout.LayoutParams params;

    public RateScoreListener(ShareResultActivity activity, AppRateView appRateView, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.appRateView = appRateView;
        this.params = params;
    }

    @Override
    public void onRated(int rate) {
        ShareResultActivity.onRateScore(activity, appRateView, params, rate);
    }
}
