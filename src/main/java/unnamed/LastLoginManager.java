/*
 * Singleton that keeps the last-login record in a persistent object store file. For a non-null
 * context, getLastLogin builds the store on first use and returns a stored record, creating and
 * saving an empty LastLoginModel when none exists. saveLastLogin writes only once that store
 * exists.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.user.model.LastLoginModel;

public class LastLoginManager {

    private static volatile LastLoginManager instance;

    private LastLoginModel lastLogin;
    private CacheStore<LastLoginModel> lastLoginStore;

    public final LastLoginModel getLastLogin(Context context) {
        // Without a context the store can't be built, so null is returned and nothing changes.
        if (context == null) {
            return null;
        }

        // 获取最后一条登录记录
        if (lastLoginStore == null) {
            // The application context is used so the store does not hold on to an activity.
            CacheStore.ObjectStoreBuilder<LastLoginModel> storeBuilder = new CacheStore.ObjectStoreBuilder<>(context.getApplicationContext(), LastLoginModel.class);
            storeBuilder.fileName = "last_login_file";
            storeBuilder.persistent = true;
            lastLoginStore = storeBuilder.build();
        }
        lastLogin = lastLoginStore.get();
        if (lastLogin == null) {
            lastLogin = new LastLoginModel();
            lastLoginStore.put(lastLogin);
        }

        return lastLogin;
    }

    public static LastLoginManager getInstance() {
        if (instance == null) {
            synchronized (LastLoginManager.class) {
                if (instance == null) {
                    instance = new LastLoginManager();
                }
            }
        }
        return instance;
    }

    public final void saveLastLogin(LastLoginModel lastLoginModel){
        // 保存最后一次登录信息
        if (lastLoginStore != null) {
            lastLoginStore.put(lastLoginModel);
        }
    }
}
