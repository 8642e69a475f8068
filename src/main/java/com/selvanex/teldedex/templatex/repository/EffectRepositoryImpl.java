/*
 * Groups the installed templates of a type for the store. Each template from the engine is matched
 * through its info record to a package from the package table, and any template without a known
 * package goes into one synthetic "local" package. Packages keep the order of the package query,
 * and "local" comes after them because it is created only while templates are sorted. Packages
 * that end up empty are removed. getDefaultTemplate returns the built-in no-filter template for
 * every type.
 */
package com.selvanex.teldedex.templatex.repository;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;
import com.selvanex.teldedex.templatex.entity.TemplateMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EffectRepositoryImpl implements EffectRepository {

    /** The built-in "no filter" template (assets .../imageeffect/0x0400000000000000.xyt). */
    public static final long DEFAULT_FILTER_TTID = 0x0400000000000000L;

    /** Engine template type (top byte of a ttid) of the effect filters. */
    private static final int FILTER_ENGINE_TYPE = (int) (DEFAULT_FILTER_TTID >>> 56);

    @Override
    public TemplateChild getDefaultTemplate(TemplateType templateType) {
        // templateType is not read, so every type gets the no-filter template; its XytInfo is null
        // until that template is installed.
        return new TemplateChild(XytManager.getXytInfo(DEFAULT_FILTER_TTID), TemplateMode.Local);
    }

    @Override
    public LinkedHashMap<QETemplatePackage, List<TemplateChild>> getLocalPackages() {
        return getLocalTemplates(TemplateType.EFFECT_FILTER);
    }

    @Override
    public LinkedHashMap<QETemplatePackage, List<TemplateChild>> getLocalTemplates(TemplateType templateType) {
        LinkedHashMap<QETemplatePackage, List<TemplateChild>> result = new LinkedHashMap<>();
        TemplateDataManager data = TemplateDataManager.getInstance();
        // Maps groupCode to package, so each installed template finds its package with one lookup.
        LinkedHashMap<String, QETemplatePackage> packages = new LinkedHashMap<>();
        for (QETemplatePackage p : data.getPackageDao().queryByModel(templateType.getValue())) {
            packages.put(p.groupCode, p);
            // Every queried package gets an empty list first, so the result keeps the query's
            // order even for packages filled later.
            result.put(p, new ArrayList<TemplateChild>());
        }
        QETemplatePackage local = null;
        for (XytInfo xytInfo : new PackageRepositoryImpl().getXytInfoList(templateType)) {
            // The no-filter template is offered through getDefaultTemplate and is kept out of the
            // groups.
            if (xytInfo.ttidLong == DEFAULT_FILTER_TTID) {
                continue;
            }
            // The info table is looked up by the hex form of the ttid.
            QETemplateInfo info = data.getInfoDao().queryByTtid(XytManager.ttidLongToHex(xytInfo.ttidLong));
            QETemplatePackage p = info != null ? packages.get(info.groupCode) : null;
            // Either no info record, or a groupCode that is not among this type's packages, sends
            // the template to the local group, which is created once on first need.
            if (p == null) {
                if (local == null) {
                    local = new QETemplatePackage();
                    local.groupCode = "local";
                    local.model = templateType.getValue();
                    result.put(local, new ArrayList<TemplateChild>());
                }
                p = local;
            }
            // result.get(p) is never null here, since p is either a queried package or local, and
            // both were put into result above.
            result.get(p).add(new TemplateChild(xytInfo, TemplateMode.Local));
        }
        // Packages with nothing installed are left out.
        List<QETemplatePackage> empty = new ArrayList<>();
        // Empty packages are collected first and removed in a second loop, because removing keys
        // while iterating keySet would throw ConcurrentModificationException.
        for (QETemplatePackage p : result.keySet()) {
            if (result.get(p).isEmpty()) {
                empty.add(p);
            }
        }
        for (QETemplatePackage p : empty) {
            result.remove(p);
        }
        return result;
    }
}
