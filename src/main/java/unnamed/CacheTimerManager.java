/*
 * Holds one process-wide timer that runs CacheTimerTask, plus the cacheEnabled flag that the task
 * reads and writes. startCache calls stopCache first, so repeated calls leave one running timer.
 * stopCache cancels the timer and resets the flag to false, so the next run starts with preloading
 * marked off.
 */
package unnamed;

import java.util.Timer;

/**
 * 视频缓存工具类
 *
 * 管理缓存配置和状态
 */
public class CacheTimerManager {

    /** 缓存定时器 */
    public Timer cacheTimer;

    /** 缓存开关 */
    public boolean cacheEnabled;

    /** 单例实例 */
    private static volatile CacheTimerManager instance;

    private CacheTimerManager() {
    }

    /**
     * 获取单例实例（双重检查锁定）
     *
     * @return CacheTimerManager实例
     */
    public static CacheTimerManager getInstance() {
        if (instance == null) {
            synchronized (CacheTimerManager.class) {
                if (instance == null) {
                    instance = new CacheTimerManager();
                }
            }
        }
        return instance;
    }

    /** Checks the buffer every second while a video plays (CacheTimerTask turns preloading on/off). */
    public void startCache(android.content.Context context) {
        stopCache();
        cacheTimer = new Timer();
        // The first run comes one second after scheduling, then one every 1000 ms; passing the
        // application context keeps the task from holding an Activity.
        cacheTimer.schedule(new CacheTimerTask(this, context.getApplicationContext()), 1000, 1000);
    }

    public void stopCache() {
        if (cacheTimer != null) {
            cacheTimer.cancel();
            cacheTimer = null;
        }
        cacheEnabled = false;
    }
}
