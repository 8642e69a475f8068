/*
 * Fallback pay handler that reports itself unavailable under the channel name huawei.
 */
package unnamed;

public final class HuaweiChannel extends FallbackPayHandler {
  @Override
  public final boolean isAvailable() {
    return false;
  }



  @Override
  public final String getChannelName() {
    return "huawei";
  }
}
