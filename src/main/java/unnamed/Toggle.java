package unnamed;

/**
 * Unlike SingletonFlag, each instance has its own flag, false by default.
 */
public final class Toggle {

    //state flags
    public boolean enabled;
}
