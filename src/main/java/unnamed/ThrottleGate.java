package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 冷却门 —— 全局冷却窗口管理。
 *
 * 维护一个本地缓存 HashMap，通过 tag 区分不同业务场景，
 * 每次调用时检查距离上次记录的时间差是否在冷却窗口内。
 *
 * 冷却窗口：12 小时（43200000 ms）
 *
 * 工作流程：
 * 1. 先从内存 HashMap 查 tag 对应的上次记录时间戳
 * 2. 若无内存缓存，则从持久化存储读取并存入内存
 * 3. 将记录时间戳解析，与当前系统时间比较
 * 4. 若时间差 < 12 小时 → 返回 true（仍在冷却期内）
 * 5. 若时间差 ≥ 12 小时 → 刷新时间戳到内存和持久化存储，返回 false
 */
public final class ThrottleGate {

    /** 内存缓存：tag → 上次记录时间戳（字符串形式） */
    private static final Map<String, String> cache = new HashMap<>();

    /**
     * 判断指定 tag 是否在冷却窗口内。
     *
     * @param tag 冷却标识
     * @return true 表示仍在冷却期内
     */
    public static boolean isRecentlyChecked(String tag) {
        String lastTime;

        // 优先从内存缓存读取
        if (cache.containsKey(tag)) {
            lastTime = cache.get(tag);
        } else {
            // 无内存缓存 → 从持久化存储读取
            lastTime = PrefsManager.getInstance().getString(tag, "0");
            cache.put(tag, lastTime);
        }

        // 解析上次记录时间戳
        long recordedMs = TemplateIdUtils.parseLong(lastTime);
        long elapsed = System.currentTimeMillis() - recordedMs;

        // 43200000ms = 12 小时
        if (Math.abs(elapsed) < 43200000L) {
            return true;   // 仍在冷却期内
        }

        // 已过冷却期 → 刷新时间戳
        String now = String.valueOf(System.currentTimeMillis());
        cache.put(tag, now);
        PrefsManager.getInstance().saveString(tag, now);
        return false;      // 冷却结束
    }
}
