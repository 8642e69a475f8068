/*
 * Holds one blend option as a title string resource id, an icon drawable resource id and a path;
 * the constructor rejects a null path.
 */
package com.selvanex.teldedex.editorx.board.effect.mix.model;

import kotlin.jvm.internal.Intrinsics;


public final class PipMixInfo {
    private final int icon;
    private final String path;
    private final int title;

    public PipMixInfo(int title, int icon, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.title = title;
        this.icon = icon;
        this.path = path;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getTitle() {
        return this.title;
    }
}
