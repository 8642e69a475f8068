/*
 * Maps the ready signal of a goods check to whether the IAP service's goods cache is non-empty;
 * the incoming Boolean is only null-checked.
 */
package unnamed;

import io.reactivex.functions.Function;

final class GoodsEmptyFilter<T, R> implements Function {
    public static final GoodsEmptyFilter INSTANCE = new GoodsEmptyFilter();

    GoodsEmptyFilter() {
    }

    @Override
    public final Object apply(Object it) {
        NullChecks.checkParameterNotNull((Boolean) it, "it");
        return !IapService.getInstance().templateIssueType.getCache().isEmpty();
    }
}
