/*
 * Holds one lazily created shared instance with no state; in the shown code it is only passed to
 * PackagesDetailListener.
 */
package unnamed;

/**
 * 模板包管理器
 *
 */
public final class TemplatePackageManager {

    private static TemplatePackageManager instance;

    private TemplatePackageManager() {

    }

    public static TemplatePackageManager getInstance() {
        if (instance == null) {
            instance = new TemplatePackageManager();
        }
        return instance;
    }

}
