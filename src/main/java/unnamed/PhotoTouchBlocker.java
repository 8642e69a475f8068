/*
 * Shared stateless touch listener that consumes a touch exactly when PhotoActivity.isRotatable()
 * returns true; otherwise the view handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.bradalio.gallery.preview.PhotoActivity;

public final class PhotoTouchBlocker implements View.OnTouchListener {
    public static final PhotoTouchBlocker INSTANCE = new PhotoTouchBlocker();
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return PhotoActivity.isRotatable();
    }
}
