package unnamed;

/**
 * Holds the ContextHost that shared code reads its context from.
 */
public final class Host {
    private static volatile ContextHost host;

    public static void set(ContextHost contextHost) {
        host = contextHost;
    }

    public static ContextHost get() {
        return host;
    }
}
