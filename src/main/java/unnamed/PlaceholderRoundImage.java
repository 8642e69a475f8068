package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * A round (oval) avatar image used in the recommended-user rows.
 */
public final class PlaceholderRoundImage extends DynamicLoadingImageView {
    public PlaceholderRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
