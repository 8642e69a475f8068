/*
 * Passes both queries unchanged to the TemplateProvider given at construction, so the grouping
 * default of TemplateDataSource works on whatever that provider delivers, cache fallback included.
 */
package com.selvanex.teldedex.templatex.data;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

public class TemplateDataSourceImpl implements TemplateDataSource {

    /**
     * Not null-checked; every load goes through it.
     */
    private final TemplateProvider provider;

    public TemplateDataSourceImpl(TemplateProvider provider) {
        this.provider = provider;
    }

    @Override
    public void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback) {
        provider.loadPackages(templateType, callback);
    }

    @Override
    public void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        provider.loadTemplates(templateType, callback);
    }
}
