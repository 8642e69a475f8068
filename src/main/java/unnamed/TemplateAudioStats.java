package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.template.data.api.TemplateApiProxy;
import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Download bookkeeping of library music: the server's download count, and which listed tracks are
 * already on the device.
 */
public final class TemplateAudioStats {
    public static final int ACTION_DOWNLOAD = 1;
    public static final int ACTION_DELETE = 2;

    /** Tells the server a track was downloaded (1) or deleted (2); failures are ignored. */
    public static void record(String categoryId, String index, int action) {
        if (TextUtils.isEmpty(index)) {
            return;
        }
        TemplateApiProxy.updateAudioDownCount(categoryId, index, action).subscribe(r -> {
        }, e -> DebugLogger.d("updateAudioDownCount failed: " + e));
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Marks each item whose track is stored (by index) with a file on the device as downloaded. */
    public static void checkDownloaded(List<DBTemplateAudioInfo> list) {
        TemplateAudioDao dao = com.selvanex.teldedex.template.data.db.TemplateDbManager.getInstance().getAudioDao();
        if (dao == null || list == null) {
            return;
        }
        List<DBTemplateAudioInfo> stored = dao.queryAll();
        for (DBTemplateAudioInfo item : list) {
            if (item.isLocal()) {
                continue;
            }
            for (DBTemplateAudioInfo s : stored) {
                if (s.index != null && s.index.equals(item.index) && isFileExist(s.musicFilePath)) {
                    item.isDownloaded = true;
                    item.musicFilePath = s.musicFilePath;
                    break;
                }
            }
        }
    }

    /** Reads all stored tracks. */
    public static final class DaoQueryFunction implements Function<Object, List<DBTemplateAudioInfo>> {
        private final TemplateAudioDao dao;

        public DaoQueryFunction(TemplateAudioDao dao) {
            this.dao = dao;
        }

        @Override
        public List<DBTemplateAudioInfo> apply(Object ignored) {
            return dao.queryAll();
        }
    }

    /** Keeps the tracks of one library folder (music or sound effects) whose file exists. */
    public static final class PathFilterFunction implements Function<List<DBTemplateAudioInfo>, List<DBTemplateAudioInfo>> {
        private final String kind;

        public PathFilterFunction(String kind) {
            this.kind = kind;
        }

        @Override
        public List<DBTemplateAudioInfo> apply(List<DBTemplateAudioInfo> list) {
            boolean effects = kind != null && kind.endsWith("audio_effect");
            List<DBTemplateAudioInfo> out = new ArrayList<>();
            for (DBTemplateAudioInfo info : list) {
                boolean effectTrack = info.musicFilePath != null && info.musicFilePath.contains("audio_effect");
                if (isFileExist(info.musicFilePath) && effects == effectTrack) {
                    out.add(info);
                }
            }
            return out;
        }
    }

    /** Drops stored tracks whose file is gone and passes the others on. */
    public static final class DaoSyncFunction implements Function<List<DBTemplateAudioInfo>, List<DBTemplateAudioInfo>> {
        private final TemplateAudioDao dao;

        public DaoSyncFunction(TemplateAudioDao dao) {
            this.dao = dao;
        }

        @Override
        public List<DBTemplateAudioInfo> apply(List<DBTemplateAudioInfo> list) {
            for (DBTemplateAudioInfo info : dao.queryAll()) {
                if (!isFileExist(info.musicFilePath)) {
                    dao.deleteByIndex(info.index);
                }
            }
            return list;
        }
    }
}
