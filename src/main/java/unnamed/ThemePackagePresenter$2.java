package unnamed;

import android.content.Context;

import com.selvanex.teldedex.template.manager.TemplatePackageStore;
import com.selvanex.teldedex.template.model.TemplatePackageInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

/**
 * Reads stored theme packages. A null from the store becomes an empty list, so the observer never
 * gets null from here.
 */
public final class ThemePackagePresenter$2 implements Function<Object, List<TemplatePackageInfo>> {

    final ThemePackagePresenter presenter;

    final Context context;



    @Override
    public final List<TemplatePackageInfo> apply(Object o)
            throws Exception {
            // The input value o is not used.
            List<TemplatePackageInfo> list = TemplatePackageStore.getInstance().getPackages(context, "vms_template_theme");
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

    public ThemePackagePresenter$2(ThemePackagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }
}
