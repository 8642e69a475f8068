/*
 * Receives the bitmap from ThumbnailSource and hands the clip model back to the gallery view. Both
 * an item and an error end in onThumbnailReady, so the view hears about the model either way.
 * Nothing is delivered while the view is detached.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ThumbnailObserver
  implements Observer<Bitmap>
{
  final GalleryPresenter presenter;
  final TrimedClipItemDataModel model;
  
  public ThumbnailObserver(GalleryPresenter paramGalleryPresenter, TrimedClipItemDataModel paramTrimedClipItemDataModel)
  {
    this.presenter = paramGalleryPresenter;
    this.model = paramTrimedClipItemDataModel;
  }
  
  public final void onSubscribe(Disposable paramDisposable2) {}
  
  public final void onNext(Bitmap paramBitmap)
  {
    if (this.presenter.getMvpView() != null)
    {
      // A null or recycled bitmap leaves the model's previous thumbnail in place.
      if ((paramBitmap != null) && (!paramBitmap.isRecycled())) {
        this.model.mThumbnail = paramBitmap;
      }
      ((GalleryView)this.presenter.getMvpView()).onThumbnailReady(this.model);
    }
  }
  
  /**
   * On error the model goes to the view unchanged, with whatever thumbnail it had.
   */
  public final void onError(Throwable paramThrowable)
  {
    if (this.presenter.getMvpView() != null) {
      ((GalleryView)this.presenter.getMvpView()).onThumbnailReady(this.model);
    }
  }
  
  public final void onComplete() {}
}
