/*
 * Shared stateless touch listener that consumes a touch exactly when PhotoActivity.isSelectable()
 * returns true; otherwise the view handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoTouchDispatcher implements View.OnTouchListener {
    public static final PhotoTouchDispatcher INSTANCE = new PhotoTouchDispatcher();
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return PhotoActivity.isSelectable();
    }
}
