/*
 * First stage of the cart load: takes the parcelable skuList extra from the launching intent and
 * passes it on as the item list.
 */
package com.bradalio.eeyeful.iap;

import android.content.Intent;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;


final class SkuListExtractor<T, R> implements Function {
    public static final SkuListExtractor INSTANCE = new SkuListExtractor<>();

    SkuListExtractor() {
    }

    public final Object apply(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "it");
        return intent.getParcelableArrayListExtra("skuList");
    }
}
