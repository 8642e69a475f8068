package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tips bar of the coin page, shown in place of the subtotal while nothing is selected.
 */
public class TipsView extends LinearLayout {
    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
