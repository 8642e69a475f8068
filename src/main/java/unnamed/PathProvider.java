package unnamed;

/**
 * Hands PathConfig the app's folders. The app path is the root folder, the data path the media
 * folder and the resource path the template folder.
 */
public interface PathProvider {
    String getMediaPath();

    String getTemplatePath();

    String getProjectPath();

    String getExportPath();

    String getCachePath();

    String getTempPath();

    String getAppRootPath();

    default String getAppPath() {
        return getAppRootPath();
    }

    default String getDataPath() {
        return getMediaPath();
    }

    default String getResPath() {
        return getTemplatePath();
    }
}
