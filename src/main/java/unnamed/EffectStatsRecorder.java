package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that each log one effect-editor event at debug level under the tag "effectstats".
 * Each gathers its arguments into a map of event field names to string values. Null arguments are
 * accepted: HashMap stores null values, and string concatenation prints them as "null".
 */
public final class EffectStatsRecorder {

    public static void recordSubtitleTab2(String s) {
        AppContextProvider.getContext().getApplicationContext();
        Map<String, String> map = new HashMap<>();
        map.put("tab", s);
        // The log text names the event without the "2" suffix, so a search on the method name
        // without the suffix finds these lines.
        Log.d("effectstats", "recordSubtitleTab() called with: name = [" + s + "]");
    }

    /**
     * The two values are logged exactly as passed. Nothing checks that is_vip is a boolean string.
     */
    public static void recordTextAnimClick2(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("is_vip", str2);
        Log.d("effectstats", "recordTextAnimClick() called with: ttid = [" + str + "], is_vip = [" + str2);
    }

    /**
     * Any exception here is caught and its stack trace printed, so callers never see a failure
     * from this event.
     */
    public static void recordGalleryAddClick2(String str, String str2, int i, String str3) {
        try {
            AppContextProvider.getContext().getApplicationContext();
            HashMap hashMap = new HashMap();
            hashMap.put("ttid", str);
            hashMap.put("name", str2);
            // The int becomes its decimal text, so 3 becomes "3".
            hashMap.put("number", String.valueOf(i));
            hashMap.put("Type", str3);
            Log.d("effectstats", "recordGalleryAddClick() called with: ttid = [" + str + "], name = [" + str2 + "], number = [" + i + "], type = [" + str3 + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordStickerInfo2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        Log.d("effectstats", "recordStickerInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    /**
     * The log line prints only ttid, name and category. The two animation values go into the map
     * only.
     */
    public static void recordSubtitleChooseInfo2(String str, String str2, String str3, String str4, String str5) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        hashMap.put("animation_ttid", str4);
        hashMap.put("animation_is_vip", str5);
        Log.d("effectstats", "recordSubtitleChooseInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    /**
     * The boolean and ints become text: true becomes "true" and -16777216 becomes "-16777216".
     */
    public static void recordInImageCut2(boolean z, int i, int i2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("state", String.valueOf(z));
        hashMap.put("color", String.valueOf(i));
        hashMap.put("accuracy", String.valueOf(i2));
        Log.d("effectstats", "recordInImageCut() called with: state = [" + z + "], color = [" + i + "], accuracy = [" + i2 + "]");
    }

    public static void recordKeyframe2(boolean z, String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        // One of two fixed labels is chosen by z. True selects the first.
        hashMap.put("how", z ? "点击icon" : "自动添加");
        hashMap.put("template", str);
        Log.d("effectstats", "recordKeyframe() called with: icon = [" + z + "], value = [" + str + "]");
    }

    public static void recordSubtitleStyle2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", str);
        Log.d("effectstats", "recordSubtitleStyle() called with: name = [" + str + "]");
    }

    public static void recordTextFontClick2(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        Log.d("effectstats", "recordTextFontClick() called with: ttid = [" + str + "], name = [" + str2 + "]");
    }

    public static void recordSubtitleInfo2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        Log.d("effectstats", "recordSubtitleInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    public static void recordEffectTab2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("feature", str);
        Log.d("effectstats", "recordEffectTab() called with: name = [" + str + "]");
    }

    public static void recordKitSubCheck2(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        Log.d("effectstats", "recordKitSubCheck() called with: ttid = [" + str + "], name = [" + str2 + "]");
    }

    public static void recordFxInfo2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        Log.d("effectstats", "recordFxInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    public static void recordSubtitleTabChange2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", str);
        Log.d("effectstats", "recordSubtitleTabChange() called with: value = [" + str + "]");
    }

    /**
     * Same keys and log text as recordPopRight2.
     */
    public static void recordPopRight3(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("choose", str);
        hashMap.put("from", str2);
        Log.d("effectstats", "recordPopRight() called with: choose = [" + str + "]");
    }

    public static void recordStickerChooseInfo2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        Log.d("effectstats", "recordStickerChooseInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    public static void recordSubtitleMainTabChange2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", str);
        Log.d("effectstats", "recordSubtitleMainTabChange() called with: value = [" + str + "]");
    }

    public static void recordPopRight2(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("choose", str);
        hashMap.put("from", str2);
        Log.d("effectstats", "recordPopRight() called with: choose = [" + str + "]");
    }

    public static void recordFxChooseInfo2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("name", str2);
        hashMap.put("category", str3);
        Log.d("effectstats", "recordFxChooseInfo() called with: ttid = [" + str + "], name = [" + str2 + "], category = [" + str3 + "]");
    }

    public static void recordClickImageCut2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", str);
        Log.d("effectstats", "recordClickImageCut() called with: name = [" + str + "]");
    }

    public static void recordPipVideoAdd(String str, String str2) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        hashMap.put("from", str2);
        Log.d("effectstats", "pipVideoAdd() called with: ttid = [" + str + "], from = [" + str2 + "]");
    }

    public static void recordSpeechStart2(String str, String str2, String str3) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("audio", str);
        hashMap.put("language", str2);
        hashMap.put("time", str3);
        // The time value goes into the map but is not printed.
        Log.d("effectstats", "recordSpeechStart() called with: audio = [" + str + "], language = [" + str2 + "]");
    }

    /**
     * Same key and log text as recordClickImageCut2.
     */
    public static void recordClickImageCutAlt(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", str);
        Log.d("effectstats", "recordClickImageCut() called with: name = [" + str + "]");
    }

    public static void recordEffectRight2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("from", str);
        Log.d("effectstats", "recordEffectRight() called with: choose = [" + str + "]");
    }

    public static void recordEffectLeft2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("from", str);
        Log.d("effectstats", "recordEffectLeft() called with: choose = [" + str + "]");
    }

    public static void recordMosaicTabClick2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", str);
        Log.d("effectstats", "recordMosaicTabClick() called with: name = [" + str + "]");
    }

    public static void recordFxTabClick2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", str);
        Log.d("effectstats", "recordFxTabClick() called with: name = [" + str + "]");
    }

    public static void recordStickerTabClick2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", str);
        Log.d("effectstats", "recordStickerTabClick() called with: name = [" + str + "]");
    }

    public static void recordSpeechDialog2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("result", str);
        Log.d("effectstats", "recordSpeechDialog() called with: result = [" + str + "]");
    }

    public static void recordVipPopClick2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("result", str);
        Log.d("effectstats", "recordVipPopClick() called with: result = [" + str + "]");
    }

    public static void recordFontChange2(String str) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", str);
        // The log text always reports more = [false], whatever the caller's context.
        Log.d("effectstats", "recordFontChange() called with: more = [false], ttid = [" + str + "]");
    }
}
