/*
 * Empties the search field, then switches the screen back to the history and trending suggestion
 * lists.
 */
package com.bradalio.gallery.giphy;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    ClearClickListener(GiphySearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        GiphySearchActivity.getEditText(activity).setText((CharSequence) "");
        GiphySearchActivity.showSuggestions(activity);
    }

    final GiphySearchActivity activity;
}
