package com.selvanex.moblie.component.feedback.faq;

import java.util.List;

import unnamed.Disposable;
import unnamed.Intrinsics;
import unnamed.ResultObserver;

public final class FaqListObserver implements ResultObserver {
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

    @Override
    public void onSuccess(Object list) {
        List faqList = (List) list;
        Intrinsics.c(faqList, "t");
        userFaqAct.getListAdapter().setNewData(faqList);
        userFaqAct.getListAdapter().expand(0);
    }

    FaqListObserver(UserFaqAct act) {
        super();
        userFaqAct = act;
    }
}
