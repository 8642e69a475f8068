/*
 * Reacts to each emitted item by destroying the reward ad controller and then asking whether it is
 * loading. Any exception from that query is logged under the gallery presenter's tag.
 * Subscription, error and completion do nothing.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BannerAdObserver
  implements Observer<Object>
{
  final GalleryPresenter presenter;
  
  public BannerAdObserver(GalleryPresenter paramGalleryPresenter)
  {
    this.presenter = paramGalleryPresenter;
  }
  
  public final void onSubscribe(Disposable paramDisposable2) {}
  
  public final void onNext(Object paramObject)
  {
    // Called before the try, so an exception from destroy is not caught by the handler below.
    RewardAdManager.getAdController().destroy();
    new BannerAdCallback(this);
    try
    {
      RewardAdManager.getAdController().isLoading();
      return;
    }
    catch (Exception localException)
    {
      Logger.error(GalleryPresenter.TAG, "gallery request banner ad error :" + localException.getMessage());
    }
  }
  
  public final void onError(Throwable paramThrowable) {}
  
  public final void onComplete() {}
}
