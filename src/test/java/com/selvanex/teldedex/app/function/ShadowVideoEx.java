package com.selvanex.teldedex.app.function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.BoardNavigatorImpl;

/**
 * Stands for the native library "videox" (registered for every run in robolectric.properties): its five board entry
 * points, which the editor's tab bar calls, open their boards through BoardNavigatorImpl. Its other entry points stay
 * no-ops.
 */
@Implements(VideoEx.class)
public class ShadowVideoEx {
    @Implementation
    protected static void t() {
        BoardNavigatorImpl.INSTANCE.openThemeBoard();
    }

    @Implementation
    protected static void a() {
        BoardNavigatorImpl.INSTANCE.openAudioBoard();
    }

    @Implementation
    protected static void c() {
        BoardNavigatorImpl.INSTANCE.openClipBoard();
    }

    @Implementation
    protected static void e() {
        BoardNavigatorImpl.INSTANCE.openEffectBoard();
    }

    @Implementation
    protected static void f() {
        BoardNavigatorImpl.INSTANCE.openFilterBoard();
    }
}
