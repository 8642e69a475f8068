/*
 * Shows the clear icon whenever the search field holds any text and hides it (GONE) when the text
 * is empty or null, after every edit.
 */
package com.bradalio.gallery.giphy;

import android.text.Editable;
import android.widget.ImageView;

import unnamed.TextWatcherAdapter;

public final class SearchTextWatcher extends TextWatcherAdapter {
    SearchTextWatcher(GiphySearchActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        int visibility;
        ImageView icon;
        // A null Editable counts as length 0.
        if ((s != null ? s.length() : 0) != 0) {
            icon = GiphySearchActivity.getDeleteIcon(activity);
            visibility = 0;
        } else {
            icon = GiphySearchActivity.getDeleteIcon(activity);
            visibility = 8;
        }

        icon.setVisibility(visibility);
    }

    final GiphySearchActivity activity;
}
