/*
 * Holds one effect's model together with its list position, download progress, thumbnail, scene
 * code and icon URL for display.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public final class EffectItem {
    int position;
    public final EffectInfoModel model;
    int downloadProgress;
    Bitmap thumbnail;
    public String sceneCode;
    String iconUrl;

    public EffectItem(EffectInfoModel model) {
        this.model = model;
    }
}
