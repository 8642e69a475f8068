/*
 * Merges a non-empty map of user id to state into the owning cache's in-memory map, overwriting
 * entries with the same key, and passes the map through unchanged.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

public final class AccountStatesMerger implements Function {
    final AccountStateCache owner;

    @Override
    public final Object apply(Object obj) throws Exception {
        HashMap hashMap = (HashMap) obj;
        if (!hashMap.isEmpty()) {
            this.owner.accountStates.putAll(hashMap);
        }
        return hashMap;
    }

    public AccountStatesMerger(AccountStateCache accountStateCache) {
        this.owner = accountStateCache;
    }
}
