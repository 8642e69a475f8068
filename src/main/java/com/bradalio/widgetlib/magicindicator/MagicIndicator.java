// Stands for MagicIndicator's MagicIndicator view as the widget library's layouts name it; the work is done by xyui.magicindicator.MagicIndicator.
package com.bradalio.widgetlib.magicindicator;

import android.content.Context;
import android.util.AttributeSet;

public class MagicIndicator extends com.selvanex.teldedex.xyui.magicindicator.MagicIndicator {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
