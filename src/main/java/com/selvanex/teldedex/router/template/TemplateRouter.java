/*
 * Opens the template package list of one type through TemplateXRouter, packing the type and the
 * caller's origin into a Bundle.
 */
package com.selvanex.teldedex.router.template;

import android.app.Activity;
import android.os.Bundle;

import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.TemplateType;

/**
 * Opens the template list of one kind ("get more").
 */
public class TemplateRouter extends BaseRouter {

    public static void startTemplateInfoActivityByTheme(Activity activity, TemplateType templateType, int from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TemplateXRouter.EXTRA_KEY_TEMPLATE_MODE, templateType);
        // from is sent as a string, for example 3 becomes "3", so the receiver must read it with
        // getString.
        bundle.putString(TemplateXRouter.EXTRA_KEY_TEMPLATE_FROM, String.valueOf(from));
        TemplateXRouter.launchPackage(activity, bundle);
    }
}
