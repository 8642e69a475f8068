/*
 * Adapts a Kotlin no-argument function to a click listener that invokes it on every click,
 * ignoring the clicked view.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.view.View;
import kotlin.jvm.functions.Function0;


final class LeftCursorClickListener implements View.OnClickListener {
    final Function0 callback;

    LeftCursorClickListener(Function0 function0) {
        this.callback = function0;
    }

    public final void onClick(View view) {
        this.callback.invoke();
    }
}
