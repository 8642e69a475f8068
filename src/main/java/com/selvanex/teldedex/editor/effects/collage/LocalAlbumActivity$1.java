package com.selvanex.teldedex.editor.effects.collage;

import android.view.View;

/**
 * The title bar's left button closes the activity without setting a result.
 */
final class LocalAlbumActivity$1 implements View.OnClickListener {
    final LocalAlbumActivity activity;

    LocalAlbumActivity$1(LocalAlbumActivity localAlbumActivity) {
        this.activity = localAlbumActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
