/*
 * Renders a style bitmap for a scale-rotate view state at a fixed target size by delegating to
 * StyleBitmapUtils.createBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public final class StyleBitmapRenderer implements StyleRenderer {

    private MSize size;

    public StyleBitmapRenderer(MSize size) {
        this.size = size;
    }

    @Override
    public final Bitmap render(ScaleRotateViewState stateObj) {
        // Returns null when the state is null, has an empty style path, or no size was given;
        // MSize is converted to the engine's VeMSize before delegating.
        if (stateObj != null && !TextUtils.isEmpty(stateObj.mStylePath)) {
            if (size == null) {
                return null;
            }
            VeMSize veMSize = new VeMSize(size.width, size.height);
            return com.selvanex.mobile.engine.biz.effect.StyleBitmapUtils.createBitmap(stateObj,
                    stateObj.mStylePath, veMSize);
        }
        return null;
    }
}
