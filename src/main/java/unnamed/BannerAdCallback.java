/*
 * Keeps the banner observer it is given in a final field.
 */
package unnamed;

final class BannerAdCallback
  implements AdCallback
{
  final BannerAdObserver observer;
  
  BannerAdCallback(BannerAdObserver paramBannerAdObserver)
  {
    this.observer = paramBannerAdObserver;
  }
}
