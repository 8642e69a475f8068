/*
 * Opens a project on the ProjectSource singleton when subscribed, then completes without emitting
 * items. The third open argument is true only when the host's mode is 2, whereas
 * GalleryPresenter.loadProject always passes false and also sets status -1.
 */
package unnamed;

import android.content.Context;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ProjectOpenOnSubscribe
  implements ObservableOnSubscribe<Void>
{
  final GalleryPresenter presenter;
  final HostCallback host;
  
  public ProjectOpenOnSubscribe(GalleryPresenter paramGalleryPresenter, HostCallback paramHostCallback)
  {
    this.presenter = paramGalleryPresenter;
    this.host = paramHostCallback;
  }
  
  public final void subscribe(ObservableEmitter<Void> paramEmitter2)
  {
    // A presenter without engineManager takes the singleton. If that is null too, the emitter gets
    // neither completion nor an error.
    if (this.presenter.engineManager == null)
    {
      this.presenter.engineManager = ProjectSource.getInstance();
      if (this.presenter.engineManager == null) {
        return;
      }
    }
    boolean bool;
    if (this.host.mode == 2) {
      bool = true;
    } else {
      bool = false;
    }
    ProjectSource localProjectSource = this.presenter.engineManager;
    Context localContext1 = this.presenter.context;
    Context localContext2 = this.presenter.context;
    localProjectSource.open(localContext1, null, bool, ProjectCreateTrackingParams.buildProjectInfo());
    // Completion is the only signal, so observers react in onComplete rather than onNext.
    paramEmitter2.onComplete();
  }
}
