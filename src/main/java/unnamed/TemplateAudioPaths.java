package unnamed;

public final class TemplateAudioPaths {
    /**
     * Computed once when the class loads, by appending a fixed subfolder to AppConfig4's app data
     * path.
     */
    public static final String audioDirPath = AppConfig4.getInstance().appDataPath + "Templates/.audio/";
}
