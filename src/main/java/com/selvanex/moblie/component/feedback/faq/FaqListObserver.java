/*
 * Receives the FAQ list result for UserFaqAct. On success it loads the list into the activity's
 * adapter and expands the first entry. On error it only prints the stack trace.
 */
package com.selvanex.moblie.component.feedback.faq;

import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;


public final class FaqListObserver implements SingleObserver {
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

    @Override
    public void onSuccess(Object list) {
        // The untyped result is cast to List. Any other type fails here with a ClassCastException.
        List faqList = (List) list;
        Intrinsics.checkNotNullParameter(faqList, "t");
        userFaqAct.getListAdapter().setNewData(faqList);
        // Position 0 is expanded right after the data is replaced, so the first FAQ entry opens by
        // default.
        userFaqAct.getListAdapter().expand(0);
    }

    FaqListObserver(UserFaqAct act) {
        super();
        userFaqAct = act;
    }
}
