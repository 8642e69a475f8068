package unnamed;

import com.selvanex.teldedex.ui.view.RoundImageView;

/**
 * A protected constructor on a final class means only same-package code can create it.
 */
public final class PlaceholderRoundImage extends RoundImageView {
    protected PlaceholderRoundImage() {
        super(null, null);
    }
}
