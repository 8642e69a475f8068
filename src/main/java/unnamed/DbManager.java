/*
 * Process-wide holder for the shared DAO holder, created lazily once.
 */
package unnamed;

public class DbManager {
    /**
     * Volatile so that double-checked locking publishes a fully constructed instance to other
     * threads.
     */
    private static volatile DbManager instance;
    public DaoHolder holder = new DaoHolder();

    private DbManager() {
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }
}
