/*
 * Maps an owned-model response to a Boolean for the cart items given at construction. It first
 * marks each item owned or not by searching the response for its link key, then checks whether
 * every mark is true and returns the opposite.
 */
package com.bradalio.eeyeful.iap;

import com.selvanex.mobile.platform.iap.model.ModelResp;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class OwnershipMapper implements Function<ModelResp, Boolean> {
    final List tempInfos;

    // True unless every item is already among the user's owned models.
    public final Boolean apply(ModelResp modelResp) {
        Intrinsics.checkNotNullParameter(modelResp, "it");
        // A failed response, or one with no data, counts as not all owned and yields true.
        if (!modelResp.success) {
            return Boolean.TRUE;
        }
        Collection collection = (Collection) modelResp.data;
        if (collection == null || collection.isEmpty()) {
            return Boolean.TRUE;
        }
        Iterable<EeyeFulTempInfo> iterable = tempInfos;
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        boolean z3 = false;
        for (EeyeFulTempInfo eeyeFulTempInfo : iterable) {
            List list = modelResp.data;
            Intrinsics.checkNotNullExpressionValue(list, "it.data");
            Iterable<ModelResp.Data> iterable2 = list;
            boolean z2 = iterable2 instanceof Collection;
            boolean z = false;
            if (!z2 || !((Collection) iterable2).isEmpty()) {
                for (ModelResp.Data data : iterable2) {
                    // Intrinsics.areEqual also matches two null keys.
                    if (Intrinsics.areEqual((Object) data.linkKey, (Object) eeyeFulTempInfo.getCommodityLinkKey())) {
                        z = true;
                        break;
                    }
                }
            }
            arrayList.add(Boolean.valueOf(z));
        }
        Iterable iterable3 = (List) arrayList;
        // An empty item list counts as all owned, so no items yields false. Example: keys A and B
        // against owned A give true and false, so the result is true.
        if (!((Collection) iterable3).isEmpty()) {
            Iterator it = iterable3.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z3 = true;
                    break;
                } else if (!((Boolean) it.next()).booleanValue()) {
                    break;
                }
            }
        } else {
            z3 = true;
        }
        return Boolean.valueOf(z3 ^ true);
    }

    public OwnershipMapper(List list) {
        this.tempInfos = list;
    }
}
