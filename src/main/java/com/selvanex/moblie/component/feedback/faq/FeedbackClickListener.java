package com.selvanex.moblie.component.feedback.faq;

import android.app.Activity;
import android.view.View;

import unnamed.FeedbackNavigator;

final class FeedbackClickListener implements View.OnClickListener {
    final UserFaqAct userFaqAct;

    @Override
    public void onClick(View v) {

        FeedbackNavigator.INSTANCE.openFeedbackDetail((Activity) userFaqAct);
    }

    FeedbackClickListener(UserFaqAct act) {
        super();
        this.userFaqAct = act;
    }
}
