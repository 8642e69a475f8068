/*
 * Handles the answer to the new-message check started in UserFaqAct.onResume. It shows or hides
 * the flag view on the feedback footer to match the data's isNew value. Errors are only printed.
 */
package com.selvanex.moblie.component.feedback.faq;

import android.view.View;

import com.selvanex.moblie.component.feedbackapi.model.NewMessageStateResult;

import unnamed.FaqListFeedbackItemBinding;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class NewMessageStateObserver implements SingleObserver<NewMessageStateResult> {
    final UserFaqAct userFaqAct;

    @Override
    public void onSubscribe(Disposable d) {

        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onError(Throwable e) {

        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
    }

    /** Shows the new-message flag on the feedback footer when there is unread feedback. */
    @Override
    public void onSuccess(NewMessageStateResult t) {
        FaqListFeedbackItemBinding footViewBinding;
        Intrinsics.checkNotNullParameter(t, "t");
        // When success is false the flag is not touched and keeps its previous visibility.
        if (t.success) {
            footViewBinding = userFaqAct.footViewBinding;
            // footViewBinding is assigned in onCreate. If it is still null here, a Kotlin
            // uninitialized-property exception is thrown.
            if (footViewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("footViewBinding");
            }

            View newFlagView = footViewBinding.viewNewFlag;
            Intrinsics.checkNotNullExpressionValue(newFlagView, "footViewBinding.viewNewFlag");
            boolean isNew = t.getData().isNew();
            byte visibility;
            if (isNew) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            // The flag is both shown and hidden here, so a later check can clear a flag that an
            // earlier check set.
            newFlagView.setVisibility(visibility);
        }

    }

    NewMessageStateObserver(UserFaqAct act) {
        super();
        this.userFaqAct = act;
    }
}
