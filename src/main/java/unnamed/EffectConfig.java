/*
 * Gson model for an effects JSON document whose one-letter keys map onto named categories: seven
 * lists of effect items plus a single theme, where every item and the theme carry only a name.
 * Keys missing from the JSON leave the matching field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// serialized names keep the JSON keys this class is read from
public class EffectConfig {
    @SerializedName("a")
    public List<EffectItem> titleEffects;
    @SerializedName("d")
    public List<EffectItem> fxEffects;
    @SerializedName("c")
    public List<EffectItem> filterEffects;
    @SerializedName("f")
    public ThemeInfo theme;
    @SerializedName("e")
    public List<EffectItem> stickerEffects;
    @SerializedName("b")
    public List<EffectItem> facialEffects;
    /**
     * PublishEffectUtils.reportUsedEffects merges the g list into the title result and the h list
     * into the filter result.
     */
    @SerializedName("g")
    public List<EffectItem> extraTitleEffects;
    @SerializedName("h")
    public List<EffectItem> extraFilterEffects;

    public static final class ThemeInfo {
        @SerializedName("a")
        public String name;
    }

    public static final class EffectItem {
        @SerializedName("a")
        public String name;
    }
}
