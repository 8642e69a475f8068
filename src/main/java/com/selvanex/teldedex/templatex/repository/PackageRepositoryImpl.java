/*
 * Lists the installed templates of a store model by translating the model to the engine's type
 * number and asking the engine for that type. Models without a mapping get an empty list and the
 * engine is not queried.
 */
package com.selvanex.teldedex.templatex.repository;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.ArrayList;
import java.util.List;

public class PackageRepositoryImpl implements PackageRepository {

    @Override
    public List<XytInfo> getXytInfoList(TemplateType templateType) {
        int engineType = engineType(templateType);
        // -1 comes from the switch's default branch for models it does not name.
        if (engineType < 0) {
            return new ArrayList<>();
        }
        return XytManager.getXytInfoList(engineType);
    }

    /** Engine template type (top byte of a ttid) of each store model. */
    private static int engineType(TemplateType templateType) {
        // Some models share a number: THEME and THEME_MV both map to 0x01, and EFFECT_FILTER and
        // FILTER both map to 0x04, so each pair lists the same installed files.
        switch (templateType) {
            case THEME:
            case THEME_MV:
                return 0x01;
            case TRANSITION:
                return 0x03;
            case EFFECT_FILTER:
            case FILTER:
                return 0x04;
            case STICKER:
                return 0x05;
            case FX:
                return 0x06;
            case BACKGROUND:
                return 0x07;
            case SUBTITLE:
                return 0x09;
            case FONT:
                return 0x0A;
            default:
                return -1;
        }
    }
}
