/*
 * Lazily created single instance holding a mutable enabled flag that starts as false; getInstance
 * is synchronized, so concurrent first calls share one instance.
 */
package unnamed;

public final class SingletonFlag {
    private static SingletonFlag currentInstance = null;

    //state flags
    public boolean enabled = false;

    private SingletonFlag() {
    }

    public static synchronized SingletonFlag getInstance() {
        if (currentInstance == null) {
            currentInstance = new SingletonFlag();
        }
        return currentInstance;
    }
}
