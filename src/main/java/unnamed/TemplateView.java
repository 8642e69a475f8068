/*
 * Callbacks the template presenter uses to show groups, template items and download state, plus
 * the Context it reads strings from.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editorx.widget.magic.model.TemplateGroupModel;

import java.util.List;

public interface TemplateView extends BaseListener {
    Context getContext();

    void showGroups(List<TemplateGroupModel> list);

    void showDownloading(String str);

    void showDownloaded(String filePath, String url);

    void showProgress(String url, int progress);

    void showTemplates(List<TemplateItem> list);
}
