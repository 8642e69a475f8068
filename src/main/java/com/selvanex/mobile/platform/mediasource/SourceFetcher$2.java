package com.selvanex.mobile.platform.mediasource;

import unnamed.LinkChangeCallback;
import unnamed.LinkFacade;
import unnamed.LinkResult;
import io.reactivex.functions.BiFunction;

final class SourceFetcher$2 implements BiFunction {
    SourceFetcher$2() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        return applyLink((String) obj, (String) obj2);
    }

    /**
     * Returns TRUE as soon as detection starts, not when it finishes, so the result says nothing
     * about the link.
     */
    public final Boolean applyLink(String str, String str2) {
        LinkFacade.Companion companion = LinkFacade.Companion;
        companion.getInstance();
        LinkFacade.changeLink(str, str2, new LinkChangeCallback() {
            @Override
            public void onResult(boolean success, LinkResult linkResult) {
                // Dispatches a type 8 event with source "qulink" only for a successful, non-null
                // result. Failures are dropped silently.
                if (success && linkResult != null) {
                    MediaSourceHub.getInstance().dispatch(8, new MediaSourceEvent(linkResult.vcmId, linkResult.todoCode, linkResult.todoContent, linkResult.extraStr, "qulink", ""));
                }
            }
        });
        return Boolean.TRUE;
    }
}
