package unnamed;

import java.util.HashMap;

/**
 * AppConfigStoreManager — 应用配置存储管理器（单例）
 *
 * 持有配置缓存 AppConfigStore、观察者列表 AppConfigObserverList 以及请求状态。
 */
class AppConfigStoreManager {

    /** 单例实例（volatile 保证多线程可见性） */
    private static volatile AppConfigStoreManager instance = null;

    /** 标记当前是否正在执行配置请求（防止并发请求） */
    boolean isWorking = false;

    /** 配置缓存（从服务端获取的 App 配置 JSON） */
    AppConfigStore configCache = null;

    /** 配置变化观察者列表 */
    AppConfigObserverList observers = null;

    private AppConfigLock lock = null;

    /**
     * 组装配置请求结果的上报参数。
     *
     * @param errorCode 错误码，0 表示成功
     * @param lang      语言代码
     * @param country   国家代码
     * @param response  响应内容或错误描述
     */
    static void reportRequestResult(int errorCode, String lang, String country, String response) {
        HashMap<String, String> map = new HashMap<>();
        // Only errorCode 0 is reported as "success". Every other code, including -1 for client
        // errors, is reported as "failed".
        map.put("errorCode", "" + errorCode);
        map.put("result", errorCode == 0 ? "success" : "failed");
        map.put("lang", lang);
        map.put("country", country);
        map.put("response", response);
        AppContextProvider.getContext();
    }

    /**
     * All three fields are set here, so configCache and observers are never null on an instance
     * returned by getInstance().
     */
    private AppConfigStoreManager() {
        configCache = new AppConfigStore();
        observers = new AppConfigObserverList();
        lock = new AppConfigLock();
    }

    /**
     * 获取单例实例。
     * 使用双重检查锁定（DCL）确保线程安全。
     *
     * @return AppConfigStoreManager 单例
     */
    public static AppConfigStoreManager getInstance() {
        // The field is volatile, so the second check inside the lock sees an instance another
        // thread has just published, and only one store is ever built.
        if (instance == null) {
            synchronized (AppConfigStoreManager.class) {
                if (instance == null) {
                    instance = new AppConfigStoreManager();
                }
            }
        }
        return instance;
    }
}
