/*
 * Collects one scene's effects keyed by template id in insertion order; compareTo sorts groups by
 * descending count, and getEffects returns a fresh list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SceneGroup implements Comparable {
    int count = 0;
    public final String code;
    final String name;
    String icon;
    private LinkedHashMap<Long, EffectItem> effects = new LinkedHashMap<>();

    public final void addEffect(EffectItem item) {
        // A repeated template id replaces the earlier item but keeps its first position.
        effects.put(item.model.mTemplateId, item);
    }

    @Override
    public final int compareTo(Object o) {
        return ((SceneGroup) o).count - count;
    }

    SceneGroup(String sceneCode, String sceneName) {
        code = sceneCode;
        name = sceneName;
    }

    public final List<EffectItem> getEffects() {
        return new ArrayList<>(effects.values());
    }
}
