/*
 * Map stage applied to the owned-model response. It builds a new list of the cart items whose
 * commodity link key matches no link key in the response, keeping their original order.
 */
package com.bradalio.eeyeful.iap;

import android.text.TextUtils;

import com.selvanex.mobile.platform.iap.model.ModelResp;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;


final class OwnedItemFilter<T, R> implements Function {
    final ArrayList items;

    OwnedItemFilter(ArrayList arrayList) {
        this.items = arrayList;
    }

    // Keeps only the items the user does not own yet.
    public final Object apply(Object obj) {
        ModelResp modelResp = (ModelResp) obj;
        Intrinsics.checkNotNullParameter(modelResp, "it");
        // A failed response, or one with no data, returns the cart list untouched, so nothing is
        // removed when ownership is unknown.
        if (modelResp.success) {
            Collection collection = (Collection) modelResp.data;
            if (collection != null && !collection.isEmpty()) {
                ArrayList arrayList = this.items;
                Intrinsics.checkNotNullExpressionValue(arrayList, "list");
                Iterable iterable = (Iterable) arrayList;
                Collection arrayList2 = new ArrayList();
                // Each cart item is checked against the owned entries until one matches. Example:
                // owned keys A and C with cart items A, B and C leave only B.
                for (Object next : iterable) {
                    EeyeFulTempInfo eeyeFulTempInfo = (EeyeFulTempInfo) next;
                    List list = modelResp.data;
                    Intrinsics.checkNotNullExpressionValue(list, "it.data");
                    Iterable<ModelResp.Data> iterable2 = list;
                    boolean z = iterable2 instanceof Collection;
                    boolean z2 = false;
                    if (!z || !((Collection) iterable2).isEmpty()) {
                        for (ModelResp.Data data : iterable2) {
                            // TextUtils.equals treats two null keys as equal, so an item without a
                            // link key is dropped if any owned entry also lacks one.
                            if (TextUtils.equals((CharSequence) data.linkKey, (CharSequence) eeyeFulTempInfo.getCommodityLinkKey())) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                    if (!z2) {
                        arrayList2.add(next);
                    }
                }
                return (List) arrayList2;
            }
        }
        return this.items;
    }
}
