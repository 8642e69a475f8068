/*
 * Process-wide holder for the hot event list. HotEventLoadCallback clears entries and refills it
 * from the content provider table, sorted by the stored order number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @FileName:
 * HotEventCache.java
 * @Discription:
 * 热门活动
 */
public class HotEventCache {
    /**
     * 单例对象
     */
    private static volatile HotEventCache instance;
    /**
     * 事件列表
     */
    List<HotEvent> entries = Collections.synchronizedList(new ArrayList<HotEvent>());

    private HotEventCache() {
    }

    /**
     * @FileName:
     * HotEventCache.java
     * @Discription:
     * 对象初始化
     */
    public static HotEventCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (HotEventCache.class) {
                if (instance == null) {
                    instance = new HotEventCache();
                }
            }
        }
        return instance;
    }

    /**
     * @FileName:
     * HotEventCache.java
     * @Discription:
     * 热门活动信息
     */
    public static final class HotEvent {
        /**
         * 当前序号
         */
        public int rank;
        /**
         * 当前id
         */
        public int id = 0;
        /**
         * 标题
         */
        public String title = null;
        /**
         * 活动id
         */
        public String activityId = null;
    }
}
