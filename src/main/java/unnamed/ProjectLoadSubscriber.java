/*
 * Shows the cover path that a project load emits. When the presenter has an export view, the view
 * is sized to the project's stream width and height and then loads the image into the cover view.
 * Without a view, the file is set directly on the cover view. Errors are only printed.
 */
package unnamed;

import android.widget.ImageView;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the made cover: the view is sized to the project's stream and the picture loaded into the
 * cover view.
 */
public final class ProjectLoadSubscriber implements Observer<String> {
    private final ExportPresenter presenter;
    private final DataItemProject project;
    private final ImageView coverView;

    public ProjectLoadSubscriber(ExportPresenter presenter, DataItemProject project, ImageView coverView) {
        this.presenter = presenter;
        this.project = project;
        this.coverView = coverView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String coverPath) {
        ExportThumbnailView view = presenter.getMvpView();
        // With no presenter view, the file is shown as a file URI on the plain ImageView; when
        // that is null too, nothing is shown.
        if (view == null) {
            if (coverView != null) {
                coverView.setImageURI(android.net.Uri.fromFile(new java.io.File(coverPath)));
            }
            return;
        }
        // The view is sized before loadImage, so the image goes into a view already shaped to the
        // stream dimensions.
        view.setSize(project.streamWidth, project.streamHeight);
        view.loadImage(coverView, coverPath);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
