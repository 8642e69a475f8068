package com.selvanex.teldedex.router;

import android.app.Activity;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * Opens the export screen of a function to-do (e.g. a direct conversion of the picked media).
 */
public class FuncExportRouter extends BaseRouter {
    public static final String URL_FUNC_EXPORT = "/XYVideoEditor/FuncExport";

    public static void launchFuncExportActivity(Activity activity, TODOParamModel todoParamModel) {
        getRouterBuilder(URL_FUNC_EXPORT).withParcelable("intent_key_todoparam_model", todoParamModel).navigation(activity);
    }
}
