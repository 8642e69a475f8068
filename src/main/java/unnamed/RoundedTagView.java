/*
 * Rounded text view subclass built with a null context through a protected constructor.
 */
package unnamed;

import com.selvanex.teldedex.xyui.RoundedTextView;

public final class RoundedTagView  extends RoundedTextView {

    protected RoundedTagView() {
        super(null);
    }

}
