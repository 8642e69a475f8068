/*
 * Turns a Boolean outcome into a PayResult: true gives success with code 0, false gives failure
 * with code -1, both with null and an empty string.
 */
package unnamed;

import com.bradalio.eeyeful.iap.coin.pay.PayResult;
import io.reactivex.functions.Function;

final class PayResultMapper<T, R> implements Function {
  public static final PayResultMapper INSTANCE = new PayResultMapper<>();

  @Override
  public final Object apply(Object o) {
    Boolean it = (Boolean) o;
    boolean booleanValue = it;
    int code = it ? 0 : -1;
    return new PayResult(booleanValue, code, null, "");
  }
}
