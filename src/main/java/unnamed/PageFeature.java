package unnamed;

/**
 * A plugin to install on the pages an engine opens: the plugin itself, or the name of its class
 * (built with its no-argument constructor).
 */
public class PageFeature {
    public EventListener plugin;
    public String className;

    /** The plugin of this feature, built from className when needed; null when it can't be built. */
    public EventListener createPlugin() {
        if (plugin != null) {
            return plugin;
        }
        if (className == null) {
            return null;
        }
        try {
            return (EventListener) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            H5Log.error();
            return null;
        }
    }
}
