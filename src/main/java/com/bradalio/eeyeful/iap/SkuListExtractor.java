package com.bradalio.eeyeful.iap;

import android.content.Intent;

import unnamed.Function;
import unnamed.Intrinsics;

/**
 * First step of the cart load: reads the "skuList" parcelable list from the activity's intent.
 */
final class SkuListExtractor<T, R> implements Function {
    public static final SkuListExtractor INSTANCE = new SkuListExtractor<>();

    SkuListExtractor() {
    }

    public final Object apply(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.d(intent, "it");
        return intent.getParcelableArrayListExtra("skuList");
    }
}
