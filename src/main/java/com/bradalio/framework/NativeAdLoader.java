package com.bradalio.framework;

import android.view.ViewGroup;

/**
 * Loads a native ad into the message center's ad container.
 */
public interface NativeAdLoader {
    boolean isAdLoaded();

    void load(ViewGroup container);
}
