/*
 * Zero-argument function returning a new CartAdapter per call, so the cart activity's lazy holder
 * builds one adapter.
 */
package com.bradalio.eeyeful.iap;

import unnamed.CartAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CartAdapterFactory extends Lambda implements Function0 {
    public static final CartAdapterFactory INSTANCE = new CartAdapterFactory();

    CartAdapterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CartAdapter();
    }
}
