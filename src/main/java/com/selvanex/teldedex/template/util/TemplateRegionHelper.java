package com.selvanex.teldedex.template.util;

import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * Region rules of the template lists: in the domestic (China) region the apply button shows a
 * text instead of an icon.
 */
public final class TemplateRegionHelper {

    private TemplateRegionHelper() {
    }

    public static boolean isDomesticRegion() {
        return AppStateModel.getInstance().isInChina();
    }

    public static boolean useTextApplyButton() {
        return isDomesticRegion();
    }
}
