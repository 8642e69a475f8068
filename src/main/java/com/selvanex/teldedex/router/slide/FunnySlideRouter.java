/*
 * Starts the template detail and template editor screens by route, passing the template ids and
 * the extra text as intent extras.
 */
package com.selvanex.teldedex.router.slide;

import android.app.Activity;

import com.selvanex.teldedex.router.BaseRouter;

/**
 * Opens the "funny" template screens: template detail and the funny editor.
 */
public class FunnySlideRouter extends BaseRouter {
    public static final String URL_FUNNY_EDIT = "/SlideShow/FunnyEdit";
    public static final String URL_FUNNY_TEMPLATE_DETAIL = "/SlideShow/FunnyTemplateDetail";

    /**
     * finishSelf closes the calling screen once the editor is opened.
     */
    public static void launchFunnyEdit(Activity activity, long templateId, String templateExtend, boolean finishSelf) {
        getRouterBuilder(URL_FUNNY_EDIT)
                .withLong("intent_key_apply_theme_id", templateId)
                .withString("intent_key_template_extend", templateExtend)
                .navigation(activity);
        // finish runs after navigation is requested, so the editor opens on top before the caller
        // closes.
        if (finishSelf) {
            activity.finish();
        }
    }

    public static void launchTemplateDetail(Activity activity, String groupId, String templateId) {
        // The detail screen gets both ids as strings, unlike the editor, which takes the template
        // id as a long.
        getRouterBuilder(URL_FUNNY_TEMPLATE_DETAIL)
                .withString("intent_key_funny_template_group", groupId)
                .withString("intent_key_funny_template_ttid", templateId)
                .navigation(activity);
    }
}
