/*
 * Maps an order-consume BaseResponse to a Single: a successful response triggers a coin-balance
 * query on the shared CoinManager, a failed one yields false directly.
 */
package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import io.reactivex.Single;
import io.reactivex.functions.Function;

final class ConsumeOrderMapper<T, R> implements Function {
  public static final ConsumeOrderMapper INSTANCE = new ConsumeOrderMapper<>();

  @Override
  public final Object apply(Object o) {
    BaseResponse it = (BaseResponse) o;
    return it.success ? CoinManager.queryCoins(CoinManager.Companion.getInstance()) : Single.just(Boolean.FALSE);
  }
}
