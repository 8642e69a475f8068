/*
 * Groups a template type's templates under their packages by chaining two asynchronous queries:
 * loadPackages runs first, and loadTemplates runs only from inside its success callback. The
 * packages seed an ordered map from package to an empty list, plus a groupCode lookup that each
 * template uses to find its list. A template whose groupCode matches no listed package gets a
 * package made on the spot. Empty lists are then dropped and the map goes to the caller. An error
 * from either step goes straight to the caller's onError, and nothing from the other step is
 * delivered.
 */
package com.selvanex.teldedex.templatex.data;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.entity.TemplateChild;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The template queries offered to the editor boards.
 */
public interface TemplateDataSource {

    void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback);

    void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback);

    /**
     * The templates of a type grouped by their package, packages in store order (templates of no
     * listed package come last, under a package of their own group code). Packages without
     * templates are left out.
     */
    default void loadGroupedTemplates(final TemplateType templateType,
                                      final TemplateLoadCallback<LinkedHashMap<QETemplatePackage, List<TemplateChild>>> callback) {
        loadPackages(templateType, new TemplateLoadCallback<List<QETemplatePackage>>() {
            @Override
            public void onSuccess(final TemplateLoadError packageError, final List<QETemplatePackage> packages) {
                loadTemplates(templateType, new TemplateLoadCallback<List<QETemplateInfo>>() {
                    @Override
                    public void onSuccess(TemplateLoadError error, List<QETemplateInfo> infos) {
                        LinkedHashMap<QETemplatePackage, List<TemplateChild>> grouped = new LinkedHashMap<>();
                        // grouped is keyed by the package objects, and QETemplatePackage defines
                        // no equals, so each template must reach its list through the same
                        // instance that byCode hands back.
                        Map<String, QETemplatePackage> byCode = new LinkedHashMap<>();
                        if (packages != null) {
                            for (QETemplatePackage p : packages) {
                                // With two packages of the same groupCode, byCode keeps the later
                                // one, so all matching templates land there; the earlier package
                                // keeps an empty list and is removed below.
                                byCode.put(p.groupCode, p);
                                grouped.put(p, new ArrayList<TemplateChild>());
                            }
                        }
                        if (infos != null) {
                            for (QETemplateInfo info : infos) {
                                QETemplatePackage p = byCode.get(info.groupCode);
                                if (p == null) {
                                    // Only groupCode and model are filled in; the package is
                                    // appended, so such groups follow the listed ones in the order
                                    // their first template arrives, and a null groupCode gets its
                                    // own package too.
                                    p = new QETemplatePackage();
                                    p.groupCode = info.groupCode;
                                    p.model = templateType.getValue();
                                    byCode.put(info.groupCode, p);
                                    grouped.put(p, new ArrayList<TemplateChild>());
                                }
                                grouped.get(p).add(new TemplateChild(info));
                            }
                        }
                        // Removing through the values iterator drops the whole entry, package
                        // included, so packages without templates never reach the caller.
                        for (Iterator<List<TemplateChild>> it = grouped.values().iterator(); it.hasNext(); ) {
                            if (it.next().isEmpty()) {
                                it.remove();
                            }
                        }
                        // The template load's error state wins whenever it is non-null: packages
                        // from cache (SOURCE_CACHE) with templates from the server (SOURCE_REMOTE)
                        // report SOURCE_REMOTE.
                        callback.onSuccess(error != null ? error : packageError, grouped);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
