/*
 * Starts the export screen through the ARouter builder it gets from BaseRouter.
 */
package com.selvanex.teldedex.router.editor.export;

import android.app.Activity;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.teldedex.router.BaseRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;

/**
 * Opens the export screen; the model goes as JSON, the GIF settings as a Parcelable.
 */
public class VMSExportRouter extends BaseRouter {
    public static final String URL_EXPORT = "/XYVideoEditor/BeautExport";

    public static void gotoExportActivity(Activity activity, ExportActIntentModel model, GifExpModel gifExpModel) {
        // A new Gson serializes the model on each call. gifExpModel is cast to Parcelable, so a
        // GifExpModel that does not implement it throws ClassCastException here; null passes the
        // cast.
        getRouterBuilder(URL_EXPORT)
                .withString("intent_model", new Gson().toJson(model))
                .withParcelable("extra_data", (Parcelable) gifExpModel)
                .navigation(activity);
    }
}
