package unnamed;

import com.selvanex.teldedex.editor.service.StoryboardOpService;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the import result. The subscription is added to presenter.timeline so it is
 * disposed along with the rest.
 */
public final class EffectPanelPresenter$1 implements Observer {
    final EffectPanelPresenter presenter;
    final ProjectSource project;

    public EffectPanelPresenter$1(EffectPanelPresenter effectPanelPresenter, ProjectSource projectSource) {
        this.presenter = effectPanelPresenter;
        this.project = projectSource;
    }

    @Override
    public final void onError(Throwable th) {
        // An error marks bgm state inactive and turns editing off.
        LoadingDialogHelper.dismiss();
        BgmStateManager.getInstance().markInactive();
        ((EditorToolView) this.presenter.getMvpView()).setEditable(false);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.presenter.timeline.add(disposable);
    }

    /**
     * A true result clears the modified flag, saves the project, marks bgm active and enables
     * editing. false, or no DataItemProject, disables editing. Nothing happens once the view is
     * detached.
     */
    @Override
    public final void onNext(Object obj) {
        Boolean bool = (Boolean) obj;
        LoadingDialogHelper.dismiss();
        if (this.presenter.getMvpView() != null) {
            DataItemProject dataItemProject = this.project.getDataItemProject();
            if (dataItemProject != null) {
                if (bool.booleanValue()) {
                    this.project.setModified(false);
                    StoryboardOpService.saveProject(this.presenter.context, dataItemProject.strPrjURL);
                    BgmStateManager.getInstance().markActive();
                    ((EditorToolView) this.presenter.getMvpView()).setEditable(true);
                    return;
                }
                BgmStateManager.getInstance().markInactive();
            }
            ((EditorToolView) this.presenter.getMvpView()).setEditable(false);
        }
    }
}
