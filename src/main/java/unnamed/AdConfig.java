package unnamed;

/**
 * A piece of ad work that AdManagerHolder keeps and starts on demand.
 */
public abstract class AdConfig {
    public abstract void start();
}
