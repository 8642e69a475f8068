/*
 * Static helpers that record editor user actions. Most build a map of event parameters from their
 * arguments, and several also write a debug line under the EditorXBehaviour tag. The parameter
 * keys are mostly "from", with "how", "where", "errorMsg", "result", "type" and "tab" where a
 * method needs them. None of the methods keep state, so they may be called in any order.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.templatex.TemplateType;

import java.util.HashMap;

public final class EditorBehaviorLog {

    public static void logMaterialStoreEnter(TemplateType type) {
        // Stays UNKNOWN for any template type not matched below, so a type without a label still
        // logs.
        String from = "UNKNOWN";
        switch (type) {
            case SUBTITLE: from = "字幕"; break;
            case THEME: from = "主题"; break;
            case EFFECT_FILTER: from = "特效滤镜"; break;
            case BACKGROUND: from = "背景"; break;
            case STICKER: from = "贴纸"; break;
            case TRANSITION: from = "转场"; break;
            case FX: from = "特效"; break;
            case FONT: from = "字体"; break;
            case FILTER: from = "调色滤镜"; break;
        }

        Log.d("EditorXBehaviour", "Material_Store_Enter,from=" + from);
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
    }

    public static void logEnter(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
    }

    public static void logPreviewExit(String how, String from) {
        Log.d("EditorXBehaviour", "Preview_Exit" + "=" + how + "," + "from" + "=" + from);
        HashMap<String, String> params = new HashMap<>();
        params.put("how", how);
        params.put("from", from);
    }

    public static void logError(String where, String errorMsg, String engineErrorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("where", where);
        params.put("errorMsg", errorMsg);
        // The engine message is optional: a null or empty value leaves the key out rather than
        // storing an empty string.
        if (!TextUtils.isEmpty(engineErrorMsg)) {
            params.put("engineErrorMsg", engineErrorMsg);
        }
    }

    public static void logResult(String from, boolean isCurrentClip) {
        HashMap<String, String> param = new HashMap<>();
        // The boolean picks one of two fixed labels, one for the current clip and one for all
        // clips.
        param.put("result", isCurrentClip ? "当前镜头" : "全部镜头");
        param.put("from", from);
    }

    public static void logFrom(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
    }

    public static void logClipDelete(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        Log.d("EditorXBehaviour", "clipDelete() called with: from = [" + from + "]");
    }

    public static void logClipSort(String what) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", what);

        Log.d("EditorXBehaviour", "clipSort() called with: from = [" + what + "]");
    }

    public static void logTransitionEnter(String from) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        Log.d("EditorXBehaviour", "transitionEnter() called with: from = [" + from + "]");
    }

    public static void logFromOnly(String from) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Reuses logError with an empty message and an empty engine message, so the emptiness
        // check there leaves the engine key out.
        logError(from, "", "");
    }

    public static void logType(String type) {
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("type", type);
    }

    public static void logTab(String tab) {
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("tab", tab);
    }


    public static void logWarning(String message) {
        // Writes at warning level under its own tag, separate from the EditorXBehaviour debug
        // lines.
        android.util.Log.w("EditorBehaviorLog", message);
    }
}
