/*
 * Maps a consumable-purchase response to a Single: on success it re-queries the coin balance
 * through the shared CoinManager, otherwise it yields false without querying.
 */
package unnamed;

import com.selvanex.mobile.platform.iap.model.ConsumableResp;
import io.reactivex.Single;
import io.reactivex.functions.Function;

final class ConsumableMapper<T, R> implements Function {
  public static final ConsumableMapper INSTANCE = new ConsumableMapper<>();

  @Override
  public final Object apply(Object o) {
    ConsumableResp it = (ConsumableResp) o;
    return it.success ? CoinManager.queryCoins(CoinManager.Companion.getInstance()) : Single.just(Boolean.FALSE);
  }
}
