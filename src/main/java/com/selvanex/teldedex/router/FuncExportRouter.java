package com.selvanex.teldedex.router;

import android.app.Activity;

import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import unnamed.ExportRouterHelper;
import unnamed.ProjectSource;

/**
 * Opens the export screen of a function to-do for the current project (e.g. a direct conversion of the picked media).
 */
public class FuncExportRouter extends BaseRouter {
    public static final String URL_FUNC_EXPORT = "/XYVideoEditor/FuncExport";

    public static void launchFuncExportActivity(Activity activity, TODOParamModel todoParamModel) {
        ExportActIntentModel model = new ExportActIntentModel();
        // the to-do's event id, as the editor's export gives it (EditorServiceImpl.checkIsShared)
        model.activityID = todoParamModel.getJsonObj().optString("activityID", null);
        ExportRouterHelper.handleExportClick(activity, model, ProjectSource.getInstance(), false, false);
    }
}
