package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.data.TemplateListHelper;
import io.reactivex.functions.Function;

/**
 * Replaces the feature list reference instead of filling it. Callers holding the old list keep it
 * unchanged. TRUE only signals completion.
 */
public final class FeatureTemplatesLoader implements Function {
    final TemplateCache3 cache;
    final Context context;

    @Override
    public final Object apply(Object ignored) throws Exception {
        cache.featureTemplates = TemplateListHelper.getTemplateList(context, TemplateThemes.FEATURE);
        return Boolean.TRUE;
    }

    public FeatureTemplatesLoader(TemplateCache3 cache, Context context) {
        this.cache = cache;
        this.context = context;
    }
}
