package unnamed;

import com.selvanex.mobile.platform.iap.model.ConsumableResp;

final class ConsumableMapper<T, R> implements rix {
  public static final ConsumableMapper INSTANCE = new ConsumableMapper<>();

  @Override
  public final Object apply(Object o) {
    ConsumableResp it = (ConsumableResp) o;
    // A failed response short-circuits to FALSE without querying coins.
    return it.success ? CoinManager.queryCoins(CoinManager.Companion.getInstance()) : rro.a(Boolean.FALSE);
  }
}
