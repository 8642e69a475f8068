/*
 * Opens the feedback detail screen from UserFaqAct when the feedback footer row is tapped.
 */
package com.selvanex.moblie.component.feedback.faq;

import android.app.Activity;
import android.view.View;

import unnamed.HelpCenterNavigator;

final class FeedbackClickListener implements View.OnClickListener {
    final UserFaqAct userFaqAct;

    @Override
    public void onClick(View v) {

        HelpCenterNavigator.openFeedbackDetail((Activity) userFaqAct);
    }

    FeedbackClickListener(UserFaqAct act) {
        super();
        this.userFaqAct = act;
    }
}
