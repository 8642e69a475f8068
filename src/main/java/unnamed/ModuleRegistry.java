/*
 * Process-wide singleton that maps each ModuleId to a weak reference to the panel registered for
 * it, so a lookup can find nothing once that panel has been collected. register stores a new
 * KeyedWeakReference labelled with the module's label and replaces any earlier entry for the same
 * id. get hands the panel back only while it is still alive and an instance of the requested
 * class.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.studio.BoardType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按模块保存弱引用，取用时需判空。
 */
public class ModuleRegistry {

    private static volatile ModuleRegistry instance;
    public Map<ModuleId, KeyedWeakReference> referenceMap = new ConcurrentHashMap<>();
    public Map<BoardType, NullReferenceHolder> boardReferenceMap = new ConcurrentHashMap<>();

    /**
     * Returns null for an id never registered, a panel already collected, or a panel that is not
     * an instance of cls, so callers must check the result.
     */
    public static <M extends KitPanel> M get(ModuleId moduleId, Class<M> cls) {
        KeyedWeakReference keyedWeakReference = getInstance().referenceMap.get(moduleId);
        if (keyedWeakReference != null) {
            KitPanel panel = keyedWeakReference.get();
            if (panel != null && cls.isAssignableFrom(panel.getClass())) {
                return (M) panel;
            }

        }
        return null;
    }

    public static <M extends KitPanel> void register(ModuleId moduleId, M cls) {
        ModuleRegistry registry = getInstance();
        KeyedWeakReference keyedWeakReference = new KeyedWeakReference(moduleId.label, cls);
        registry.referenceMap.put(moduleId, keyedWeakReference);
    }

    private ModuleRegistry() {
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance,
     * and the second check stops two threads from both creating one.
     */
    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;

    }
}
