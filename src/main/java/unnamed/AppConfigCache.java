/*
 * Keeps one shared cache instance, builds the string parameters sent with a configuration request,
 * and parses the reply. getCommonParams collects the app version, the country code, the fixed
 * value "381" and the optional duid and auid. ConfigurationParser then acts as an RxJava Function:
 * it reads the "381" entry of a JsonParams reply with Gson and hands the list both downstream and
 * to the cache it was built with.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.Gson;
import java.util.ArrayList;
import io.reactivex.functions.Function;
import com.google.gson.reflect.TypeToken;

public class AppConfigCache {

    /**
     * Replaced by ConfigurationParser each time the configuration parses.
     */
    public List<ConfigurationResult> configurations;
    /**
     * Volatile so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile AppConfigCache instance;
    
    private AppConfigCache() {}

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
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
     * same "381" that ConfigurationParser looks up.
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

    public static final class ConfigurationParser implements Function {
        final AppConfigCache configCache;
    
        public ConfigurationParser(AppConfigCache configCache) {
            this.configCache = configCache;
        }

        @Override
        public final Object apply(Object obj) throws Exception {
            JsonParams params = (JsonParams) obj;
            // Without the key the parser returns a new empty list and leaves configurations
            // holding its previous value.
            if (!params.has("381")) {
                return new ArrayList<>();
            }
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type, so Gson builds
            // ConfigurationResult objects instead of generic maps.
            List<ConfigurationResult> configs = (List) gson.fromJson(params.getString("381"), new ConfigurationListType(this).getType());
            configCache.configurations = configs;
            return configs;
        }

        static final class ConfigurationListType extends TypeToken<List<ConfigurationResult>> {
    
            final ConfigurationParser outer;

            ConfigurationListType(ConfigurationParser outer) {
                this.outer = outer;
            }
        }
    }
}
