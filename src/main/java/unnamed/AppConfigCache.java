package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigCache {

    /**
     * Replaced by AppConfigCache$1 each time the configuration parses.
     */
    public List<ConfigurationResult> configurations;
    /**
     * volatile so the double-checked lock below never hands another thread a partly built
     * instance.
     */
    private static volatile AppConfigCache instance;
    
    private AppConfigCache() {}

    public static AppConfigCache getInstance() {
        if (instance == null) {
            synchronized (AppConfigCache.class) {
                if (instance == null) {
                    instance = new AppConfigCache();
                }
            }
        }
        return instance;
    }

    /**
     * duid and auid are left out rather than sent empty when they have no value. Key d carries the
     * same "381" that AppConfigCache$1 looks up.
     */
    public static Map<String, String> getCommonParams() {
        AppContextProvider.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("a", "0");
        params.put("b", ClickThrottle.getAppVersion());
        params.put("c", AppStateModel.getInstance().getCountryCode());
        params.put("d", "381");
        String desc = ClickThrottle.getDuid();
        if (!TextUtils.isEmpty(desc)) {
            params.put("duid", desc);
        }
        String userId = UserServiceProxy.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("auid", userId);
        }
        return params;
    }
}
