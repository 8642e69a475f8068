package com.selvanex.teldedex.templatex.helper;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;

/**
 * How a store template is opened, by its category (tcid) and sub category: the kit templates of
 * the primary and secondary categories go through a to-do action; a template of a store kind (its
 * tcid is a TemplateType value) opens its detail in the template store.
 */
public final class TemplateHelper {
    /** Video kit templates: sub category 18 is the special gallery, 100/101 the to-do kits. */
    public static final String PRIMARY_TCID = "1";
    public static final String PRIMARY_SPECIAL_SUBTCID = "18";
    public static final String PRIMARY_TODO_SUBTCID = "100";
    public static final String PRIMARY_TODO_ALT_SUBTCID = "101";
    /** Photo kit templates: sub category 18 is the special gallery. */
    public static final String SECONDARY_TCID = "2";
    public static final String SECONDARY_SPECIAL_SUBTCID = "18";

    private TemplateHelper() {
    }

    public static boolean isTodoRouteTemplate(String tcid, String subTcid) {
        return PRIMARY_TCID.equals(tcid);
    }

    public static boolean isTodoActionTemplate(String tcid, String subTcid) {
        return SECONDARY_TCID.equals(tcid);
    }

    /** The store kind whose model is tcid, or null. */
    public static TemplateType getTemplateType(String tcid, String subTcid) {
        for (TemplateType type : TemplateType.values()) {
            if (type.getValue().equals(tcid)) {
                return type;
            }
        }
        return null;
    }

    /** Opens the template's detail in the template store, ready to use in the editor. */
    public static void openTemplate(Activity activity, TemplateType type, String templateCode, String groupCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TemplateXRouter.EXTRA_KEY_TEMPLATE_MODE, type);
        bundle.putString(TemplateXRouter.EXTRA_KEY_TEMPLATE_CODE, templateCode);
        bundle.putString(TemplateXRouter.EXTRA_KEY_TEMPLATE_GROUP_CODE, groupCode);
        bundle.putBoolean(TemplateXRouter.EXTRA_KEY_START_EDIT, true);
        TemplateXRouter.launchDetail(activity, bundle);
    }
}
