/*
 * Lazy initializer that builds the Giphy API client through its companion factory, so the activity
 * creates the client only on first use.
 */
package com.bradalio.gallery.giphy;

import unnamed.GiphyApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GiphyApiProvider extends Lambda implements Function0 {
    public static final GiphyApiProvider INSTANCE = new GiphyApiProvider();

    public final Object invoke() {
        GiphyApi.Companion companion = GiphyApi.Companion;
        return companion.create();
    }

    GiphyApiProvider() {
        super(0);
    }
}
