package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Makes a project's cover picture: the first frame of its first clip, saved as a JPEG beside the
 * project file, and shows it in the view at the project's stream size.
 */
public final class ExportPresenter extends MvpPresenter<ThumbnailView2> {

    public void setView(ThumbnailView2 view) {
        attachView(view);
    }

    public void attach(ThumbnailView2 view) {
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

    /** The cover file of the project; made from the storyboard when it is not there yet. */
    static String makeCover(DataItemProject project, QStoryboard storyboard) {
        if (!TextUtils.isEmpty(project.strCoverURL) && new File(project.strCoverURL).exists()) {
            return project.strCoverURL;
        }
        if (storyboard == null || storyboard.getClipCount() == 0 || TextUtils.isEmpty(project.strPrjURL)) {
            return null;
        }
        ClipModel clip = new ClipModel();
        ClipModelMapper.fillModelFromClip(storyboard.getClip(0), clip);
        String source = clip.getmClipFilePath();
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            return null;
        }
        Bitmap frame;
        if (clip.isImage()) {
            frame = BitmapFactory.decodeFile(source);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(source);
                frame = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Already released.
                }
            }
        }
        if (frame == null) {
            return null;
        }
        File cover = new File(new File(project.strPrjURL).getParentFile(), "cover.jpg");
        cover.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        }
        project.strCoverURL = cover.getAbsolutePath();
        if (project.streamWidth == 0 || project.streamHeight == 0) {
            project.streamWidth = frame.getWidth();
            project.streamHeight = frame.getHeight();
        }
        return project.strCoverURL;
    }
}
