/*
 * ConstraintLayout subclass that only forwards the context and XML attributes, so it can be
 * declared in layouts.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintContainerView extends ConstraintLayout {

    public ConstraintContainerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
