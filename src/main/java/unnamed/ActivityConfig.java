package unnamed;

import org.json.JSONObject;

/**
 * The app config data center: the switches and texts of the app config JSON (kept by
 * ConfigHandler), read into fields by group. AppConfigHolder gives the current values; each read
 * reflects the latest config.
 */
public final class ActivityConfig {

    public static final class AppPart {
        public int welcomeShown;
        public String defaultHashTag;
        public String templateId;
        public String templateUrl;
        public String webBaseUrl;
    }

    public static final class Settings {
        public String hashTag;
        public int needVerify;
        public int verifyType;
        /** Published videos may be downloaded by others (sets the download bit of the publish flags). */
        public boolean permitFlag;
        /** Exposures of recommended videos are reported. */
        public boolean enabled;
        /** Speech to text: how near the end of the audio (ms) the last packet is sent. */
        public int speechParam;
        /** Picture-in-picture media picker: shortest and longest clip (s), how many, longest video (ms); 0 = no limit. */
        public int minSeconds, maxSeconds, maxCount;
        public long maxDuration;
    }

    public static final class Switches {
        public int shareWatermarkSwitch;
        public int mosaicToolSwitch;
        public int firstGroupSwitch;
        public int secondGroupSwitch;
        /** Like animation in the feed: 0/1 none, 2 or another value picks an animated icon. */
        public int mode;
        /** The account-verify page is shown before commenting or chatting. */
        public int verifyPageFlag;
        /** Chat messages are checked for sensitive words (1) before sending. */
        public int sensitiveWordCheck;
        /** Theme clip durations may go up to 30 s (1) instead of 10 s. */
        public int maxDurationMode;
        /** Export also packs the whole project (1). */
        public int exportFullPrjType;
        /** Theme previews are loaded ahead while the main screen shows (1). */
        public int previewTaskSwitch;
        /** Engine feature logs are collected (0) or not. */
        public int featureLogSwitch;
        /** The text board offers subtitles from speech (1). */
        public int speechToTextSwitch;
        /** Which look the VIP trial offer takes. */
        public int trialStyle;
        /** The music pages offer the library search entry (1). */
        public int musicSearchSwitch;
    }

    public final AppPart appConfig = new AppPart();
    public final Settings settings = new Settings();
    public final Switches config = new Switches();
    public final Switches switches = config;
    private final JSONObject json;

    private ActivityConfig(JSONObject json) {
        this.json = json;
        appConfig.welcomeShown = json.optInt("welcomeShown", 0);
        appConfig.defaultHashTag = json.optString("defaultHashTag", "");
        appConfig.templateId = json.optString("templateId", "");
        appConfig.templateUrl = json.optString("templateUrl", "");
        appConfig.webBaseUrl = json.optString("webBaseUrl", "");
        settings.hashTag = json.optString("hashTag", "");
        settings.needVerify = json.optInt("needVerify", 0);
        settings.verifyType = json.optInt("verifyType", 0);
        settings.permitFlag = json.optInt("permitFlag", 0) == 1;
        settings.enabled = json.optInt("videoExposure", 1) == 1;
        settings.speechParam = json.optInt("speechParam", 1000);
        settings.minSeconds = json.optInt("collageMinSeconds", 0);
        settings.maxSeconds = json.optInt("collageMaxSeconds", 0);
        settings.maxCount = json.optInt("collageMaxCount", 1);
        settings.maxDuration = json.optLong("collageMaxDuration", 0);
        config.shareWatermarkSwitch = json.optInt("shareWatermarkSwitch", 0);
        config.mosaicToolSwitch = json.optInt("mosaicToolSwitch", 1);
        config.firstGroupSwitch = json.optInt("firstGroupSwitch", 1);
        config.secondGroupSwitch = json.optInt("secondGroupSwitch", 1);
        config.mode = json.optInt("likeAnimMode", 0);
        config.verifyPageFlag = json.optInt("verifyPageFlag", 0);
        config.sensitiveWordCheck = json.optInt("sensitiveWordCheck", 0);
        config.maxDurationMode = json.optInt("maxDurationMode", 0);
        config.exportFullPrjType = json.optInt("exportFullPrjType", 0);
        config.previewTaskSwitch = json.optInt("previewTaskSwitch", 0);
        config.featureLogSwitch = json.optInt("featureLogSwitch", 0);
        config.speechToTextSwitch = json.optInt("speechToTextSwitch", 0);
        config.trialStyle = json.optInt("trialStyle", 0);
        config.musicSearchSwitch = json.optInt("musicSearchSwitch", 1);
    }

    public boolean isVipTipEnabled() {
        return json.optInt("vipTip", 0) == 1;
    }

    public boolean isWinVipEnabled() {
        return json.optInt("winVip", 0) == 1;
    }

    public boolean isHdEnabled() {
        return json.optInt("hdExport", 0) == 1;
    }

    public boolean isAutoPlay() {
        return json.optInt("autoPlay", 1) == 1;
    }

    public boolean shouldShowUpdateToast() {
        return json.optInt("updateToast", 0) == 1;
    }

    public boolean isVipUser() {
        return VipManager.getInstance().isVip();
    }

    public boolean isPremium() {
        return VipManager.getInstance().isVip();
    }

    public static final class AppConfigHolder {
        private static final AppConfigHolder INSTANCE = new AppConfigHolder();

        /** The current switches. */
        public Switches config;

        public static AppConfigHolder get() {
            INSTANCE.config = getConfig().config;
            return INSTANCE;
        }

        public static ActivityConfig getConfig() {
            return new ActivityConfig(ConfigHandler.getInstance().snapshot());
        }

        public static ActivityConfig getInstance() {
            return getConfig();
        }
    }
}
