/*
 * Shows a star-rating panel with a submit button and a feedback link. The layout is inflated in an
 * instance initializer, which Java runs after super(context), so getContext() is already set
 * there. A star listener keeps submit enabled only while the rating is above zero. Submit and
 * feedback taps go to separate listener classes that hold this view and read its package-private
 * ratingBar and appRateListener fields. openOnlineSupport is shared by those listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.common.ui.custom.RatingBarView;

import java.util.HashMap;
import java.util.Map;

public final class AppRateView extends ConstraintLayout {
    RatingBarView ratingBar;
    AppRateListener appRateListener;
    {
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_app_rate, this, true);
        TextView submit = (TextView) findViewById(R.id.btnSubmit);
        ratingBar = (RatingBarView) findViewById(R.id.ratingBar);
        ratingBar.setOnStarChangedListener(new RatingChangedListener(submit));

        TextView hintTv = (TextView) findViewById(R.id.tvHint);
        if (ClickThrottle.isStoreReviewOnly(getContext())) hintTv.setText("");
        // The star listener only covers later changes, so this sets the state for the rating the
        // bar starts with.
        submit.setEnabled(ratingBar.getRating() > 0);
        submit.setOnClickListener(new SubmitRatingClickListener(this));
        findViewById(R.id.tvFeedback).setOnClickListener(new FeedbackClickListener(this));
    }

    public AppRateView(Context context) {
        super(context);
    }

    final void openOnlineSupport() {
        // The feedback screen needs an Activity, so with any other context the call does nothing.
        if (!(getContext() instanceof Activity)) return;
        if (FeedbackSender.isAvailable(getContext().getApplicationContext())) {
            Map<String, Object> argMap = new HashMap<>();
            argMap.put("lang", FeedbackSender.getLanguage(getContext().getApplicationContext()));
            getContext().getApplicationContext();
        }
        FeedbackSender.open((Activity) getContext(), -1L, false);
    }

    public final void setAppRateListener(AppRateListener appRateListener) {
        this.appRateListener = appRateListener;
    }

    /**
     * Called by the submit listener with the whole-star count, after it has tried to open the
     * store page or the publish page.
     */
    public interface AppRateListener {
        public void onRated(int rate);
    }
}
