/*
 * Observer that runs a save once a project step has emitted. While the gallery view is attached,
 * it opens the current project through the presenter, saves the project URL under the path the
 * view reports, and hides the view's progress. An error only hides progress, and a detached view
 * makes both callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ProjectSaveObserver
  implements Observer<Object>
{
  final GalleryPresenter presenter;
  
  public ProjectSaveObserver(GalleryPresenter paramGalleryPresenter)
  {
    this.presenter = paramGalleryPresenter;
  }
  
  public final void onSubscribe(Disposable paramDisposable2) {}
  
  public final void onNext(Object paramObject)
  {
    Object localObject = (GalleryView)this.presenter.getMvpView();
    if (localObject != null)
    {
      // openProject may load a new project when none exists, so the project is read again
      // afterwards.
      this.presenter.openProject();
      DataItemProject localDataItemProject = this.presenter.engineManager.getProject();
      if (localDataItemProject != null)
      {
        ProjectManager.getInstance();
        Context localContext = this.presenter.context;
        // The engine project's URL is saved under the path the view supplies.
        ProjectManager.saveProject(localDataItemProject.strPrjURL, ((GalleryView)localObject).getProjectPath());
      }
      ((GalleryView)localObject).hideProgress();
    }
  }
  
  public final void onError(Throwable paramThrowable)
  {
    GalleryView localGalleryView = (GalleryView)this.presenter.getMvpView();
    if (localGalleryView != null) {
      localGalleryView.hideProgress();
    }
  }
  
  public final void onComplete() {}
}
