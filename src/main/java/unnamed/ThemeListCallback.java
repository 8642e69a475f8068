/*
 * A listener callback that receives a list of loaded theme detail models.
 */
package unnamed;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;

import java.util.List;

public interface ThemeListCallback extends BaseListener {
    void onThemesLoaded(List<ThemeDetailModel> list);
}
