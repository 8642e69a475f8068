/*
 * Keeps a process-wide map from user id to AccountState, backed by a persistent store that
 * serializes the whole map. getCache loads the stored map and merges it into memory.
 * fetchAccountState serves an entry from memory, or refetches it through AccountRepository when
 * the entry is missing or stale. saveData writes the in-memory map back. Fetched states stay only
 * in memory until saveData is called, so a caller must save after fetching to persist them.
 */
package unnamed;

import com.selvanex.teldedex.biz.user.api.model.CommonResponseResult;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AccountStateCache {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AccountStateCache sInstance;
    public HashMap<String, AccountState> accountStates = new HashMap<>();
    public ObjectCache<HashMap<String, AccountState>> store;

    private AccountStateCache() {
        // The TypeToken captures the generic map type, so the store can rebuild a HashMap<String,
        // AccountState> rather than a raw map.
        Type type = new TypeToken<HashMap<String, AccountState>>() {
        }.getType();
        this.store = new ObjectCache.PersistentStoreBuilder(AppContextProvider.getAppContext(), "AccountStateInfo", type).build();
    }

    public static AccountStateCache getInstance() {
        if (sInstance == null) {
            synchronized (AccountStateCache.class) {
                if (sInstance == null) {
                    sInstance = new AccountStateCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads the stored states into the in-memory map and emits them.
     */
    public final Observable<HashMap<String, AccountState>> getCache() {
        return store.load().doOnNext(new Consumer<HashMap<String, AccountState>>() {
            @Override
            public void accept(HashMap<String, AccountState> states) {
                accountStates.putAll(states);
            }
        });
    }

    /**
     * Writes the in-memory states to the store.
     */
    public final void saveData() {
        store.save(accountStates);
    }

    // the cached state is refreshed after eight hours
    private static boolean isStateStale(String userId) {
        // The key is built per user, e.g. key_last_account_state_42, and defaults to an empty
        // string; 28800 seconds is 8 × 3600.
        return ClickThrottle.isExpired(PrefsManager.getInstance().getString("key_last_account_state_" + userId, ""), 28800L);
    }

    public final Single<AccountState> fetchAccountState(final String userId) {
        // Outside the region check there is no lookup and no network call, and a default state
        // with timestamp 0 and status 0 is returned.
        if (!AppStateModel.getInstance().isInChina()) {
            return Single.just(new AccountState());
        }
        AccountState accountState = this.accountStates.get(userId);
        // A present entry is still refetched once it is stale; only an entry that is both present
        // and fresh short-circuits to Single.just.
        if (isStateStale(userId) || accountState == null) {
            return AccountRepository.getCloseAccountState(userId).map(new Function() {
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
                        // A null body is cached and returned as status 0; a failed status
                        // returns a fresh status-0 state and leaves the cache unchanged.
                        return AccountStateCache.this.accountStates.get(userId);
                    }
                    return new AccountState();
                }
            });
        }
        return Single.just(accountState);
    }
}
