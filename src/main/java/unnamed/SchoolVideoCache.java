/*
 * Caches school videos per label at two levels: an in-memory SparseArray of video lists keyed by
 * label id, which VideoListCallback fills and appends to, and ClassInfoRepository rows that keep a
 * copy of each label's first page as a fallback when loading fails. The static helpers clear,
 * insert and reload those rows, and loadCachedVideos reverses the field mapping that
 * saveCachedVideo writes. A persistent label cache is also built when the single instance is
 * created lazily by getInstance.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.school.api.model.VideoInfo;
import com.selvanex.teldedex.app.school.api.model.VideoLabelInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.reflect.TypeToken;

public class SchoolVideoCache {
    private ObjectCache<List<VideoLabelInfo>> labelCache;
    private volatile static SchoolVideoCache instance;
    final SparseArray<List<VideoInfo>> videoListCache;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each creating a
     * cache.
     */
    public static SchoolVideoCache getInstance() {
        if (instance == null) {
            synchronized (SchoolVideoCache.class) {
                if (instance == null) {
                    instance = new SchoolVideoCache();
                }
            }
        }
        return instance;
    }

    private SchoolVideoCache() {
        Type labelType = new TypeToken<List<VideoLabelInfo>>() {}.getType();
        this.labelCache = new ObjectCache.PersistentStoreBuilder<List<VideoLabelInfo>>(AppContextProvider.getAppContext(), "SchoolVideoLabel", labelType).build();
        new TypeToken<List<VideoLabelInfo>>() {}.getType();
        this.videoListCache = new SparseArray<>();
    }

    /**
     * Deletes every stored row for the label, and does nothing when the repository is not
     * available.
     */
    static void clearCachedVideos(int labelId) {
        ClassInfoRepository repository = DbManager.getInstance().holder.classInfoRepository;
        if (repository != null) {
            repository.deleteByClassId(labelId);
        }
    }

    /**
     * Stores one video as one ClassInfo row, with the label id in createTime and each VideoInfo
     * field in a fixed column that loadCachedVideos reads back, while the keyword list is saved as
     * JSON text in thumbnail.
     */
    static void saveCachedVideo(int labelId, VideoInfo info) {
        ClassInfoRepository repository = DbManager.getInstance().holder.classInfoRepository;
        if (repository != null) {
            ClassInfo classInfo = new ClassInfo();
            classInfo.createTime = labelId;
            classInfo.updateTime = info.getPuid();
            classInfo.sortOrder = info.getVer();
            classInfo.serverId = info.getAuid();
            classInfo.name = info.getExtend();
            classInfo.description = info.getDescrip();
            classInfo.status = info.getAyid();
            classInfo.count = info.getUseCount();
            classInfo.iconUrl = info.getTitle();
            classInfo.subtitle = info.getUserName();
            classInfo.level = info.getStudiograde();
            classInfo.code = info.getCoverUrl();
            classInfo.extra = info.getVideoUrl();
            classInfo.label = info.getLogoUrl();
            classInfo.thumbnail = new Gson().toJson(info.getKeywordList());
            classInfo.remark = info.getWebUrl();
            repository.insert(classInfo);
        }
    }

    /**
     * Returns null rather than an empty list when the repository is missing or has no rows for the
     * label, so callers can tell there is nothing to fall back on.
     */
    static List<VideoInfo> loadCachedVideos(SchoolVideoCache cache, int labelId) {
        ClassInfoRepository repository = DbManager.getInstance().holder.classInfoRepository;
        if (repository != null) {
            List<ClassInfo> classInfos = repository.getByClassId(labelId);
            if (classInfos != null && !classInfos.isEmpty()) {
                List<VideoInfo> cachedVideos = new ArrayList<>();
                for (ClassInfo classInfo : classInfos) {
                    VideoInfo info = new VideoInfo();
                    info.setPuid(classInfo.updateTime);
                    info.setVer(classInfo.sortOrder);
                    info.setAuid(classInfo.serverId);
                    info.setExtend(classInfo.name);
                    info.setDescrip(classInfo.description);
                    info.setAyid(classInfo.status);
                    info.setUseCount(classInfo.count);
                    info.setTitle(classInfo.iconUrl);
                    info.setUserName(classInfo.subtitle);
                    info.setStudiograde(classInfo.level);
                    info.setCoverUrl(classInfo.code);
                    info.setVideoUrl(classInfo.extra);
                    info.setLogoUrl(classInfo.label);
                    info.setWebUrl(classInfo.remark);
                    // An empty thumbnail leaves the keyword list unset instead of being parsed.
                    if (!TextUtils.isEmpty(classInfo.thumbnail)) {
                        info.setKeywordList(new Gson().fromJson(classInfo.thumbnail, new StringListTypeToken(cache).getType()));
                    }
                    cachedVideos.add(info);
                }
                return cachedVideos;
            }
        }
        return null;
    }
}
