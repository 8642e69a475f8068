/*
 * Publishing helpers around effects and project materials. saveProjectMaterials asks the editor
 * service, found through ARouter, for the current project's material map and stores it as JSON
 * under a key per project. reportUsedEffects parses an EffectConfig JSON string and flattens each
 * effect category into a map of JSON-array strings of item names, keyed by category, alongside the
 * puid.
 */
package unnamed;

import com.google.gson.JsonArray;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.router.editor.IEditorService;

import java.util.HashMap;
import java.util.Map;

public final class PublishEffectUtils {

    public static void saveProjectMaterials(Context context, String prjId) {
        IEditorService editorService = ARouter.getInstance()
                .navigation(IEditorService.class);
        if (editorService == null) {
            return;
        }
        Map<String, String> map = editorService.getCurProjectMaterialInfo(context, 0);

        // A null or empty map writes nothing, so any value saved earlier under this project's key
        // is kept.
        if (map != null && !map.isEmpty()) {
            KeyValueStore.putString(context, "pub_video_info_key_" + prjId, new Gson().toJson(map));
            DebugLogger.debug("save publish video info : " + new Gson().toJson(map));
        }
    }

    public static void reportUsedEffects(String puid, String effectJson) {
        Map<String, String> map = new HashMap<>();
        map.put("puid", puid);

        // effectJson must parse to an object; the config fields are read without a null check on
        // config.
        EffectConfig config = new Gson().fromJson(effectJson, EffectConfig.class);

        if (config.theme != null && !TextUtils.isEmpty(config.theme.name)) {
            map.put("theme", config.theme.name);
        }
        JsonArray filterResult = new JsonArray();
        if (config.filterEffects != null && !config.filterEffects.isEmpty()) {
            for (EffectConfig.EffectItem item : config.filterEffects) {
                filterResult.add(item.name);
            }
            map.put("filter", new Gson().toJson(filterResult));
        }
        if (config.fxEffects != null && !config.fxEffects.isEmpty()) {
            JsonArray fxResult = new JsonArray();
            for (EffectConfig.EffectItem item : config.fxEffects) {
                fxResult.add(item.name);
            }
            map.put("FX", new Gson().toJson(fxResult));
        }

        if (config.extraFilterEffects != null && !config.extraFilterEffects.isEmpty()) {
            // This aliases filterResult, so extra filters are appended after the ordinary ones and
            // "filter" is overwritten with both. Example: filters [A] and extra [B] give "filter"
            // = ["A","B"]; with no ordinary filters, it holds only ["B"].
            JsonArray extraFilterResult = filterResult;
            for (EffectConfig.EffectItem item : config.extraFilterEffects) {
                extraFilterResult.add(item.name);
            }
            map.put("filter", new Gson().toJson(extraFilterResult));
        }

        // Title and extra-title names go into one array that is always put under "title", so no
        // titles at all still yields the entry "[]".
        JsonArray titleResult = new JsonArray();
        if (config.titleEffects != null && !config.titleEffects.isEmpty()) {
            for (EffectConfig.EffectItem item : config.titleEffects) {
                titleResult.add(item.name);
            }
        }
        if (config.extraTitleEffects != null && !config.extraTitleEffects.isEmpty()) {
            for (EffectConfig.EffectItem item : config.extraTitleEffects) {
                titleResult.add(item.name);
            }
        }
        map.put("title", new Gson().toJson(titleResult));
        if (config.stickerEffects != null && !config.stickerEffects.isEmpty()) {
            JsonArray stickerResult = new JsonArray();
            for (EffectConfig.EffectItem item : config.stickerEffects) {
                stickerResult.add(item.name);
            }
            map.put("sticker", new Gson().toJson(stickerResult));
        }
        if (config.facialEffects != null && !config.facialEffects.isEmpty()) {
            JsonArray facialResult = new JsonArray();
            for (EffectConfig.EffectItem item : config.facialEffects) {
                facialResult.add(item.name);
            }
            map.put("facial_effect", new Gson().toJson(facialResult));
        }
        AppContextProvider.getAppContext();
    }
}
