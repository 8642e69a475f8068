/*
 * Process-wide holder of per-user svip flags, created lazily with double-checked locking on a
 * volatile instance. The constructor sets up a persistent ObjectCache named "SvipInfoCache" for
 * the map type. setSvip and isSvip work on the in-memory svipInfos map; while that map is null,
 * setSvip does nothing and isSvip returns false.
 */
package unnamed;

import com.selvanex.teldedex.community.user.svip.model.SvipInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import com.google.gson.reflect.TypeToken;

public class SvipInfoCache {

    private static volatile SvipInfoCache instance;
    private ObjectCache<HashMap<String, SvipInfo>> cache;
    private HashMap<String, SvipInfo> svipInfos;

    public static SvipInfoCache getInstance() {
        if (instance == null) {
            synchronized (SvipInfoCache.class) {
                if (instance == null) {
                    instance = new SvipInfoCache();
                }
            }
        }
        return instance;
    }

    private SvipInfoCache() {
        Type type = new TypeToken<HashMap<String, SvipInfo>>() {}.getType();
        cache = new ObjectCache.PersistentStoreBuilder<HashMap<String, SvipInfo>>
                (AppContextProvider.getAppContext(), "SvipInfoCache", type).build();
    }

    public final void setSvip(String userId, int isSvip) {
        if (svipInfos == null)
            return;
        SvipInfo svipInfo = new SvipInfo();
        // Only 1 counts as svip; any other value stores false.
        svipInfo.isSvip = isSvip == 1;
        svipInfos.put(userId, svipInfo);
    }

    public final boolean isSvip(String userId) {
        if (svipInfos == null)
            return false;
        SvipInfo svipInfo = svipInfos.get(userId);
        return svipInfo != null && svipInfo.isSvip;
    }

}
