/*
 * Process-wide singleton holding four volatile boolean flags, plus an observer that reloads and
 * then updates app config when an operation succeeds.
 */
package unnamed;

public class SharedStateHolder {
    // 双重锁单例模式
    private static volatile SharedStateHolder instance;

    // 外部不能直接new新对象
    private SharedStateHolder() {
    }

    // 双检锁加速获取实例
    public static SharedStateHolder getInstance() {
        if (instance == null) {
            synchronized (SharedStateHolder.class) {
                if (instance == null) {
                    instance = new SharedStateHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Each flag is read and written on its own; volatile makes writes visible across threads but
     * does not make check-then-set sequences atomic.
     */
    public volatile boolean stateA = false;
    public volatile boolean stateB = false;
    public volatile boolean stateC = false;
    public volatile boolean stateD = false;

    static final class ConfigReloadObserver extends OrderStatusObserver {
        final  SharedStateHolder holder;

        @Override
        public final void onSuccess(Object o)
        {
            // Loading runs before updating; an error reaches the empty onError and changes
            // nothing.
            AppConfigUtil.loadConfig();
            AppConfigUtil.updateConfig();
        }

        ConfigReloadObserver(SharedStateHolder p1)
        {
            super();
            holder=p1;
        }

        @Override
        public final void onError(Throwable throwable)
        {
        }
    }
}
