package unnamed;

import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * In-memory account states by user id, plus a persistent store named "AccountStateInfo".
 */
public class AccountStateCache {
    private static volatile AccountStateCache sInstance;
    public HashMap<String, AccountState> accountStates = new HashMap<>();
    public ObjectCache<HashMap<String, AccountState>> store;

    private AccountStateCache() {
        // The anonymous subclass captures the generic map type so the store can deserialize it.
        Type type = new TypeToken2<HashMap<String, AccountState>>() {
        }.getType();
        this.store = new ObjectCache.PersistentStoreBuilder(AppContextProvider.getAppContext(), "AccountStateInfo", type).build();
    }

    public static AccountStateCache getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (sInstance == null) {
            synchronized (AccountStateCache.class) {
                if (sInstance == null) {
                    sInstance = new AccountStateCache();
                }
            }
        }
        return sInstance;
    }

    // the cached state is refreshed after eight hours
    private static boolean isStateStale(String userId) {
        return ClickThrottle.isExpired(PrefsManager.getInstance().getString("key_last_account_state_" + userId, ""), 28800L);
    }

    public final Observable4<AccountState> fetchAccountState(final String userId) {
        // No request is made here; the result is a fresh AccountState with status 0 and timestamp
        // 0.
        if (!AppStateModel.getInstance().isInChina()) {
            return Observable4.just(new AccountState());
        }
        AccountState accountState = this.accountStates.get(userId);
        // Fetches when the entry is stale or missing.
        if (isStateStale(userId) || accountState == null) {
            return AccountRepository.getCloseAccountState(userId).map(new MapFunction() {
                @Override
                public final Object apply(Object obj) throws Exception {
                    CommonResponseResult commonResponseResult = (CommonResponseResult) obj;
                    if (commonResponseResult.status) {
                        if (commonResponseResult.data == null) {
                            AccountState accountState2 = new AccountState();
                            accountState2.status = 0;
                            AccountStateCache.this.accountStates.put(userId, accountState2);
                        } else {
                            AccountStateCache.this.accountStates.put(userId, (AccountState) commonResponseResult.data);
                        }
                        // A null body is cached as status 0 but still returns null; a failed
                        // status returns null and leaves the cache unchanged.
                        return (AccountState) commonResponseResult.data;
                    }
                    return null;
                }
            });
        }
        // A fresh cached entry is reused without a request.
        return Observable4.just(accountState);
    }
}
