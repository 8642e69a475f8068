package com.selvanex.moblie.component.feedback.faq;

import android.view.View;

import com.selvanex.moblie.component.feedbackapi.model.NewMessageStateResult;

import unnamed.Disposable;
import unnamed.FaqListFeedbackItemBinding;
import unnamed.Intrinsics;
import unnamed.ResultObserver;

public final class NewMessageStateObserver implements ResultObserver<NewMessageStateResult> {
    final UserFaqAct userFaqAct;

    @Override
    public void onSubscribe(Disposable d) {

        Intrinsics.c(d, "d");
    }

    @Override
    public void onError(Throwable e) {

        Intrinsics.c(e, "e");
        e.printStackTrace();
    }

    /** Shows the new-message flag on the feedback footer when there is unread feedback. */
    @Override
    public void onSuccess(NewMessageStateResult t) {
        FaqListFeedbackItemBinding footViewBinding;
        Intrinsics.c(t, "t");
        if (t.success) {
            footViewBinding = userFaqAct.footViewBinding;
            if (footViewBinding == null) {
                Intrinsics.a("footViewBinding");
            }

            View newFlagView = footViewBinding.viewNewFlag;
            Intrinsics.a(newFlagView, "footViewBinding.viewNewFlag");
            boolean isNew = t.getData().isNew();
            byte visibility;
            if (isNew) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            newFlagView.setVisibility(visibility);
        }

    }

    NewMessageStateObserver(UserFaqAct act) {
        super();
        this.userFaqAct = act;
    }
}
