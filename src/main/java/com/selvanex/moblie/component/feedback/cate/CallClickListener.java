package com.selvanex.moblie.component.feedback.cate;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import unnamed.CallDialogManager;

/**
 * Opens the call dialog on this screen. The cast requires FeedbackCateAct to be a FragmentActivity.
 */
final class CallClickListener implements View.OnClickListener {

    final FeedbackCateAct activity;

    CallClickListener(FeedbackCateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CallDialogManager.Companion companion = CallDialogManager.Companion;
        companion.getInstance3().showCallDialog((FragmentActivity)this.activity);
    }

}
