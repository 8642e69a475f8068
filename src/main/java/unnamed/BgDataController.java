/*
 * Contract a background panel uses to push gradient, image or raw-color backgrounds to a clip and
 * to read or replace its ClipBgData; it also receives panel actions.
 */
package unnamed;

import com.selvanex.mobile.engine.model.clip.ClipBgData;

public interface BgDataController extends PanelActionCallback {

    void applyBgGradient(String traceId, String sourceKey, int colorIndex, boolean shouldNotify, boolean isUserChoice);

    void applyBgImage(String traceId, int imageIndex, boolean shouldNotify, boolean isUserChoice);

    void applyBgColors(String traceId, int[] colors, int gradientAngle, boolean shouldNotify, boolean isUserChoice);

    ClipBgData getBgData();

    void setBgData(ClipBgData clipBgData);
}
