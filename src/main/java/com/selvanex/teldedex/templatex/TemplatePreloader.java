/*
 * Preloads template data one type at a time in a fixed order. preloadNext loads the packages for
 * the type at index, and each callback path increments index and calls preloadNext, so requests
 * run one after another rather than in parallel. Errors advance the chain as well, so a failed
 * type does not stop the types after it. The chain ends once index passes the last of the ten
 * listed types.
 */
package com.selvanex.teldedex.templatex;

import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.ArrayList;
import java.util.List;

class TemplatePreloader {
    /**
     * List order is the load order; only these ten types are preloaded.
     */
    private List<TemplateType> pendingTypes = new ArrayList<>();
    /**
     * Advanced only from callbacks, once per type, which moves the chain to the next type.
     */
    private int index = 0;

    TemplatePreloader() {
        pendingTypes.add(TemplateType.THEME);
        pendingTypes.add(TemplateType.FILTER);
        pendingTypes.add(TemplateType.EFFECT_FILTER);
        pendingTypes.add(TemplateType.STICKER);
        pendingTypes.add(TemplateType.SUBTITLE);
        pendingTypes.add(TemplateType.TRANSITION);
        pendingTypes.add(TemplateType.FX);
        pendingTypes.add(TemplateType.BACKGROUND);
        pendingTypes.add(TemplateType.FONT);
        pendingTypes.add(TemplateType.THEME_MV);
    }

    private void preloadType(final TemplateType type) {
        TemplateManager.loadPackages(type, new TemplateLoadCallback<List<QETemplatePackage>>() {
            @Override
            public void onSuccess(TemplateLoadError templateLoadError, List<QETemplatePackage> list) {
                // THEME, FILTER, EFFECT_FILTER, BACKGROUND and TRANSITION have empty cases that
                // fall through into THEME_MV, so all six also load their template list before
                // moving on. For example, FILTER at index 1 loads its packages, then its
                // templates, then index becomes 2 and EFFECT_FILTER starts.
                switch (type) {
                    case THEME: {
                    }
                    case FILTER: {
                    }
                    case EFFECT_FILTER: {
                    }
                    case BACKGROUND: {
                    }
                    case TRANSITION: {
                    }
                    case THEME_MV: {
                        TemplateManager.loadTemplates(type, new TemplateLoadCallback<List<QETemplateInfo>>() {
                            @Override
                            public void onSuccess(TemplateLoadError templateLoadError, List<QETemplateInfo> list) {
                                index++;
                                preloadNext();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                index++;
                                preloadNext();
                            }
                        });
                        break;
                    }
                    // STICKER, SUBTITLE and FX fall through into FONT and advance straight away.
                    case STICKER: {
                    }
                    case SUBTITLE: {
                    }
                    case FX: {
                    }
                    case FONT: {
                        // Only the packages are preloaded for these types
                        index++;
                        preloadNext();
                        break;
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                index++;
                preloadNext();
            }
        });
    }

    void preloadNext() {
        // With ten types, index 10 ends the chain and further calls do nothing.
        if (index >= pendingTypes.size()) {
            return;
        } else {
            preloadType(pendingTypes.get(index));
        }
    }
}
