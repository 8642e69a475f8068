/*
 * Receives the mapped question rows on the main thread and puts them into the activity's adapter.
 */
package com.selvanex.moblie.component.feedback.cate;

import java.util.List;

import unnamed.TypedItem;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionCallback implements SingleObserver {
    final FeedbackCateAct activity;

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(Object obj) {
        // setNewData replaces the adapter's whole list rather than appending to it.
        List<TypedItem> list = (List<TypedItem>)obj;
        Intrinsics.checkNotNullParameter(list, "list");
        activity.getListAdapter().setNewData((List)list);
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter((Object)d, "d");
    }

    QuestionCallback(FeedbackCateAct activity) {
        this.activity = activity;
    }

}
