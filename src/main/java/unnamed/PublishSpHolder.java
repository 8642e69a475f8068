/*
 * Lazily created singleton settings store whose preferences file name is "comm_publishSp",
 * supplied through getSpName.
 */
package unnamed;

public final class PublishSpHolder extends SpBackedConfig {

    private static volatile PublishSpHolder instance;

    public static PublishSpHolder getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates at most one instance.
            synchronized (CommConfigStore.class) {
                if (instance == null) {
                    instance = new PublishSpHolder();
                }
            }
        }
        return instance;
    }

    private PublishSpHolder() {
    }

    @Override
    public final String getSpName() {
        return "comm_publishSp";
    }

}
