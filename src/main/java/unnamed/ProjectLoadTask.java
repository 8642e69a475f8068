package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the cover file of the project (made from the storyboard when needed); emits nothing when
 * no cover can be made.
 */
public final class ProjectLoadTask implements ObservableOnSubscribe<String> {
    private final ExportPresenter presenter;
    private final DataItemProject project;
    private final QStoryboard storyboard;

    public ProjectLoadTask(ExportPresenter presenter, DataItemProject project, QStoryboard storyboard) {
        this.presenter = presenter;
        this.project = project;
        this.storyboard = storyboard;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        String cover = project == null ? null : ExportPresenter.makeCover(project, storyboard);
        if (cover != null) {
            emitter.onNext(cover);
        }
        emitter.onComplete();
    }
}
