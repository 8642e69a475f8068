package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout subclass with no behavior beyond its constructor.
 */
public final class ConstraintContainerView extends ConstraintLayout {

    protected ConstraintContainerView() {
        super(null);
    }

}
