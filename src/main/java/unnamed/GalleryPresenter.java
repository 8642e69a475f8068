package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.core.clip.ClipUtils;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.List;

/**
 * Presenter for the gallery screen. It adds picked clips to the project storyboard through
 * engineManager and reports results to GalleryView.
 */
public class GalleryPresenter
  extends MvpPresenter<GalleryView>
{
  static final String TAG;
  public Context context;
  public ProjectSource engineManager;
  public QStoryboard storyboard;
  public int mode;
  
  static
  {
    TAG = "mzl";
  }
  
  /**
   * True when any non-null item has bCrop set. A null or empty list gives false, and a null bCrop
   * throws on unboxing.
   */
  static boolean hasCroppedClip(List<TrimedClipItemDataModel> paramList)
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (paramList != null)
    {
      int i = 0;
      for (;;)
      {
        bool1 = bool2;
        if (i >= paramList.size()) {
          break;
        }
        TrimedClipItemDataModel localTrimedClipItemDataModel = (TrimedClipItemDataModel)paramList.get(i);
        if ((localTrimedClipItemDataModel != null) && (localTrimedClipItemDataModel.bCrop.booleanValue()))
        {
          bool1 = true;
          break;
        }
        i += 1;
      }
    }
    return bool1;
  }
  
  public void attachView(GalleryView paramGalleryView)
  {
    super.attachView(paramGalleryView);
  }
  
  /**
   * Synchronized so that concurrent callers cannot interleave inserts. i starts at 1 when the
   * engine is supported, else at 0, and moves only when an add returns 0. Example: start at 1 with
   * three clips and the second failing gives indexes 1, 2, 2. Always returns 0.
   */
  final int applyClipsToStoryboard(List<TrimedClipItemDataModel> paramList)
  {
    synchronized (this)
    {
      if (paramList != null)
      {
        int i = ClipUtils.isSupported(this.engineManager.getEngine()) ? 1 : 0;
        for (TrimedClipItemDataModel localTrimedClipItemDataModel : paramList)
        {
          if (localTrimedClipItemDataModel != null)
          {
            if (localTrimedClipItemDataModel.isImage)
            {
              String str = localTrimedClipItemDataModel.mExportPath;
              if (str != null)
              {
                // An image is added repeatCount times, and each success moves the index forward.
                for (int j = 0; j < localTrimedClipItemDataModel.repeatCount.intValue(); j++)
                {
                  if (this.engineManager.addImageClip(str, i, 0, ((GalleryView)getMvpView()).getProjectCount(), localTrimedClipItemDataModel.mRotate.intValue()) == 0) {
                    i++;
                  }
                }
              }
            }
            else if (this.engineManager.addClip(localTrimedClipItemDataModel, i) == 0)
            {
              i++;
            }
          }
        }
      }
      return 0;
    }
  }
  
  public final void openProjectById(long paramLong)
  {
    if (paramLong > 0L)
    {
      // Mode 2 stores project mode 3, and any other mode stores 4. Ids of 0 or less are ignored.
      if (this.mode == 2) {
        ProjectManager.getInstance().setProjectMode(paramLong, 3);
      } else {
        ProjectManager.getInstance().setProjectMode(paramLong, 4);
      }
    }
    else {
      return;
    }
  }
  
  public final void loadProject(TODOParamModel paramTODOParamModel)
  {
    // An empty or missing param keeps the jsonParam set earlier.
    if ((paramTODOParamModel != null) && (!TextUtils.isEmpty(paramTODOParamModel.mJsonParam))) {
      ProjectExtraUtil.jsonParam = paramTODOParamModel.mJsonParam;
    }
    this.engineManager.status = -1;
    this.engineManager.open(this.context, null, false, TrackingParams2.buildProjectInfo());
  }
  
  public final void attachView2(GalleryView paramGalleryView)
  {
    super.attachView(paramGalleryView);
  }
  
  /**
   * With no current project, loads one and reads it back from the ProjectSource singleton. If
   * there is still none, nothing is loaded.
   */
  public final void openProject()
  {
    DataItemProject localDataItemProject2 = this.engineManager.getProject();
    DataItemProject localDataItemProject1 = localDataItemProject2;
    if (localDataItemProject2 == null)
    {
      loadProject(null);
      localDataItemProject1 = ProjectSource.getInstance().getProject();
      if (localDataItemProject1 == null) {
        return;
      }
    }
    String str = localDataItemProject1.strPrjURL;
    StoryboardOpService.loadProject(this.context, str);
  }
  
  public final void checkClipsAsync(List<TrimedClipItemDataModel> paramList)
  {
    // A null or empty list marks the view empty at once, but the check below still starts.
    if ((paramList == null) || (paramList.size() == 0)) {
      ((GalleryView)getMvpView()).setEmptyState(false);
    }
    // The check runs on the IO scheduler and results arrive on the main thread. Each callback
    // first confirms the view is still attached.
    Observable.create(new ClipCheckOnSubscribe(this, paramList)).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(new Observer4()
    {
      public final void onComplete() {}
      
      public final void onError(Throwable paramAnonymousThrowable)
      {
        if (GalleryPresenter.this.getMvpView() != null) {
          ((GalleryView)GalleryPresenter.this.getMvpView()).setEmptyState(false);
        }
      }
      
      public final void onSubscribe(Disposable2 paramAnonymousDisposable2) {}
      
      public final void onNext(Object paramAnonymousObject)
      {
        if (GalleryPresenter.this.getMvpView() != null) {
          ((GalleryView)GalleryPresenter.this.getMvpView()).setEmptyState(true);
        }
      }
    });
  }
  
  /**
   * Only turns crop off on engineManager. Does nothing when it is null.
   */
  public final void releaseEngine()
  {
    if (this.engineManager != null) {
      this.engineManager.setCropEnabled(false);
    }
  }
  
  /**
   * Detaches first, then clears MediaItemSource and writes the mode for the current project.
   * engineManager must be non-null here.
   */
  public void detachView()
  {
    super.detachView();
    MediaItemSource.clear();
    DataItemProject localDataItemProject = this.engineManager.getProject();
    if (localDataItemProject != null) {
      openProjectById(localDataItemProject._id);
    }
  }
}
