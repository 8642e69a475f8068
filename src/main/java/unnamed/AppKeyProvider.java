package unnamed;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.httpcore.session.AppConfig;
import com.selvanex.teldedex.common.model.AppStateModel;

/**
 * The app's identity for signed server requests: its key (also its id) from the HTTP set-up and
 * the current country. Each getInstance reads the current values.
 */
public final class AppKeyProvider {
    public final String appKey;
    public final String appId;
    public final String key;
    public final String countryCode;
    /** Extra content sent with signed requests ("n"); none unless set. */
    public String extraParam;
    private final String appVersion;

    private AppKeyProvider(String appKey, String countryCode, String appVersion) {
        this.appVersion = appVersion;
        this.appKey = appKey;
        this.appId = appKey;
        this.key = appKey;
        this.countryCode = countryCode;
    }

    public static AppKeyProvider getInstance() {
        AppConfig config = ServiceFactory.getInitConfig();
        return new AppKeyProvider(config != null ? config.appKey : "", AppStateModel.getInstance().getCountryCode(),
                config != null && config.appVersion != null ? String.valueOf(config.appVersion) : "");
    }

    /** The local app version sent with signed requests ("m"). */
    public String getAppVersion() {
        return appVersion;
    }
}
