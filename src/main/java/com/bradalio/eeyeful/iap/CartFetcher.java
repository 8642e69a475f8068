/*
 * Second stage of the cart load. It receives the item list read from the intent and, when the
 * session has a user token, queries that user's models through IapRequests and then drops the
 * owned items via OwnedItemFilter. Otherwise it wraps the list unchanged in a Single.
 */
package com.bradalio.eeyeful.iap;

import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;

import java.util.ArrayList;

import unnamed.RequestCode;
import unnamed.UserSession;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CartFetcher<T, R> implements Function {
    public static final CartFetcher INSTANCE = new CartFetcher<>();

    CartFetcher() {
    }

    public final Object apply(Object obj) {
        ArrayList list = (ArrayList) obj;
        Intrinsics.checkNotNullParameter(list, "list");
        UserInfo userInfo = UserSession.getUserInfo();
        CharSequence charSequence = userInfo != null ? userInfo.token : null;
        // With no session or an empty token there is nothing to query with, so nothing is
        // filtered.
        if (charSequence == null || charSequence.length() == 0) {
            return Single.just((Object) list);
        }
        String zone = UserSession.getZoneOf(userInfo);
        RequestContext requestContext = new RequestContext();
        requestContext.produceId = String.valueOf(RequestCode.REQUEST_CODE);
        requestContext.userId = userInfo.uid == null ? null : String.valueOf(userInfo.uid);
        requestContext.userToken = userInfo.token;
        return IapRequests.queryUserModel(zone, requestContext, userInfo.token, null, null).map(new OwnedItemFilter(list));
    }
}
