/*
 * Adds picked clips to the engine's current project when subscribed;
 * GalleryPresenter.checkClipsAsync subscribes it on the IO thread. It first reloads the current
 * project and goes on only if an engine is then available. Each model is added repeatCount times
 * at consecutive positions starting from 0, and the single Boolean emitted is true when any add
 * returned 0. With no engineManager or no engine, nothing is added and false is emitted; no
 * completion is signalled in either case.
 */
package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.Iterator;
import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ClipCheckOnSubscribe
  implements ObservableOnSubscribe<Boolean>
{
  final GalleryPresenter presenter;
  final List models;
  /**
   * Set to false by the only constructor.
   */
  final boolean disableCropFeature;
  
  ClipCheckOnSubscribe(GalleryPresenter paramGalleryPresenter, List paramList)
  {
    this.presenter = paramGalleryPresenter;
    this.models = paramList;
    this.disableCropFeature = false;
  }
  
  public final void subscribe(ObservableEmitter<Boolean> paramEmitter2)
  {
    boolean bool1 = false;
    if (this.presenter.engineManager != null)
    {
      this.presenter.engineManager.loadCurrentProject();
      int i;
      if (this.presenter.engineManager.getEngine() != null) {
        i = 1;
      } else {
        i = 0;
      }
      if (i != 0)
      {
        bool1 = false;
        i = 0;
        Iterator localIterator = this.models.iterator();
        while (localIterator.hasNext())
        {
          TrimedClipItemDataModel localTrimedClipItemDataModel = (TrimedClipItemDataModel)localIterator.next();
          // A null model ends the whole loop, so models after it are not added.
          if (localTrimedClipItemDataModel == null) {
            break;
          }
          int j = 0;
          while (j < localTrimedClipItemDataModel.repeatCount.intValue())
          {
            // With disableCropFeature false, the model keeps the crop flag it already had.
            localTrimedClipItemDataModel.bCropFeatureEnable = ((localTrimedClipItemDataModel.bCropFeatureEnable.booleanValue()) && (!this.disableCropFeature));
            if (this.presenter.engineManager.addClip(localTrimedClipItemDataModel, i) == 0) {
              bool1 = true;
            }
            j += 1;
            // The position counts every attempt, failed ones included: with repeatCounts 2 and 1
            // the adds go to positions 0, 1 and 2.
            i += 1;
          }
        }
      }
    }
    paramEmitter2.onNext(Boolean.valueOf(bool1));
  }
}
