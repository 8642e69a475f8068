/*
 * RxJava map step that fills the shared cache's feature template list from TemplateListHelper on
 * whichever thread runs it. It ignores its input and returns TRUE, so a downstream observer only
 * learns that the fetch finished.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.data.TemplateListHelper;
import io.reactivex.functions.Function;

public final class FeatureTemplatesLoader implements Function {
    final TemplateListsCache cache;
    final Context context;

    @Override
    public final Object apply(Object ignored) throws Exception {
        // The whole list reference is replaced in one volatile write, so readers see either the
        // old list or the new one.
        cache.featureTemplates = TemplateListHelper.getTemplateList(context, TemplateThemes.FEATURE);
        return Boolean.TRUE;
    }

    public FeatureTemplatesLoader(TemplateListsCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }
}
