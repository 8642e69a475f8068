package com.selvanex.teldedex.templatex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rounded cell placed inside a TouchRelativeLayout; taps on it are resolved by the parent.
 */
public class RoundRelativeLayoutForTouchRL extends TemplateRoundRelativeLayout {

    public RoundRelativeLayoutForTouchRL(Context context) {
        super(context);
    }

    public RoundRelativeLayoutForTouchRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
