/*
 * Deletes the file behind each clip in the list it receives, then adds the clips given at
 * construction to the storyboard and updates the project's crop flag. The received list and the
 * stored list are separate arguments, so the files removed need not belong to the clips applied.
 */
package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.Iterator;
import java.util.List;
import io.reactivex.functions.Consumer;

public final class ClipExportConsumer
  implements Consumer<Object>
{
  final GalleryPresenter presenter;
  final List clips;
  
  public ClipExportConsumer(GalleryPresenter paramGalleryPresenter, List paramList)
  {
    this.presenter = paramGalleryPresenter;
    this.clips = paramList;
  }
  
  public final void accept(Object paramObject)
    throws Exception
  {
    // The argument is cast to List, so an argument of any other type makes accept throw
    // ClassCastException.
    Iterator localIterator = ((List)paramObject).iterator();
    int i;
    while (localIterator.hasNext())
    {
      TrimedClipItemDataModel localTrimedClipItemDataModel = (TrimedClipItemDataModel)localIterator.next();
      String str = localTrimedClipItemDataModel.mRawFilePath;
      // The export file is removed only when it exists and the clip was exported or is an image;
      // otherwise the raw file path is removed.
      if (((localTrimedClipItemDataModel.isExported) || (localTrimedClipItemDataModel.isImage)) && (FilePathUtils.exists(localTrimedClipItemDataModel.mExportPath))) {
        i = 1;
      } else {
        i = 0;
      }
      String strVeditorPath = str;
      if (i != 0) {
        strVeditorPath = localTrimedClipItemDataModel.mExportPath;
      }
      ProjectSource.removeFile(strVeditorPath);
    }
    this.presenter.applyClipsToStoryboard(this.clips);
    // In mode 2 the crop flag is left as it is; in any other mode it becomes true exactly when a
    // stored clip has bCrop set.
    if (this.presenter.mode != 2) {
      i = 1;
    } else {
      i = 0;
    }
    if (i != 0) {
      ProjectSource.getInstance().setCropEnabled(GalleryPresenter.hasCroppedClip(this.clips));
    }
  }
}
