/*
 * Lazily created singleton holding the current selection: a label, one selected effect, a list of
 * chosen effects and per-template counts.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;

public final class EffectSelector {
    private static EffectSelector instance;
    public String label = "";
    public EffectInfoModel selectedEffect;
    public List<EffectInfoModel> selectedEffects = new ArrayList();
    public LongSparseArray countMap = new LongSparseArray();

    // Constructors
    private EffectSelector() {
        // Empty
    }

    public static EffectSelector getInstance() {
        if (instance == null) {
            instance = new EffectSelector();
        }

        return instance;
    }

    // Count Management

    public final int getCount(long templateId) {
        // Returns 0 for template ids with no entry; stored values must be Integer or the cast
        // throws.
        return (Integer)countMap.get(templateId, Integer.valueOf(0));
    }

    public final void addEffect(EffectInfoModel effectInfo) {
        // Null is ignored; duplicates are kept.
        if (effectInfo != null) {
            selectedEffects.add(effectInfo);
        }
    }
}
