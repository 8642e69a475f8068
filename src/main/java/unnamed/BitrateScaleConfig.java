/*
 * Reads three export bitrate scales from the remote config once, when getInstance is first called,
 * and keeps them in one shared instance; any value that is not a positive number becomes 1.
 */
package unnamed;

/**
 * Export bitrate scales from the remote config ("export_bitrate_scale", "_720", "_1080"); 1 keeps
 * the engine's own bitrate.
 */
public final class BitrateScaleConfig {
    private static BitrateScaleConfig instance;

    public final float defaultScale;
    public final float scale720;
    public final float scale1080;

    private BitrateScaleConfig() {
        defaultScale = read("export_bitrate_scale");
        scale720 = read("export_bitrate_scale_720");
        scale1080 = read("export_bitrate_scale_1080");
    }

    public static synchronized BitrateScaleConfig getInstance() {
        if (instance == null) {
            instance = new BitrateScaleConfig();
        }
        return instance;
    }

    private static float read(String key) {
        try {
            // RemoteConfig is given "1" as the fallback; values such as "0", "-0.5" or "abc" also
            // end up as 1, through the check below or the catch.
            float value = Float.parseFloat(RemoteConfig.getInstance().getString(key, "1"));
            return value > 0 ? value : 1f;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
