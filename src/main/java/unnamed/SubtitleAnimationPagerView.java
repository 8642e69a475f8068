/*
 * Callbacks a pager view implements to receive a group's template list with its load error, or an
 * error code and message.
 */
package unnamed;

import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import java.util.List;

public interface SubtitleAnimationPagerView extends BaseListener {
    void showTemplates(TemplateLoadCallback.TemplateLoadError templateLoadError, List<QETemplateInfo> qeTemplateInfos);

    void showError(int code, String message);
}
