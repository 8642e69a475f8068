package unnamed;

/**
 * Process-wide holder that opens the community database once, on the first getInstance call.
 */
public class DbManager2 {

    public DbRepository database;
    private static volatile DbManager2 instance;

    private DbManager2() {
        database = new DbRepository();
    }

    public static DbManager2 getInstance() {
        // volatile plus the second null check inside the lock stops two threads from each creating
        // a repository.
        if (instance == null) {
            synchronized (DbManager2.class) {
                if (instance == null) {
                    instance = new DbManager2();
                }
            }
        }
        return instance;
    }

}
