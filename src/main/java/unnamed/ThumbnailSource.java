/*
 * Makes one thumbnail for a clip model when subscribed and emits it once. The clip is opened from
 * the export path when the exported flag is set, else from the raw file. The model's rotation and
 * crop state are applied before a square frame is grabbed at a size derived from the requested
 * size. The frame is stored in ThumbnailBitmapCache under a unique key, which is also written to
 * the model's mThumbKey.
 */
package unnamed;

import teldedex.engine.clip.QClip;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.common.SizeUtil;
import com.selvanex.mobile.engine.core.MediaListAdapter;
import com.selvanex.mobile.engine.core.clip.ThumbnailUtils;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ThumbnailSource
  implements ObservableOnSubscribe<Bitmap>
{
  final GalleryPresenter presenter;
  /**
   * Chooses both the file opened and the frame time: exported clips are read from time 0, raw ones
   * from the start of mVeRangeInRawVideo.
   */
  final boolean exported;
  final TrimedClipItemDataModel model;
  final int size;
  
  public ThumbnailSource(GalleryPresenter paramGalleryPresenter, boolean paramBoolean, TrimedClipItemDataModel paramTrimedClipItemDataModel, int paramInt)
  {
    this.presenter = paramGalleryPresenter;
    this.exported = paramBoolean;
    this.model = paramTrimedClipItemDataModel;
    this.size = paramInt;
  }
  
  private static long lastThumbKey;
  
  /**
   * Synchronized on the class, so concurrent subscriptions never share a key. Example: two calls
   * at 5000 ms return 5000 and then 5001; a clock that then reads 4990 yields 5002.
   */
  private static synchronized long nextThumbKey()
  {
    long now = System.currentTimeMillis();
    lastThumbKey = now > lastThumbKey ? now : lastThumbKey + 1L;
    return lastThumbKey;
  }
  
  public final void subscribe(ObservableEmitter<Bitmap> paramEmitter2)
  {
    QClip localQClip = MediaListAdapter.openClip(this.exported ? this.model.mExportPath : this.model.mRawFilePath);
    Bitmap localBitmap = null;
    if (localQClip != null)
    {
      VeRange localVeRange = this.model.mVeRangeInRawVideo;
      // A rotation of zero or less is passed as 0.
      localQClip.setProperty(12315, this.model.mRotate.intValue() > 0 ? this.model.mRotate : Integer.valueOf(0));
      localQClip.setProperty(12295, this.model.bCrop.booleanValue() ? 65538 : 1);
      // Width and height both use this size, so the frame is square.
      int i = SizeUtil.getThumbSize(this.size, 4);
      int j = localVeRange.getmPosition();
      localBitmap = (Bitmap)ThumbnailUtils.getFrame(localQClip, this.exported ? 0 : j, i, i, true, false, 65538, true, false);
      // The cache key is the current time in milliseconds, moved past the last key so that
      // thumbnails made in the same millisecond get distinct keys.
      Long localLong = Long.valueOf(nextThumbKey());
      ThumbnailBitmapCache.getInstance();
      ThumbnailBitmapCache.putBitmap(localLong, localBitmap);
      this.model.mThumbKey = localLong;
    }
    // The clip is uninitialized here, whether opened from the export path or the raw file.
    if (localQClip != null) {
      localQClip.unInit();
    }
    // When the clip did not open, the bitmap is null. RxJava 2's create emitter turns a null
    // onNext into onError with a NullPointerException, which ThumbnailObserver also answers with
    // onThumbnailReady.
    paramEmitter2.onNext(localBitmap);
  }
}
