package unnamed;

/**
 * The gallery's remote settings, read from the remote config values: business type and subtype,
 * and the shortest and longest video (ms; 0 means no limit).
 */
public final class RemoteConfigManager {
    public static final Companion Companion = new Companion();
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public final Config config = new Config();

    public static final class Companion {
        public RemoteConfigManager getInstance() {
            INSTANCE.config.read(RemoteConfig.getInstance());
            return INSTANCE;
        }
    }

    public static final class Config {
        public int bizType;
        public int bizSubType;
        public int minDuration;
        public int videoMaxDuration;

        void read(RemoteConfig values) {
            bizType = values.getInt("gallery_biz_type", 0);
            bizSubType = values.getInt("gallery_biz_sub_type", 0);
            minDuration = values.getInt("gallery_min_duration", 0);
            videoMaxDuration = values.getInt("gallery_video_max_duration", 0);
        }
    }
}
