package unnamed;

import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * 字体缓存管理器。
 *
 * 使用 Hashtable 缓存从文件加载的 Typeface 实例，避免重复加载。
 */
public final class TypefaceCache {

    /** 字体缓存池：文件路径 → Typeface 实例 */
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    /**
     * 从缓存或文件加载字体。
     *
     * @param fontPath 字体文件完整路径
     * @return 缓存中的 Typeface 实例（若 fontPath 无效，可能为 null）
     */
    public static Typeface loadTypeface(String fontPath) {
        // Locking the cache makes check-and-load atomic, so concurrent callers for one path load
        // the file once.
        synchronized (cache) {
            if (!cache.containsKey(fontPath)) {
                try {
                    Typeface font = Typeface.createFromFile(fontPath);
                    if (font != null) {
                        cache.put(fontPath, font);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Failed loads are not cached, so a bad path is retried on every call and returns
            // null.
            return cache.get(fontPath);
        }
    }
}
