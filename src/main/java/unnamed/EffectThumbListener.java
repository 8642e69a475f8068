/*
 * Callback carrying a chosen sticker file path and its recent-list record.
 */
package unnamed;

import com.selvanex.teldedex.templatex.latest.LatestData;

public interface EffectThumbListener {

    void onStickerSelected(String selectedEffectPath, LatestData thumbData);
}
