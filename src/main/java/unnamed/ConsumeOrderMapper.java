package unnamed;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

final class ConsumeOrderMapper<T, R> implements rix {
  public static final ConsumeOrderMapper INSTANCE = new ConsumeOrderMapper<>();

  @Override
  public final Object apply(Object o) {
    BaseResponse it = (BaseResponse) o;
    // A failed response short-circuits to FALSE without querying coins.
    return it.success ? CoinManager.queryCoins(CoinManager.Companion.getInstance()) : rro.a(Boolean.FALSE);
  }
}
