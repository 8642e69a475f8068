package com.selvanex.teldedex.templatex.repository;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The installed effect-filter templates and the default ("none") template of each type.
 */
public interface EffectRepository {

    /** The template applied when nothing is chosen; its XytInfo is null until it is installed. */
    TemplateChild getDefaultTemplate(TemplateType templateType);

    /** The installed effect filters grouped by their package, packages in store order. */
    LinkedHashMap<QETemplatePackage, List<TemplateChild>> getLocalPackages();

    /** The installed templates of a type grouped by their package, packages in store order. */
    LinkedHashMap<QETemplatePackage, List<TemplateChild>> getLocalTemplates(TemplateType templateType);

    default TemplateChild getDefaultChild(TemplateType templateType) {
        return getDefaultTemplate(templateType);
    }
}
