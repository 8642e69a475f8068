/*
 * Maps any incoming value to the list of stored template packages in the "vms_template_funny"
 * group, as an RxJava map step for FunnyTemplateListActivity.
 */
package com.selvanex.teldedex.editor.slideshow.funny;

import com.selvanex.teldedex.template.model.TemplatePackageInfo;
import com.selvanex.teldedex.template.repository.TemplateRepository;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;


final class PackageListFunction implements Function<Object, List<TemplatePackageInfo>> {
    final FunnyTemplateListActivity activity;

    PackageListFunction(FunnyTemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List<TemplatePackageInfo> apply(Object obj) throws Exception {
        // The input value is ignored; the activity only supplies the application context for the
        // repository call.
        List listTemplatePackages =
                TemplateRepository.getInstance().listTemplatePackages(activity.getApplicationContext(), "vms_template_funny");
        // A null result becomes an empty list, so the observer downstream never receives null from
        // this step.
        return listTemplatePackages == null ? new ArrayList() : listTemplatePackages;
    }
}
