/*
 * Maps between MediaModel and stored MediaBean rows through the session's MediaBeenDao. Lookups
 * take an original file path, check its type with MediaFileUtils, query rows whose rawFilePath
 * equals it and turn the first match into a model: video lookups give source type 0 with duration,
 * image lookups source type 1 without. Inserts copy a model into a new bean and insert or replace
 * it, one at a time or as a list in a single transaction.
 */
package unnamed;

import android.text.TextUtils;

import com.bradalio.gallery.db.bean.MediaBeenDao;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaFileUtils;

import java.util.Iterator;
import java.util.List;

public final class MediaRepository {
    private GallerySession session;
    private MediaBeenDao dao;


    public final MediaModel getVideoMedia(String filePath) {
        // Null or empty paths return null before any type check or query.
        if (TextUtils.isEmpty( filePath)) {
            return null;
        }
        int mediaType = MediaFileUtils.GetFileMediaType(filePath);
        // Only paths MediaFileUtils classes as video are looked up here; every other path belongs
        // to getImageMedia.
        if (!MediaFileUtils.IsVideoFileType(mediaType)) {
            return null;
        }
        MediaModel resultModel = null;

        List<MediaBean> list;
        try {
            list = this.dao.queryBuilder().where(MediaBeenDao.Properties.rawFilePathColumn.eq(filePath)).build().list();
        } catch (Exception ex) {
            DebugLogger.log("MediaDaoImpl : getDBVideoMediaModel error msg = " + ex.getMessage());
            return null;
        }

        if (list!=null && !list.isEmpty()) {
            Iterator<MediaBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                MediaBean it = iterator.next();
                // Rechecks the path on each row; if several rows share it, the first one returned
                // wins.
                if (TextUtils.equals(filePath, it.rawFilePath)) {
                    resultModel = new MediaModel.Builder()
                            .filePath(it.filePath)
                            .rawFilepath(it.rawFilePath)
                            .setWidth(it.width)
                            .setHeight(it.height)
                            .duration(it.duration)
                            .rotation(it.rotation)
                            .sourceType(0).build();
                    break;
                }
            }
        }

        return resultModel;
    }

    public final MediaModel getImageMedia(String filePath) {
        if (TextUtils.isEmpty( filePath)) {
            return null;
        }
        int mediaType = MediaFileUtils.GetFileMediaType(filePath);
        // Any path not classed as video, unknown types included, counts as an image here.
        if (MediaFileUtils.IsVideoFileType(mediaType)) {
            return null;
        }
        MediaModel resultModel = null;

        List<MediaBean> list = this.dao.queryBuilder().where(MediaBeenDao.Properties.rawFilePathColumn.eq(filePath)).build().list();

        if (list!=null && !list.isEmpty()) {
            Iterator<MediaBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                MediaBean it = iterator.next();
                if (TextUtils.equals(filePath, it.rawFilePath)) {
                    resultModel = new MediaModel.Builder().filePath(it.filePath)
                            .setWidth(it.width)
                            .setHeight(it.height)
                            .rawFilepath(it.rawFilePath)
                            .rotation(it.rotation)
                            .sourceType(1)
                            .build();
                    break;
                }
            }
        }

        return resultModel;
    }

    public final void insert(MediaModel model) {

        // Null models are ignored, so a null inside a batch from InsertMediaTask is skipped too.
        if (model == null) {
            return;
        }

        MediaBean addTemp = new MediaBean();
        addTemp.sourceType = model.getSourceType();
        addTemp.duration = model.getDuration();
        addTemp.rotation = model.getRotation();
        addTemp.filePath = model.getFilePath();
        addTemp.rawFilePath = model.getRawFilepath();
        addTemp.rangeInFile = model.getRangeInFile();
        addTemp.width = model.getWidth();
        addTemp.height= model.getHeight();

        // The bean's id is never set before this call.
        this.dao.insertOrReplace(addTemp);

    }

    public final void insertAll(final List<MediaModel> medias) {
        if (medias != null && !medias.isEmpty()) {
            // One transaction covers the whole list, so an exception part way rolls back the
            // earlier inserts; null or empty lists do nothing.
            this.session.runInTx(new InsertMediaTask(this, medias));
        }

    }

    public MediaRepository(GallerySession session) {
        this.session = session;
        this.dao = session.mediaDao;

    }
}
