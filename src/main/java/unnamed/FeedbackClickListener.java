/*
 * Handles taps on an AppRateView's feedback link. Outside China it opens online support directly.
 * Inside China it shows a FeedbackDialog whose FeedbackChoiceListener routes the pick back to the
 * same owner.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import com.selvanex.teldedex.common.model.AppStateModel;

final class FeedbackClickListener implements View.OnClickListener {
    private final AppRateView owner;

    public FeedbackClickListener(AppRateView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!(AppStateModel.getInstance().isInChina())) {
            owner.openOnlineSupport();
        } else {
            // Inside China the choice dialog needs a FragmentActivity for its fragment manager; any
            // other context does nothing.
            if (owner.getContext() instanceof FragmentActivity) {
                FeedbackDialog fbDialog = new FeedbackDialog();
                // Assigned before show, so the dialog already has its handler once it is visible.
                fbDialog.listener = new FeedbackChoiceListener(owner);
                fbDialog.show(((FragmentActivity) owner.getContext()).getSupportFragmentManager(), "feedbackDialog");
            }
        }
    }
}
