/*
 * Records editor interactions for statistics, with one static method per event. Each method
 * fetches the application context, puts its arguments into a string map under fixed keys, and
 * writes a debug log line under the tag "effectstats". The methods share no state and can be
 * called in any order. Numbers and booleans are turned into text with String.valueOf before they
 * are stored.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class EffectStatsRecorder {

    /**
     * Stores the tab name under "tab". A null name is stored as null and logged as the text
     * "null".
     */
    public static void recordSubtitleTab2(String s) {
        AppContextProvider.getContext().getApplicationContext();
        Map<String, String> map = new HashMap<>();
        map.put("tab", s);
        Log.d("effectstats", "recordSubtitleTab() called with: name = [" + s + "]");
    }

    /**
     * Both values go under "ttid" and "is_vip" exactly as passed, so the caller supplies the VIP
     * flag as text.
     */
    public static void recordTextAnimClick2(String templateId, String isVipText) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("is_vip", isVipText);
        Log.d("effectstats", "recordTextAnimClick() called with: ttid = [" + templateId + "], is_vip = [" + isVipText);
    }

    /**
     * The only method wrapped in a try block. Any exception from the context lookup or from
     * building the map is printed and swallowed, so the caller never sees it. An itemCount of 3 is
     * stored as "3" under "number", and typeName goes under the capitalised key "Type".
     */
    public static void recordGalleryAddClick2(String templateId, String itemName, int itemCount, String typeName) {
        try {
            AppContextProvider.getContext().getApplicationContext();
            HashMap hashMap = new HashMap();
            hashMap.put("ttid", templateId);
            hashMap.put("name", itemName);
            hashMap.put("number", String.valueOf(itemCount));
            hashMap.put("Type", typeName);
            Log.d("effectstats", "recordGalleryAddClick() called with: ttid = [" + templateId + "], name = [" + itemName + "], number = [" + itemCount + "], type = [" + typeName + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the keys "ttid", "name" and "category", the same three keys as the subtitle, fx and
     * choose-info methods.
     */
    public static void recordStickerInfo2(String templateId, String itemName, String categoryName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        Log.d("effectstats", "recordStickerInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * Five keys are stored, but the log line shows only the first three; the two animation values
     * appear in the map alone.
     */
    public static void recordSubtitleChooseInfo2(String templateId, String itemName, String categoryName, String animationTtid, String animationIsVip) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        hashMap.put("animation_ttid", animationTtid);
        hashMap.put("animation_is_vip", animationIsVip);
        Log.d("effectstats", "recordSubtitleChooseInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * All three values are stored as text: true, 5 and 80 become "true", "5" and "80".
     */
    public static void recordInImageCut2(boolean cutState, int colorValue, int accuracyValue) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("state", String.valueOf(cutState));
        hashMap.put("color", String.valueOf(colorValue));
        hashMap.put("accuracy", String.valueOf(accuracyValue));
        Log.d("effectstats", "recordInImageCut() called with: state = [" + cutState + "], color = [" + colorValue + "], accuracy = [" + accuracyValue + "]");
    }

    /**
     * The log shows the raw flag under "icon", while the map holds the chosen label under "how".
     */
    public static void recordKeyframe2(boolean fromIconClick, String templateValue) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        // One of two fixed labels is chosen by fromIconClick. True selects the first.
        hashMap.put("how", fromIconClick ? "点击icon" : "自动添加");
        hashMap.put("template", templateValue);
        Log.d("effectstats", "recordKeyframe() called with: icon = [" + fromIconClick + "], value = [" + templateValue + "]");
    }

    /**
     * Uses the same single "tab" key as recordSubtitleTab2 and recordSubtitleTabChange2, with a
     * different log label.
     */
    public static void recordSubtitleStyle2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", tabName);
        Log.d("effectstats", "recordSubtitleStyle() called with: name = [" + tabName + "]");
    }

    /**
     * Stores only the template id and the name.
     */
    public static void recordTextFontClick2(String templateId, String itemName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        Log.d("effectstats", "recordTextFontClick() called with: ttid = [" + templateId + "], name = [" + itemName + "]");
    }

    /**
     * Uses the same three keys as recordStickerInfo2; only the log label differs.
     */
    public static void recordSubtitleInfo2(String templateId, String itemName, String categoryName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        Log.d("effectstats", "recordSubtitleInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * Stores the feature name under "feature", the only method that uses that key.
     */
    public static void recordEffectTab2(String featureName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("feature", featureName);
        Log.d("effectstats", "recordEffectTab() called with: name = [" + featureName + "]");
    }

    /**
     * Uses the same two-key layout as recordTextFontClick2.
     */
    public static void recordKitSubCheck2(String templateId, String itemName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        Log.d("effectstats", "recordKitSubCheck() called with: ttid = [" + templateId + "], name = [" + itemName + "]");
    }

    /**
     * Repeats the ttid, name and category layout.
     */
    public static void recordFxInfo2(String templateId, String itemName, String categoryName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        Log.d("effectstats", "recordFxInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * Stores the tab under "tab" but logs it as "value".
     */
    public static void recordSubtitleTabChange2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", tabName);
        Log.d("effectstats", "recordSubtitleTabChange() called with: value = [" + tabName + "]");
    }

    /**
     * Has the same body as recordPopRight2. The "from" value is stored but left out of the log
     * line.
     */
    public static void recordPopRight3(String choice, String source) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("choose", choice);
        hashMap.put("from", source);
        Log.d("effectstats", "recordPopRight() called with: choose = [" + choice + "]");
    }

    /**
     * Stores the chosen sticker under the ttid, name and category keys.
     */
    public static void recordStickerChooseInfo2(String templateId, String itemName, String categoryName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        Log.d("effectstats", "recordStickerChooseInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * Logs the tab as "value", like recordSubtitleTabChange2.
     */
    public static void recordSubtitleMainTabChange2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("tab", tabName);
        Log.d("effectstats", "recordSubtitleMainTabChange() called with: value = [" + tabName + "]");
    }

    /**
     * Builds the same map and log line as recordPopRight3.
     */
    public static void recordPopRight2(String choice, String source) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("choose", choice);
        hashMap.put("from", source);
        Log.d("effectstats", "recordPopRight() called with: choose = [" + choice + "]");
    }

    /**
     * Uses the same three keys as recordStickerChooseInfo2.
     */
    public static void recordFxChooseInfo2(String templateId, String itemName, String categoryName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("name", itemName);
        hashMap.put("category", categoryName);
        Log.d("effectstats", "recordFxChooseInfo() called with: ttid = [" + templateId + "], name = [" + itemName + "], category = [" + categoryName + "]");
    }

    /**
     * Has the same body as recordClickImageCutAlt and stores only "name".
     */
    public static void recordClickImageCut2(String itemName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", itemName);
        Log.d("effectstats", "recordClickImageCut() called with: name = [" + itemName + "]");
    }

    /**
     * The log text names the event "pipVideoAdd", without the "record" prefix used by the other
     * methods.
     */
    public static void recordPipVideoAdd(String templateId, String source) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        hashMap.put("from", source);
        Log.d("effectstats", "pipVideoAdd() called with: ttid = [" + templateId + "], from = [" + source + "]");
    }

    /**
     * "time" is stored in the map but not shown in the log line.
     */
    public static void recordSpeechStart2(String audioValue, String languageValue, String timeValue) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("audio", audioValue);
        hashMap.put("language", languageValue);
        hashMap.put("time", timeValue);
        Log.d("effectstats", "recordSpeechStart() called with: audio = [" + audioValue + "], language = [" + languageValue + "]");
    }

    /**
     * Identical to recordClickImageCut2, including its log label.
     */
    public static void recordClickImageCutAlt(String itemName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", itemName);
        Log.d("effectstats", "recordClickImageCut() called with: name = [" + itemName + "]");
    }

    /**
     * Stores the source under the key "from", while the log labels it "choose".
     */
    public static void recordEffectRight2(String source) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("from", source);
        Log.d("effectstats", "recordEffectRight() called with: choose = [" + source + "]");
    }

    /**
     * Mirrors recordEffectRight2, with the same "from" key and "choose" log label.
     */
    public static void recordEffectLeft2(String source) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("from", source);
        Log.d("effectstats", "recordEffectLeft() called with: choose = [" + source + "]");
    }

    /**
     * Tab clicks here use the key "name" rather than the "tab" key used by the subtitle methods.
     */
    public static void recordMosaicTabClick2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", tabName);
        Log.d("effectstats", "recordMosaicTabClick() called with: name = [" + tabName + "]");
    }

    /**
     * Uses the same "name" key layout as recordMosaicTabClick2.
     */
    public static void recordFxTabClick2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", tabName);
        Log.d("effectstats", "recordFxTabClick() called with: name = [" + tabName + "]");
    }

    /**
     * Uses the same "name" key layout as the mosaic and fx tab methods.
     */
    public static void recordStickerTabClick2(String tabName) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("name", tabName);
        Log.d("effectstats", "recordStickerTabClick() called with: name = [" + tabName + "]");
    }

    /**
     * Stores the dialog result under "result", as recordVipPopClick2 does.
     */
    public static void recordSpeechDialog2(String resultText) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("result", resultText);
        Log.d("effectstats", "recordSpeechDialog() called with: result = [" + resultText + "]");
    }

    public static void recordVipPopClick2(String resultText) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("result", resultText);
        Log.d("effectstats", "recordVipPopClick() called with: result = [" + resultText + "]");
    }

    /**
     * The log always prints more = [false]; only the template id comes from an argument.
     */
    public static void recordFontChange2(String templateId) {
        AppContextProvider.getContext().getApplicationContext();
        HashMap hashMap = new HashMap();
        hashMap.put("ttid", templateId);
        Log.d("effectstats", "recordFontChange() called with: more = [false], ttid = [" + templateId + "]");
    }
}
