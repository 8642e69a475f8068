/*
 * Fallback pay handler that reports itself unavailable under the channel name alipay.
 */
package unnamed;

public final class AlipayChannel extends FallbackPayHandler {
  @Override
  public final boolean isAvailable() {
    return false;
  }



  @Override
  public final String getChannelName() {
    return "alipay";
  }
}
