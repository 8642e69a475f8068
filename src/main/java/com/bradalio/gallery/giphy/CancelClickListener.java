/*
 * Handles a tap on the cancel label: hides the soft keyboard first, then closes the search
 * activity with finish.
 */
package com.bradalio.gallery.giphy;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(GiphySearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        GiphySearchActivity.dismissKeyboard(activity);
        activity.finish();
    }

    final GiphySearchActivity activity;
}
