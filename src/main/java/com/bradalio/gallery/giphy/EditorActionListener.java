/*
 * Starts a search when the keyboard's search action fires, but only if the field text differs from
 * the activity's last query, so pressing search again on the same text does not reload results.
 */
package com.bradalio.gallery.giphy;

import android.view.KeyEvent;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;


final class EditorActionListener implements TextView.OnEditorActionListener {
    EditorActionListener(GiphySearchActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME search action; any other action returns false and is left unconsumed.
        if (actionId == 3) {

            String current = activity.query;
            Intrinsics.checkNotNullExpressionValue(v, "v");
            boolean handled;
            if (Intrinsics.areEqual(current, v.getText().toString()) ^ true) {

                String text = v.getText().toString();
                GiphySearchActivity.performSearch(activity, text);
                handled = true;
            } else {
                handled = false;
            }

            return handled;
        } else {
            return false;
        }
    }

    final GiphySearchActivity activity;
}
