/*
 * Turns a scale-rotate view state into a bitmap; may throw IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.io.IOException;

public interface StyleRenderer {
    Bitmap render(ScaleRotateViewState srvs) throws IOException;
}
