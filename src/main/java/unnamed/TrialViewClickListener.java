/*
 * Click listener that passes every click to InTrialView.notifyTitleClicked with the trial view
 * captured at construction; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.editorx.controller.vip.InTrialView;

public final class TrialViewClickListener implements View.OnClickListener {
    private final InTrialView trialView;

    public TrialViewClickListener(InTrialView trialView) {
        this.trialView = trialView;
    }

    @Override
    public final void onClick(View view) {
        InTrialView.notifyTitleClicked(this.trialView);
    }
}
