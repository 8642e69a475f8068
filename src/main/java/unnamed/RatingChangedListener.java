/*
 * Keeps the submit button enabled only while the star value is above zero, so a rating cleared
 * back to 0 disables it again.
 */
package unnamed;

import android.widget.TextView;

import com.selvanex.teldedex.common.ui.custom.RatingBarView;

final class RatingChangedListener implements RatingBarView.OnStarChangedListener {
    private final TextView button;

    public RatingChangedListener(TextView button) {
        this.button = button;
    }

    @Override
    public final void onStarChanged(float f) {
        this.button.setEnabled(f > 0);
    }
}
