/*
 * Lazy initializer that builds the result tab fragment through its companion factory; the
 * activity's lazy field calls it once and reuses the fragment.
 */
package com.bradalio.gallery.giphy;

import unnamed.GiphyTabFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FragmentProvider extends Lambda implements Function0 {
    public static final FragmentProvider INSTANCE = new FragmentProvider();

    public final Object invoke() {
        GiphyTabFragment.Companion companion = GiphyTabFragment.Companion;
        return companion.create(true, false);
    }

    FragmentProvider() {
        super(0);
    }
}
