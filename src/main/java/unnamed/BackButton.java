package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The back arrow of a page's title bar; the page sets what a tap does.
 */
public class BackButton extends AppCompatImageView {
    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
