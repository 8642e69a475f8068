/*
 * RxJava map step that ignores its input. It makes the template manager refresh its templates for
 * the keyword, then returns the manager's template list for that keyword. loadCachedThemes runs it
 * on the io scheduler and feeds the result to ThemeListObserver.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class CachedTemplateLoader implements Function {
    final Context context;
    final String keyword;
    final ThemeListPresenter presenter;

    @Override
    public final Object apply(Object obj) throws Exception {
        com.selvanex.teldedex.template.data.TemplateManager.getInstance().refreshTemplates(this.context, this.keyword);
        List<TemplateInfo> templateInfos = com.selvanex.teldedex.template.data.TemplateManager.getInstance().getTemplateInfoList(this.keyword);
        // A null list becomes an empty one, so the observer's empty check starts the remote fetch
        // instead of failing.
        return templateInfos == null ? new ArrayList() : templateInfos;
    }

    public CachedTemplateLoader(ThemeListPresenter themeListPresenter, Context context2, String str) {
        this.presenter = themeListPresenter;
        this.context = context2;
        this.keyword = str;
    }
}
