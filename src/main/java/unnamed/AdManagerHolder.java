/*
 * Lazily creates one shared holder of an ad configuration; only the first call's config is kept
 * and later arguments are ignored.
 */
package unnamed;

public final class AdManagerHolder {
    public AdConfig config;
    private static AdManagerHolder instance;

    private AdManagerHolder(AdConfig config) {
        this.config = config;
    }

    public synchronized static AdManagerHolder getInstance(AdConfig config)  {
        if (instance == null)  {
            instance = new AdManagerHolder(config);
        }
        return instance;
    }
}
