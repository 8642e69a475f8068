/*
 * Lazily created process-wide singleton that holds the database client and other shared services.
 */
package unnamed;

public class ServiceLocator {

    private static ServiceLocator instance;

    /**
     * Null until assigned; while it is null, LogStore skips its work.
     */
    public DbClient dbClient = null;
    public LogStore logStore;
    public EmptyHolder emptyHolder;

    public static ServiceLocator get() {
        ServiceLocator result;
        // Creating and reading the instance both happen under the class lock, so every caller gets
        // the same instance. The nested lock on the same monitor is reentrant.
        synchronized (ServiceLocator.class) {
            if (instance == null) {
                synchronized (ServiceLocator.class) {
                    if (instance == null) {
                        instance = new ServiceLocator();
                    }
                }
            }
            result = instance;
        }
        return result;
    }
}
