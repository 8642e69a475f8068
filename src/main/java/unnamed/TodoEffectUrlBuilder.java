package unnamed;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import org.json.JSONObject;

public final class TodoEffectUrlBuilder {
    public static String buildUrl(TODOParamModel model, GalleryIntentInfo.Builder builder, EditorIntentInfo info) {
        // The model must be non-null, because its code is read before any check.
        int code = model.mTODOCode;
        // Code 415 is handled outside the switch and reaches the final return. It is the only code
        // that also adds an event id, fixed at "4".
        if (code == 415) {
            builder.setSourceMode(0);
            info.baseMode = 0;
            info.firstTab = BoardType.EFFECT;
            if (model != null) {
                JSONObject jsonObj = model.getJsonObj();
                // Without a JSON object, no roll id entry is added; with one, the value under the
                // "roll" key is stored.
                if (jsonObj != null) {
                    String rollId = jsonObj.optString("roll");
                    info.paramMap.put("map_params_template_roll_id", rollId);
                }
            }
            String eventId = "4";
            info.paramMap.put("map_params_event_id", eventId);
        } else {
            switch (code) {
                case 430:
                    builder.setSourceMode(0);
                    info.baseMode = 0;
                    info.firstTab = BoardType.EFFECT;
                    if (model != null) {
                        JSONObject jsonObj = model.getJsonObj();
                        if (jsonObj != null) {
                            String rollId = jsonObj.optString("roll");
                            info.paramMap.put("map_params_template_roll_id", rollId);
                        }
                    }
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
                // The mosaic type defaults to "0" both when there is no JSON object and when the
                // "style" key is missing. For example, {"style":"2"} puts "2" under
                // map_param_mosaic_type.
                case 439: {
                    JSONObject jsonObj = model.getJsonObj();
                    String style = jsonObj != null ? jsonObj.optString("style", "0") : "0";
                    builder.setSourceMode(0);
                    info.baseMode = 0;
                    info.firstTab = BoardType.EFFECT;
                    info.paramMap.put("map_param_mosaic_type", style);
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
                }
                // Code 432 gets only the effect-tab setup, with no extra params.
                case 432:
                    builder.setSourceMode(0);
                    info.baseMode = 0;
                    info.firstTab = BoardType.EFFECT;
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
                // Code 433 passes the template package from the "package" key, not a roll id.
                case 433:
                    builder.setSourceMode(0);
                    info.baseMode = 0;
                    info.firstTab = BoardType.EFFECT;
                    if (model != null) {
                        JSONObject jsonObj = model.getJsonObj();
                        if (jsonObj != null) {
                            String templatePkg = jsonObj.optString("package");
                            info.paramMap.put("map_params_template_package_id", templatePkg);
                        }
                    }
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
                // Unlisted codes reach the generator with the builder and info exactly as they
                // were passed in.
                default:
                    return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
            }
        }
        return PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build(), info, model);
    }
}
