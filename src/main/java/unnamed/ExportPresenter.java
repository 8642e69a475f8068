package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.project.ProjectUpdater;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a project's cover picture (the first frame, saved as a JPEG beside the project file) in the
 * view at the project's stream size.
 */
public final class ExportPresenter extends MvpPresenter<ExportThumbnailView> {

    public void setView(ExportThumbnailView view) {
        attachView(view);
    }

    public void attach(ExportThumbnailView view) {
        attachView(view);
    }

    /** Loads (making it first when needed) the cover of the item into the image view. */
    public void loadCover(ProjectData item, ImageView imageView) {
        if (item == null || item.mProjectDataItem == null) {
            return;
        }
        Observable.create(new ProjectLoadTask(this, item.mProjectDataItem, item.getStoryboard()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProjectLoadSubscriber(this, item.mProjectDataItem, imageView));
    }

    /** The cover file of the project (a save makes and records it); made as a save makes it when it is not there yet. */
    static String makeCover(DataItemProject project, QStoryboard storyboard) {
        if (!TextUtils.isEmpty(project.strCoverURL) && new File(project.strCoverURL).exists()) {
            return project.strCoverURL;
        }
        if (storyboard == null || storyboard.getClipCount() == 0 || TextUtils.isEmpty(project.strPrjURL)) {
            return null;
        }
        String cover = ProjectUpdater.makeCover(storyboard, project.strPrjURL, project.streamWidth, project.streamHeight);
        if (cover != null) {
            project.strCoverURL = cover;
        }
        return cover;
    }
}
