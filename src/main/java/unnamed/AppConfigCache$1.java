package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class AppConfigCache$1 implements Function {
    final AppConfigCache configCache;
    
    public AppConfigCache$1(AppConfigCache configCache) {
        this.configCache = configCache;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        JsonParams params = (JsonParams) obj;
        // Without the key, an empty list is returned and the cached configurations keep their old
        // value.
        if (!params.has("381")) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // Parse errors propagate out of apply; only a successful parse replaces the cache.
        List<ConfigurationResult> configs = (List) gson.fromJson(params.getString("381"), new AppConfigCache$1$1(this).getType());
        configCache.configurations = configs;
        return configs;
    }
}
