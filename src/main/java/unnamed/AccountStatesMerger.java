package unnamed;

import java.util.HashMap;

/**
 * Merges a loaded map into the owner's accountStates, overwriting same-id entries, and returns the
 * map unchanged.
 */
public final class AccountStatesMerger implements MapFunction {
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
