/*
 * Lazily creates one process-wide holder of the community DbRepository, using double-checked
 * locking.
 */
package unnamed;

public class CommunityDbManager {

    public DbRepository database;
    /**
     * volatile ensures that a thread which skips the lock still sees a fully constructed instance.
     */
    private static volatile CommunityDbManager instance;

    private CommunityDbManager() {
        database = new DbRepository();
    }

    public static CommunityDbManager getInstance() {
        if (instance == null) {
            synchronized (CommunityDbManager.class) {
                if (instance == null) {
                    instance = new CommunityDbManager();
                }
            }
        }
        return instance;
    }

}
