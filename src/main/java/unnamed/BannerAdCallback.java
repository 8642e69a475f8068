package unnamed;

/**
 * Keeps a reference to the observer that created it.
 */
final class BannerAdCallback
  implements ExportEventListener
{
  final BannerAdObserver observer;
  
  BannerAdCallback(BannerAdObserver paramBannerAdObserver)
  {
    this.observer = paramBannerAdObserver;
  }
}
