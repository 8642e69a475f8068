/*
 * Callback contract for theme items: click delivery, a name lookup by template id, and usability
 * and selection-mode queries.
 */
package unnamed;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

public interface ThemeItemCallback {

    void onItemClick(ThemeDetailModel model);

    String getItemName(long templateId);

    boolean isItemUsable(EffectInfoModel model);

    boolean isSelectionEnabled();
}
