package com.selvanex.teldedex.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a material-style dialog: title, custom content and the action buttons, top to bottom.
 */
public class MDRootLayout extends LinearLayout {
    public MDRootLayout(Context context) {
        this(context, null);
    }

    public MDRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
