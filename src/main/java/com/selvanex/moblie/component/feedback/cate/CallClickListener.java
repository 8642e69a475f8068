package com.selvanex.moblie.component.feedback.cate;

import android.view.View;

import unnamed.CallDialogManager;
import unnamed.HostActivity;

/**
 * Opens the call dialog on this screen. The cast requires FeedbackCateAct to be a HostActivity.
 */
final class CallClickListener implements View.OnClickListener {

    final FeedbackCateAct activity;

    CallClickListener(FeedbackCateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallDialogManager.Companion companion = CallDialogManager.Companion;
        companion.getInstance().showCallDialog((HostActivity)this.activity);
    }

}
